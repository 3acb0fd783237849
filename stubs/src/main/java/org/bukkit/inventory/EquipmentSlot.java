// Stand-in for the Spigot 1.12.2 enum org.bukkit.inventory.EquipmentSlot.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND
}
