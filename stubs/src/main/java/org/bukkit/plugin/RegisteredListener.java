// Stand-in for the Spigot 1.12.2 class org.bukkit.plugin.RegisteredListener: one @EventHandler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
	private final Listener listener;
	private final Method method;
	private final EventPriority priority;
	private final Plugin plugin;
	private final boolean ignoreCancelled;

	public RegisteredListener(Listener listener, Method method, EventPriority priority, Plugin plugin, boolean ignoreCancelled) {
		this.listener = listener;
		this.method = method;
		this.priority = priority;
		this.plugin = plugin;
		this.ignoreCancelled = ignoreCancelled;
	}

	public EventPriority getPriority() {
		return priority;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void callEvent(Event event) {
		if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) return;
		if (!method.getParameterTypes()[0].isInstance(event)) return;
		// Handler exceptions are logged and swallowed here, while in Spigot this method throws
		// EventException and the plugin manager logs it.
		try {
			method.invoke(listener, event);
		} catch (InvocationTargetException e) {
			Logger.getGlobal().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
