// Stand-in for the Spigot 1.12.2 class org.bukkit.inventory.InventoryView.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract String getTitle();

	/**
	 * Abstract here, unlike Spigot, which returns the player's cursor item.
	 */
	public abstract ItemStack getCursor();
}
