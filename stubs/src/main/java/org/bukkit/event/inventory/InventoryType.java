// Stand-in for the Spigot 1.12.2 enum org.bukkit.event.inventory.InventoryType.
package org.bukkit.event.inventory;

/**
 * Fewer constants than Spigot, which also has types such as ENDER_CHEST and ANVIL and slot types
 * such as ARMOR and QUICKBAR.
 */
public enum InventoryType {
	CHEST(27, "Chest"), DISPENSER(9, "Dispenser"), DROPPER(9, "Dropper"), FURNACE(3, "Furnace"), WORKBENCH(10, "Crafting"),
	BREWING(5, "Item Brewing"), PLAYER(36, "Player"), HOPPER(5, "Item Hopper"), SHULKER_BOX(27, "Shulker Box");

	private final int size;
	private final String title;

	InventoryType(int defaultSize, String defaultTitle) {
		size = defaultSize;
		title = defaultTitle;
	}

	public int getDefaultSize() {
		return size;
	}

	public String getDefaultTitle() {
		return title;
	}

	public enum SlotType {
		RESULT, CONTAINER, OUTSIDE
	}
}
