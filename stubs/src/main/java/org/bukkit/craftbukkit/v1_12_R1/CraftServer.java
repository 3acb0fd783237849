// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.CraftServer: worlds, players, plugins, commands, recipes and the tick.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.server.v1_12_R1.InventorySubcontainer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {
	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}
	};
	private final Spigot spigot;

	public CraftServer(String worldName) {
		Bukkit.setServer(this);
		new File(worldName).mkdirs();
		worlds.add(new CraftWorld(worldName));
		File file = new File("spigot.yml");
		final YamlConfiguration spigotConfig = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
		spigot = new Spigot() {
			@Override
			public YamlConfiguration getConfig() {
				return spigotConfig;
			}
		};
	}

	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		YamlConfiguration description = new YamlConfiguration();
		try (InputStream in = loader.getResourceAsStream("plugin.yml"); Scanner scanner = new Scanner(in, "UTF-8")) {
			description.loadFromString(scanner.useDelimiter("\\A").next());
		}
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
		plugin.init(this, name, new File("plugins", name));
		ConfigurationSection section = description.getConfigurationSection("commands");
		if (section != null) {
			for (String command : section.getKeys(false)) commands.put(command, new PluginCommand(command, section.getString(command + ".usage", ""), plugin));
		}
		System.out.println("[" + name + "] Loading " + name + " v" + description.getString("version"));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public CraftPlayer addPlayer(String name) {
		CraftPlayer player = new CraftPlayer(name);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) scheduler.mainThreadHeartbeat();
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		// Only commands from loaded plugin.yml files are known, with no aliases or built-in
		// commands, unlike the real server's command map.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public List<World> getWorlds() {
		// Returns the live list, where CraftBukkit returns a new list.
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) return world;
		}
		return null;
	}

	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, is found here; Bukkit's getPlayer also matches the
		// start of an online player's name.
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator() {
		// The iterator runs over a copy, so its remove leaves the recipe list unchanged, unlike
		// the real server's recipe iterator.
		return new ArrayList<Recipe>(recipes).iterator();
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted here; Bukkit rejects a chest size that is not a multiple of 9.
		return new CraftInventory(owner, InventoryType.CHEST, size, title, new InventorySubcontainer());
	}

	public Inventory createInventory(InventoryHolder owner, InventoryType type) {
		if (type == InventoryType.WORKBENCH) return new CraftInventoryCrafting(owner);
		return new CraftInventory(owner, type, type.getDefaultSize(), type.getDefaultTitle(), new InventorySubcontainer());
	}

	public Spigot spigot() {
		return spigot;
	}
}
