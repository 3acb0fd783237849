// Stand-in for the Spigot 1.12.2 class org.bukkit.event.world.WorldSaveEvent.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.HandlerList;

public class WorldSaveEvent extends WorldEvent {
	private static final HandlerList handlers = new HandlerList();

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public WorldSaveEvent(World world) {
		super(world);
	}
}
