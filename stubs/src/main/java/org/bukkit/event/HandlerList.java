// Stand-in for the Spigot 1.12.2 class org.bukkit.event.HandlerList: the listeners of one event type, in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	private static final List<HandlerList> allLists = new ArrayList<HandlerList>();

	private final List<RegisteredListener> listeners = new ArrayList<RegisteredListener>();

	public HandlerList() {
		synchronized (allLists) {
			allLists.add(this);
		}
	}

	/**
	 * Accepts the same listener twice, unlike Bukkit, which throws IllegalStateException.
	 */
	public synchronized void register(RegisteredListener listener) {
		listeners.add(listener);
		Collections.sort(listeners, new Comparator<RegisteredListener>() {
			public int compare(RegisteredListener a, RegisteredListener b) {
				return a.getPriority().compareTo(b.getPriority());
			}
		});
	}

	public synchronized RegisteredListener[] getRegisteredListeners() {
		return listeners.toArray(new RegisteredListener[0]);
	}

	public static void unregisterAll(Plugin plugin) {
		synchronized (allLists) {
			for (HandlerList list : allLists) {
				synchronized (list) {
					for (RegisteredListener listener : new ArrayList<RegisteredListener>(list.listeners)) {
						if (listener.getPlugin() == plugin) list.listeners.remove(listener);
					}
				}
			}
		}
	}
}
