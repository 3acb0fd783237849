// Stand-in for the Spigot 1.12.2 interface org.bukkit.event.Cancellable.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
