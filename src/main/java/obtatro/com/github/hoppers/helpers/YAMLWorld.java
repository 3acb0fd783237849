/*
 * Keeps per-block key/value data for each world in a cached YamlConfiguration, loaded from and
 * saved to hoppers.yml in a directory named after the world. Every public accessor goes through
 * getBlockData, which finds the world's configuration (cache, then disk, then a new one if asked
 * to create) and the block's section keyed by its coordinates. Writers mark the world in changes,
 * and saveWorld writes only worlds that are both marked and cached. Errors in accessors are logged
 * and swallowed, so getters fall back to the caller's default.
 */
package obtatro.com.github.hoppers.helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers.Plugin;

public class YAMLWorld
{
	/**
	 * Written into each new configuration and compared on load; a mismatch is only logged, and the
	 * file is still used.
	 */
	static String ver = "0.2.0";
	
	/**
	 * World name to its cached configuration; entries are added by newWorld or a successful
	 * loadWorld and never removed here.
	 */
	private static HashMap<String, YamlConfiguration> data = new HashMap<>();
	
	/**
	 * Worlds with unsaved edits; only the keys are read, and saveWorld removes a world's entry
	 * after a successful write.
	 */
	private static HashMap<String, Boolean> changes = new HashMap<>();
	
	/**
	 * Builds an empty configuration for a world and caches it, but does not mark it changed, so
	 * nothing is written until a setter flags the world.
	 */
	private static YamlConfiguration newWorld(String worldName)
	{
		YamlConfiguration yml = new YamlConfiguration();
		yml.set("ver", ver);
		yml.set("world", worldName);
		
		data.put(worldName, yml);
		return yml;
	}
	
	private static YamlConfiguration loadWorld(String worldName)
	{
		YamlConfiguration yml = null;
		// Resolved relative to the process's working directory, in a folder named after the world.
		File file = new File(worldName, "hoppers.yml");
		
		try
		{
			if (file.exists()) yml = YamlConfiguration.loadConfiguration(file);
		}
		catch (Exception e)
		{
			Plugin.log("Failed to load hoppers.yml for world " + worldName);
			Plugin.log(e.getMessage());
			Plugin.log("If you keep getting this error, you might need to delete the file.");
		}
		
		// A missing or unreadable file leaves yml null and caches nothing, so the next lookup
		// tries the disk again.
		if (yml != null)
		{
			data.put(worldName, yml);
			
			if (!ver.equals(yml.getString("ver")))
			{
				Plugin.log("Outdated hoppers.yml for world " + worldName + " " + yml.getString("ver", "unkown ver") + " / " + ver);
				Plugin.log("Hoppers2 Plugin may not work as expected.");
			}
		}
		
		return yml;
	}
	
	public static void saveWorld(String worldName)
	{
		// Nothing is written for a world that was never cached or has no pending edits.
		if (changes.containsKey(worldName) && data.containsKey(worldName))
		{
			YamlConfiguration yml = data.get(worldName);
			Plugin.log("Saving hoppers.yml file for " + worldName);
			File file = new File(worldName, "hoppers.yml");
			
			try
			{
				if (!file.exists()) file.createNewFile();
				yml.save(file);
				// The flag is cleared only after the save succeeds; on failure it stays, so a
				// later call retries.
				changes.remove(worldName);
			}
			catch (Exception e)
			{
				Plugin.log("Failed to save worldYML.yml for world " + worldName);
				Plugin.log(e.getMessage());
				Plugin.log("If you keep getting this error, you might need to pm plugin_dev.");
			}
		}
	}
	
	public static ArrayList<Block> getBlocks(Chunk chunk)
	{
		ArrayList<Block> blocks = new ArrayList<>();
		
		World world = chunk.getWorld();
		String worldName = world.getName();
		
		// Only cached worlds are searched; hoppers.yml is not loaded here, so a world not yet
		// touched by getBlockData yields an empty list.
		if (!data.containsKey(worldName)) return blocks;
		
		YamlConfiguration node = data.get(worldName);
		
		for (String key : node.getKeys(false))
		{
			if (node.isConfigurationSection(key))
			{
				// Example for the X step below: a block at x 20 in chunk 1 is stored with X 36 and
				// chunkX 1, so 36 - 16 gives back 20.
				ConfigurationSection data = node.getConfigurationSection(key);
				
				// X and Z are stored as in the key, the chunk offset added to the block's own coordinate.
				int x = data.getInt("X") - data.getInt("chunkX") * 16;
				int y = data.getInt("Y");
				int z = data.getInt("Z") - data.getInt("chunkZ") * 16;
				
				Block b = world.getBlockAt(x, y, z);
				
				// The chunk test is made on the resolved block, so entries whose coordinates map
				// outside this chunk are skipped.
				if (b != null && b.getChunk().getX() == chunk.getX() && b.getChunk().getZ() == chunk.getZ())
				{
					blocks.add(b);
				}
			}
		}
		
		return blocks;
	}
	
