// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory: the slots of any inventory, over its tile entity.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_12_R1.IInventory;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
	private final Object owner;
	private final InventoryType type;
	private final String title;
	private final IInventory inventory;
	private final ItemStack[] items;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	public CraftInventory(Object owner, InventoryType type, int size, String title, IInventory inventory) {
		this.owner = owner;
		this.type = type;
		this.title = title;
		this.inventory = inventory;
		items = new ItemStack[size];
	}

	public IInventory getInventory() {
		return inventory;
	}

	public InventoryHolder getHolder() {
		if (!(owner instanceof Block)) return (InventoryHolder) owner;
		BlockState state = ((Block) owner).getState();
		return state instanceof InventoryHolder ? (InventoryHolder) state : null;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public ItemStack getItem(int index) {
		ItemStack item = items[index];
		return item == null || item.getAmount() <= 0 || item.getType() == Material.AIR ? null : item;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getAmount() <= 0 || item.getType() == Material.AIR ? null : item.clone();
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			int remaining = add[i].getAmount();
			for (int pass = 0; pass < 2 && remaining > 0; pass++) {
				for (int slot = 0; slot < items.length && remaining > 0; slot++) {
					ItemStack item = getItem(slot);
					if (pass == 0 ? item == null || !item.isSimilar(add[i]) : item != null) continue;
					if (item == null) {
						item = add[i].clone();
						item.setAmount(0);
					}
					int moved = Math.min(remaining, item.getMaxStackSize() - item.getAmount());
					item.setAmount(item.getAmount() + moved);
					remaining -= moved;
					setItem(slot, item);
				}
			}
			if (remaining > 0) {
				ItemStack rest = add[i].clone();
				rest.setAmount(remaining);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[items.length];
		for (int slot = 0; slot < items.length; slot++) contents[slot] = getItem(slot);
		return contents;
	}

	public void clear() {
		for (int slot = 0; slot < items.length; slot++) items[slot] = null;
	}

	/**
	 * This class never adds anyone to the list, unlike CraftBukkit, whose list holds the players
	 * who have the inventory open.
	 */
	public List<HumanEntity> getViewers() {
		return viewers;
	}
}
