// Stand-in for the Spigot 1.12.2 interface org.bukkit.block.ShulkerBox.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface ShulkerBox extends BlockState, InventoryHolder {
}
