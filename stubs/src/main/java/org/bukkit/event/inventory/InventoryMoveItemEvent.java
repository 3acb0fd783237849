// Stand-in for the Spigot 1.12.2 class org.bukkit.event.inventory.InventoryMoveItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	private final Inventory source;
	private final ItemStack item;
	private final Inventory destination;

	/**
	 * Ignores didSourceInitiate, which Bukkit uses for getInitiator.
	 */
	public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination, boolean didSourceInitiate) {
		this.source = source;
		this.item = item;
		this.destination = destination;
	}

	public Inventory getSource() {
		return source;
	}

	public ItemStack getItem() {
		return item.clone();
	}

	public Inventory getDestination() {
		return destination;
	}
}
