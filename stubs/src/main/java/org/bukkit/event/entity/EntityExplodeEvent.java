// Stand-in for the Spigot 1.12.2 class org.bukkit.event.entity.EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityExplodeEvent extends Event implements Cancellable {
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

	private final List<Block> blocks;

	/**
	 * Ignores entity, location and yield, which Bukkit keeps for getEntity, getLocation and
	 * getYield.
	 */
	public EntityExplodeEvent(Entity what, Location location, List<Block> blocks, float yield) {
		this.blocks = blocks;
	}

	public List<Block> blockList() {
		return blocks;
	}
}
