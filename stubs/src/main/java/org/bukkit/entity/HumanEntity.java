// Stand-in for the Spigot 1.12.2 interface org.bukkit.entity.HumanEntity.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity, InventoryHolder {
	boolean isOp();

	boolean hasPermission(String name);

	PlayerInventory getInventory();

	GameMode getGameMode();

	InventoryView openInventory(Inventory inventory);
}
