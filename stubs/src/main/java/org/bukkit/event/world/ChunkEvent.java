// Stand-in for the Spigot 1.12.2 class org.bukkit.event.world.ChunkEvent.
package org.bukkit.event.world;

import org.bukkit.Chunk;

public abstract class ChunkEvent extends WorldEvent {
	private final Chunk chunk;

	protected ChunkEvent(Chunk chunk) {
		super(chunk.getWorld());
		this.chunk = chunk;
	}

	public Chunk getChunk() {
		return chunk;
	}
}
