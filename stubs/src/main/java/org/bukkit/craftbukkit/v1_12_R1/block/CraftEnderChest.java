// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftEnderChest.
package org.bukkit.craftbukkit.v1_12_R1.block;

public class CraftEnderChest extends CraftBlockState {
	public CraftEnderChest(CraftBlock block) {
		super(block);
	}
}
