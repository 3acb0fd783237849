// Stand-in for the Spigot 1.12.2 class org.bukkit.event.player.PlayerPickupItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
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

	private final Item item;

	/**
	 * The remaining count is ignored here, while Spigot stores it and returns it from
	 * getRemaining.
	 */
	public PlayerPickupItemEvent(Player player, Item item, int remaining) {
		super(player);
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
