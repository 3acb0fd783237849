// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftHopper.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.block.Hopper;
import org.bukkit.event.inventory.InventoryType;

public class CraftHopper extends CraftContainer implements Hopper {
	public CraftHopper(CraftBlock block) {
		super(block, InventoryType.HOPPER);
	}
}
