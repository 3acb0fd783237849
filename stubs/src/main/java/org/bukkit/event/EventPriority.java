// Stand-in for the Spigot 1.12.2 enum org.bukkit.event.EventPriority, in calling order.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
