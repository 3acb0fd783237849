// Stand-in for the Spigot 1.12.2 interface org.bukkit.Server.
package org.bukkit;

import java.util.Iterator;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	List<World> getWorlds();

	World getWorld(String name);

	Player getPlayer(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	PluginCommand getPluginCommand(String name);

	boolean addRecipe(Recipe recipe);

	Iterator<Recipe> recipeIterator();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	Spigot spigot();

	class Spigot {
		public YamlConfiguration getConfig() {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
