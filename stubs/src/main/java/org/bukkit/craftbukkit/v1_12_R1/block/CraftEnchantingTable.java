// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftEnchantingTable.
package org.bukkit.craftbukkit.v1_12_R1.block;

public class CraftEnchantingTable extends CraftBlockState {
	public CraftEnchantingTable(CraftBlock block) {
		super(block);
	}
}
