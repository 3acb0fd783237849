// Stand-in for the Spigot 1.12.2 class org.bukkit.event.inventory.PrepareItemCraftEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent extends InventoryEvent {
	private static final HandlerList handlers = new HandlerList();

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private final CraftingInventory matrix;

	/**
	 * Ignores isRepair, which Bukkit returns from isRepair.
	 */
	public PrepareItemCraftEvent(CraftingInventory what, InventoryView view, boolean isRepair) {
		super(view);
		matrix = what;
	}

	@Override
	public CraftingInventory getInventory() {
		return matrix;
	}
}
