// Stand-in for the Spigot 1.12.2 enum org.bukkit.Effect.
package org.bukkit;

public enum Effect {
	COLOURED_DUST, HAPPY_VILLAGER
}
