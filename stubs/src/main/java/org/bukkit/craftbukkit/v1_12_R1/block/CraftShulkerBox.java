// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftShulkerBox.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.block.ShulkerBox;
import org.bukkit.event.inventory.InventoryType;

public class CraftShulkerBox extends CraftContainer implements ShulkerBox {
	public CraftShulkerBox(CraftBlock block) {
		super(block, InventoryType.SHULKER_BOX);
	}
}
