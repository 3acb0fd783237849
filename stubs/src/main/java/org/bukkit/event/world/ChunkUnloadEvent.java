// Stand-in for the Spigot 1.12.2 class org.bukkit.event.world.ChunkUnloadEvent.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class ChunkUnloadEvent extends ChunkEvent implements Cancellable {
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

	private final boolean saveChunk;

	public ChunkUnloadEvent(Chunk chunk, boolean save) {
		super(chunk);
		saveChunk = save;
	}

	public boolean isSaveChunk() {
		return saveChunk;
	}
}
