/*
 * Plugin entry point. On enable it publishes itself through getPlugin, hands the config to the
 * basic upgrade and saves it, registers the three listeners, starts the repeating Think task and
 * imports any old hopper file. On disable it cancels the task and saves the YAMLWorld data of
 * every loaded world by name.
 */
package obtatro.com.github.hoppers;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import obtatro.com.github.hoppers.helpers.YAMLWorld;
import obtatro.com.github.hoppers.items.ComparableUpgrade;
import obtatro.com.github.hoppers.items.Upgrade;
import obtatro.com.github.hoppers.listeners.BlockListener;
import obtatro.com.github.hoppers.listeners.InventoryListener;
import obtatro.com.github.hoppers.listeners.MiscListener;

public class Plugin extends JavaPlugin {
	private static Plugin plugin;
	private static Logger logger = Logger.getGlobal();
	private Think thinkTask;
	
	private Upgrade basic;
	
	@Override
	public void onEnable() {
		// Assigned first, so code reached later, such as the delayed title update in
		// InventoryHelper, gets a non-null plugin from getPlugin.
		plugin = this;
		
		// Create upgrade types
		basic = new ComparableUpgrade();
		
		// Load config
		FileConfiguration c = getConfig();
		basic.loadSettings(c);
		saveConfig();
		
		// Register Listeners
		getServer().getPluginManager().registerEvents(new MiscListener(), this);
		getServer().getPluginManager().registerEvents(new BlockListener(), this);
		getServer().getPluginManager().registerEvents(new InventoryListener(), this);
		
		// Start Thinking.
		thinkTask = new Think();
		// Sync timer: the first run comes after 6 ticks, then one every 6 ticks on the main
		// thread.
		thinkTask.runTaskTimer(this, 6, 6);
		
		YAMLImporter importer = new YAMLImporter();
		importer.Import(new File("plugins/ComparableHopper/configold.yml"));
	}
	
	@Override
	public void onDisable() {		
		// Clean up Think.
		thinkTask.cancel();
		thinkTask = null;
		
		// Save the world.
		for (World world : Bukkit.getWorlds()) {
			YAMLWorld.saveWorld(world.getName());
		}
	}
	
	//Access Point
	public static void log(String message) {
		logger.info(message);
	}

	public static Plugin getPlugin() {
		return plugin;
	}
}
