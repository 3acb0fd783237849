// Stand-in for the Spigot 1.12.2 interface org.bukkit.inventory.PlayerInventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);

	ItemStack getItemInHand();

	ItemStack getItemInOffHand();

	void setItemInOffHand(ItemStack item);
}
