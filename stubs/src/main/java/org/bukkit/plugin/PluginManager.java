// Stand-in for the Spigot 1.12.2 interface org.bukkit.plugin.PluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);

	void enablePlugin(Plugin plugin);

	void disablePlugins();
}
