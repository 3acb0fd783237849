// Stand-in for the Spigot 1.12.2 interface org.bukkit.event.Listener.
package org.bukkit.event;

public interface Listener {
}
