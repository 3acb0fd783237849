// Stand-in for the Spigot 1.12.2 enum org.bukkit.event.inventory.InventoryAction.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL, PICKUP_ONE, PICKUP_HALF, PLACE_ALL, PLACE_ONE, PLACE_SOME, SWAP_WITH_CURSOR, MOVE_TO_OTHER_INVENTORY, COLLECT_TO_CURSOR
}
