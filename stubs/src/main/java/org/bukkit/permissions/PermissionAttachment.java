// Stand-in for the Spigot 1.12.2 class org.bukkit.permissions.PermissionAttachment.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionAttachment {
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

	/**
	 * This only stores the value, while Spigot also recalculates the holder's permissions, and
	 * Spigot's getPermissions returns a copy rather than this map.
	 */
	public void setPermission(String name, boolean value) {
		permissions.put(name, value);
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
