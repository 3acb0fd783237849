// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftDispenser.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.event.inventory.InventoryType;

public class CraftDispenser extends CraftContainer {
	public CraftDispenser(CraftBlock block) {
		super(block, InventoryType.DISPENSER);
	}
}
