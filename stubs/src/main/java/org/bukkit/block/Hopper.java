// Stand-in for the Spigot 1.12.2 interface org.bukkit.block.Hopper.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Hopper extends BlockState, InventoryHolder {
}
