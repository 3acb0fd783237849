// Stand-in for the Spigot 1.12.2 enum org.bukkit.GameMode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
