// Stand-in for the Spigot 1.12.2 enum org.bukkit.event.inventory.ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, DOUBLE_CLICK
}
