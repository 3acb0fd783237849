// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView: a window of a player, whose title the open-window packet sets.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {
	private final CraftPlayer player;
	private final Inventory top;
	private String title;

	public CraftInventoryView(CraftPlayer player, Inventory top) {
		this.player = player;
		this.top = top;
		// Copied once here, unlike Bukkit 1.12, which reads the top inventory's title on each
		// call.
		title = top.getTitle();
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return player.getInventory();
	}

	public CraftPlayer getPlayer() {
		return player;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ItemStack getCursor() {
		return player.getItemOnCursor();
	}
}
