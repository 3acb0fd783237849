// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftChest.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.event.inventory.InventoryType;

public class CraftChest extends CraftContainer {
	public CraftChest(CraftBlock block) {
		super(block, InventoryType.CHEST);
	}
}
