// Stand-in for the Spigot 1.12.2 interface org.bukkit.entity.minecart.HopperMinecart.
package org.bukkit.entity.minecart;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.InventoryHolder;

public interface HopperMinecart extends Entity, InventoryHolder {
}
