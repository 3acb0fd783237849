// Stand-in for the Spigot 1.12.2 class org.bukkit.plugin.SimplePluginManager: enables plugins, registers @EventHandler methods and dispatches events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class SimplePluginManager implements PluginManager {
	private final List<Plugin> plugins = new ArrayList<Plugin>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned and the plugin need not be enabled, while Spigot also
		// registers a listener's declared non-public handlers and rejects disabled plugins.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null || method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
			getHandlerList(method.getParameterTypes()[0]).register(new RegisteredListener(listener, method, handler.priority(), plugin, handler.ignoreCancelled()));
		}
	}

	private HandlerList getHandlerList(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod("getHandlerList");
				method.setAccessible(true);
				return (HandlerList) method.invoke(null);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("Unable to find handler list for event " + type.getName());
	}

	public void callEvent(Event event) {
		for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) listener.callEvent(event);
	}

	public void enablePlugin(Plugin plugin) {
		plugins.add(plugin);
		Logger.getGlobal().info("[" + plugin.getName() + "] Enabling " + plugin.getName());
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			Logger.getGlobal().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
		}
	}

	public void disablePlugins() {
		// Plugins are disabled in the order they were enabled, while Spigot goes in reverse.
		for (Plugin plugin : new ArrayList<Plugin>(plugins)) {
			Logger.getGlobal().info("[" + plugin.getName() + "] Disabling " + plugin.getName());
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				Logger.getGlobal().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
			}
			Bukkit.getScheduler().cancelTasks(plugin);
			HandlerList.unregisterAll(plugin);
			plugins.remove(plugin);
		}
	}
}
