// Stand-in for the Spigot 1.12.2 class org.bukkit.event.Event.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
