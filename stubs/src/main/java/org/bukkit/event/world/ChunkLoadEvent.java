// Stand-in for the Spigot 1.12.2 class org.bukkit.event.world.ChunkLoadEvent.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.HandlerList;

public class ChunkLoadEvent extends ChunkEvent {
	private static final HandlerList handlers = new HandlerList();

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	/**
	 * newChunk is dropped here, while Spigot keeps it for isNewChunk.
	 */
	public ChunkLoadEvent(Chunk chunk, boolean newChunk) {
		super(chunk);
	}
}
