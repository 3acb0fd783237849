// Stand-in for the Spigot 1.12.2 class org.bukkit.event.inventory.InventoryClickEvent: the slot given is the raw slot of the view.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
	private static final HandlerList handlers = new HandlerList();

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private final int rawSlot;
	private final ClickType click;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
		super(view);
		rawSlot = slot;
		this.click = click;
		this.action = action;
	}

	public InventoryAction getAction() {
		return action;
	}

	public boolean isShiftClick() {
		return click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT;
	}

	public ItemStack getCursor() {
		return transaction.getCursor();
	}

	public Inventory getClickedInventory() {
		if (rawSlot < 0) return null;
		return rawSlot < transaction.getTopInventory().getSize() ? transaction.getTopInventory() : transaction.getBottomInventory();
	}

	/**
	 * Only subtracts the top size; Bukkit's convertSlot also remaps player rows, so raw hotbar
	 * slots become 0 to 8.
	 */
	public int getSlot() {
		int top = transaction.getTopInventory().getSize();
		return rawSlot < top ? rawSlot : rawSlot - top;
	}
}
