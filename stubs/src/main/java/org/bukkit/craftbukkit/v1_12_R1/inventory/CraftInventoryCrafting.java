// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryCrafting: slot 0 the result, 1 to 9 the grid.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.InventorySubcontainer;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Owns an empty store, unlike CraftBukkit, which wraps live grid and result inventories.
 */
public class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
	public CraftInventoryCrafting(InventoryHolder owner) {
		super(owner, InventoryType.WORKBENCH, InventoryType.WORKBENCH.getDefaultSize(), InventoryType.WORKBENCH.getDefaultTitle(), new InventorySubcontainer());
	}

	public ItemStack getResult() {
		return getItem(0);
	}

	public void setResult(ItemStack item) {
		setItem(0, item);
	}
}
