// Stand-in for the Spigot 1.12.2 interface org.bukkit.inventory.Recipe.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
