// Stand-in for the Spigot 1.12.2 interface org.bukkit.entity.Item.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();

	void setItemStack(ItemStack stack);
}
