// Stand-in for the Spigot 1.12.2 class org.bukkit.event.inventory.InventoryInteractEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Plain flag; Bukkit maps it to the DENY result.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	protected InventoryInteractEvent(InventoryView transaction) {
		super(transaction);
	}

	public HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}
}
