// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftDropper.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.event.inventory.InventoryType;

public class CraftDropper extends CraftContainer {
	public CraftDropper(CraftBlock block) {
		super(block, InventoryType.DROPPER);
	}
}