	/**
	 * Returns null for a null block, or when the world or section does not exist and create is
	 * false; with create true, a new world configuration and a section holding the coordinate
	 * fields are made as needed.
	 */
	private static ConfigurationSection getBlockData(Block block, boolean create)
	{
		YamlConfiguration world = null;
		
		if (block == null)
		{
			return null;
		}
		
		World w = block.getWorld();
		String worldName = w.getName();
		
		if (data.containsKey(worldName))
		{
			world = data.get(worldName);
		}
		else
		{
			world = loadWorld(worldName);
		}
		
		if (world == null)
		{
			if (!create) return null;
			world = newWorld(worldName);
		}
		
		Chunk chunk = block.getChunk();
		
		// The key adds the chunk offset to the block coordinate; e.g. block (20, 64, -5) in chunk
		// (1, -1) gives id 36_64_-21.
		int x = block.getX() + (chunk.getX() * 16);
		int z = block.getZ() + (chunk.getZ() * 16);
		int y = block.getY();
		
		String id = x + "_" + y + "_" + z;
		
		if (world.isConfigurationSection(id))
		{
			return world.getConfigurationSection(id);
		}
		
		if (create)
		{
			ConfigurationSection data = world.createSection(id);
			data.set("chunkX", chunk.getX());
			data.set("chunkZ", chunk.getZ());
			data.set("X", x);
			data.set("Y", y);
			data.set("Z", z);
			return data;
		}
		
		return null;
	}
	
	/**
	 * Drops the block's whole section, so no upgrade stays stored for its place.
	 */
	public static void remove(Block block)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, false);
			
			if (yml != null)
			{
				// Clears the top-level key named like the section, dropping every value stored for
				// the block.
				data.get(block.getWorld().getName()).set(yml.getName(), null);
				changes.put(block.getWorld().getName(), true);
			}
		}
		catch (Exception e)
		{
			handelException(e);
		}
	}
	
	public static boolean hasKey(Block block, String key)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, false);
			
			// A missing world or section counts as absent; any non-null stored value counts as
			// present.
			if (yml == null) return false;
			
			if (yml.get(key) != null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			handelException(e);
			return false;
		}
	}
	
	public static void set(Block block, String key, boolean value)
	{
		try
		{
			// Creation is allowed here, so the first write for a block also creates the world
			// configuration and the block's section.
			ConfigurationSection yml = getBlockData(block, true);
			
			if (yml != null)
			{
				yml.set(key, value);
				// Marks the world so saveWorld will write it.
				changes.put(block.getWorld().getName(), true);
			}
		}
		catch (Exception e)
		{
			handelException(e);
		}
	}
	
	public static void set(Block block, String key, int value)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, true);
			
			if (yml != null)
			{
				yml.set(key, value);
				changes.put(block.getWorld().getName(), true);
			}
		}
		catch (Exception e)
		{
			handelException(e);
		}
	}
	
	public static void set(Block block, String key, String value)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, true);
			
			if (yml != null)
			{
				yml.set(key, value);
				changes.put(block.getWorld().getName(), true);
			}
		}
		catch (Exception e)
		{
			handelException(e);
		}
	}
	
	public static void set(Block block, String key, ItemStack value)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, true);
			
			if (yml != null)
			{
				yml.set(key, value);
				changes.put(block.getWorld().getName(), true);
			}
		}
		catch (Exception e)
		{
			handelException(e);
		}
	}
	
	public static boolean getBoolean(Block block, String key, boolean value)
	{
		try
		{
			// Reads never create data; the caller's default comes back when the block has no
			// section, the key is missing, or an exception is caught.
			ConfigurationSection yml = getBlockData(block, false);
			
			if (yml == null) return value;
			
			return yml.getBoolean(key, value);
		}
		catch (Exception e)
		{
			handelException(e);
			return value;
		}
	}
	
	public static int getInt(Block block, String key, int value)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, false);
			
			if (yml == null) return value;
			
			return yml.getInt(key, value);
		}
		catch (Exception e)
		{
			handelException(e);
			return value;
		}
	}
	
	public static String getString(Block block, String key, String value)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, false);
			
			if (yml == null) return value;
			
			return yml.getString(key, value);
		}
		catch (Exception e)
		{
			handelException(e);
			return value;
		}
	}
	
	public static ItemStack getItemStack(Block block, String key, ItemStack value)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, false);
			
			if (yml == null) return value;
			
			return yml.getItemStack(key, value);
		}
		catch (Exception e)
		{
			handelException(e);
			return value;
		}
	}
	
	public static void remove(Block block, String key)
	{
		try
		{
			ConfigurationSection yml = getBlockData(block, false);
			
			// Only the key is cleared; the block's section stays even if it becomes empty.
			if (yml != null)
			{
				yml.set(key, null);
				changes.put(block.getWorld().getName(), true);
			}
		}
		catch (Exception e)
		{
			handelException(e);
		}
	}
	
	private static void handelException(Exception e)
	{
		// Logs to the JVM's global logger rather than Plugin.log, then prints the stack trace.
		Logger logger = Logger.getGlobal();
		logger.info("Comparable hoppers faced an isue with world data.");
		logger.info(e.getMessage());
		e.printStackTrace();
	}
}
