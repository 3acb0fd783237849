// Stand-in for the Spigot 1.12.2 interface org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	void onEnable();

	void onDisable();
}
