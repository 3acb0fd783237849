/*
 * Keeps per-block hopper settings in memory as one YamlConfiguration per world name. Each is read
 * lazily from a hoppers.yml file in a directory named after the world, the first time getBlockData
 * looks up a block there. A file whose "ver" differs from ver is migrated and saved on load, and
 * blocks whose own section lacks "ver" are migrated by UpdateBlockData. The typed set, get and
 * remove methods all go through getBlockData; setters and removers mark the world in changes, and
 * saveWorld writes a world back only while it is marked.
 */
package obtatro.com.github.hoppers_basic.helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Hopper;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers_basic.Plugin;

public class YAMLWorld {
	
	/**
	 * Stamped into each file and each block section; a mismatch triggers the migrations in
	 * loadWorld and UpdateBlockData.
	 */
	static String ver = "0.2.2";

	/**
	 * Loaded or created worlds keyed by world name; getBlocks and remove(Block) read it directly.
	 */
	private static HashMap<String, YamlConfiguration> data = new HashMap<String, YamlConfiguration>();
	/**
	 * Worlds with unsaved edits; only the key's presence is checked, and saveWorld removes the key
	 * after a successful write.
	 */
	private static HashMap<String, Boolean> changes = new HashMap<String, Boolean>();
	
	/**
	 * Used by getBlockData only when a block is being written in a world with no readable file;
	 * the new config is put in data at once but reaches disk only through saveWorld.
	 */
	private static YamlConfiguration newWorld(String worldName) {
		
		YamlConfiguration yml = new YamlConfiguration();
		yml.set("ver",ver);
		yml.set("world",worldName);
		
		data.put(worldName, yml);
		
		return yml;
	}
	
	/**
	 * Returns null when the file is missing or fails to load, and then nothing is put in data, so
	 * later lookups in that world check the file again.
	 */
	private static YamlConfiguration loadWorld(String worldName) {
		YamlConfiguration yml = null;
		File file = new File(worldName,"hoppers.yml");
		try
        {
            if (file.exists()) {
                // load throws on a broken file, where loadConfiguration would give an empty one.
                yml = new YamlConfiguration();
                yml.load(file);
            }
        } 
		catch(Exception e)
        {
            yml = null;
            Plugin.log("Failed to load hoppers.yml for world " + worldName);
            Plugin.log(e.getMessage());
            Plugin.log("If you keep getting this error, you might need to delete the file.");
        }
		
		if (yml != null) {
			data.put(worldName, yml);
			
			// A file with no ver reads as the fallback text, which never matches ver, so it is
			// still restamped and saved.
			String curVer = yml.getString("ver","unkown ver");
			if (!curVer.equalsIgnoreCase(ver)) {
				
				Plugin.log("Outdated hoppers.yml for world " + worldName + " " + curVer + " / " + ver);
				
				// The force flag chains the steps, so a 0.2.0 file runs both updates in order, a
				// 0.2.1 file runs only the second, and any other version runs none but is still
				// restamped.
				boolean force = false;
				
				if ("0.2.0".equalsIgnoreCase(curVer)) {
					update_0_2_0(yml,worldName);
					force = true;
				}
				
				if ("0.2.1".equalsIgnoreCase(curVer) || force) {
					update_0_2_1(yml,worldName);
					force = true;
				}
				
				yml.set("ver", ver);
				// The world must be marked before saveWorld, which writes nothing for unmarked
				// worlds.
				changes.put(worldName, true);
				YAMLWorld.saveWorld(worldName);
				
				Plugin.log("Update attempted, Comparable Hoppers 2 Plugin may not work as expected.");
			}
		}
		
		return yml;
	}
	
	/**
	 * getKeys(true) walks nested paths too, so every section at any depth with comparable or speed
	 * true gets upgraded set to true.
	 */
	private static void update_0_2_0(YamlConfiguration yml, String worldName) {
		for (String key : yml.getKeys(true))
			if (yml.isConfigurationSection(key))
			{
				ConfigurationSection data = yml.getConfigurationSection(key);
				
				if (data.getBoolean("comparable") || data.getBoolean("speed"))
					data.set("upgraded", true);
			}
	}
	
	/**
	 * For each section with black true, item entries black_N over the dispenser slot range move to
	 * filter_slot_N with the same N; if the section is also comparable and the world is loaded,
	 * the hopper's current items are then copied into filter_slot_N, overwriting a moved entry in
	 * the same slot.
	 */
	private static void update_0_2_1(YamlConfiguration yml, String worldName) {
		
		for (String key : yml.getKeys(true))
			if (yml.isConfigurationSection(key))
			{
				ConfigurationSection data = yml.getConfigurationSection(key);
				if (data.getBoolean("black")) {
					
					World world = Bukkit.getWorld(worldName);
					
					if(data.getBoolean("black")) {
						int size = InventoryType.DISPENSER.getDefaultSize();
						for (int slot = 0; slot < size; slot++) {
							
							String id = "black_" + slot;
							
							if(data.isItemStack(id)) {
								data.set("filter_slot_" + slot,data.getItemStack(id));
								data.set(id, null);
							}
						}
					}
					
					if(data.getBoolean("comparable") && world != null) {
						
						// The stored chunk coordinate times 16 is subtracted from X and Z, undoing
						// the offset getBlockData added.
						int x = data.getInt("X") - data.getInt("chunkX") * 16, y = data.getInt("Y"), z = data.getInt("Z") - data.getInt("chunkZ") * 16;
						Block block = world.getBlockAt(x, y, z);
						
						if (block != null) {
							BlockState state = block.getState();

							if (state != null && state instanceof Hopper) {
								Hopper hopper = (Hopper) state;
								Inventory inventory = hopper.getInventory();
								
								if(inventory != null) {
									int size = inventory.getSize();
									
									for (int slot = 0; slot < size; slot++) {
										ItemStack item = inventory.getItem(slot);
										
										if(item != null)
											data.set("filter_slot_" + slot,item);
									}
								}
							}
						}
					}
				}
			}
	}
	
	/**
	 * Acts once per block section: the section is only changed while it has no string "ver", and
	 * stamping ver at the end stops later calls from repeating the copy.
	 */
	public static void UpdateBlockData(Block block) {
		
		if(block == null) return;
		ConfigurationSection blockData = getBlockData(block,false);
		if(blockData == null) return;
		
		if (!blockData.isString("ver")) {
			
			// Only when Util.hasUpgrade reports comparable but not black are the hopper's non-air
			// items turned into filter entries of one item each; for example 64 stone in slot 2
			// becomes filter_slot_2 holding 1 stone.
			if (Util.hasUpgrade(block, "comparable") && !Util.hasUpgrade(block, "black")) {
				
				BlockState state = block.getState();
				
				if (state instanceof Hopper) {
					
					Hopper hopper = (Hopper) state;
					
					for (int slot = 0; slot < hopper.getInventory().getSize(); slot++) {
						ItemStack is = hopper.getInventory().getItem(slot);
						
						if (is != null && is.getType() !=  Material.AIR) {
							
							is = is.clone();
							is.setAmount(1);
							
							blockData.set("filter_slot_" + slot, is);
						}
					}
					
					Plugin.log("Updated white list for block to ver 0.2.2");
				}
			}
			
			blockData.set("ver",ver);
			changes.put(block.getWorld().getName(), true);
		}
	}
	
	/**
	 * Does nothing for a world that is unmarked or not in data; on an exception the mark stays, so
	 * the next call tries the write again.
	 */
	public static void saveWorld(String worldName) {
		
		if (changes.containsKey(worldName) && data.containsKey(worldName)) {
			
			YamlConfiguration yml = data.get(worldName);
			
			Plugin.log("Saving hoppers.yml file for " + worldName);
			File file = new File(worldName, "hoppers.yml");
			
			try {

	            if (!file.exists()) {
	                file.createNewFile();
	            }
	            yml.save(file);
	            changes.remove(worldName);
	            
	        } catch (Exception e)
	        {
	            Plugin.log("Failed to save worldYML.yml for world " + worldName);
	            Plugin.log(e.getMessage());
	            Plugin.log("If you keep getting this error, you might need to pm hopper_admin.");
	        }
		}
	}
	
	/**
	 * Only searches worlds already in data and never triggers a load, so a world not yet read
	 * yields an empty list.
	 */
	public static ArrayList<Block> getBlocks(Chunk chunk) {
		ArrayList<Block> blocks = new ArrayList<Block>();
		
		World world = chunk.getWorld();
		String worldName = world.getName();
		
		if(!YAMLWorld.data.containsKey(worldName)) return blocks;
		YamlConfiguration node = YAMLWorld.data.get(worldName);
		
		
		
		// Only top-level keys are read, matching the coordinate sections getBlockData creates.
		for (String key : node.getKeys(false)) {
			
			if (node.isConfigurationSection(key)) {
				
				ConfigurationSection data = node.getConfigurationSection(key);
				
				// For example a section with X=36 and chunkX=1 gives x=20; the block is kept only
				// if the block found there lies in the requested chunk.
				int x = data.getInt("X") - data.getInt("chunkX") * 16, y = data.getInt("Y"), z = data.getInt("Z") - data.getInt("chunkZ") * 16;
				Block b = world.getBlockAt(x, y, z);
				if(b == null) continue;
				
				if(b.getChunk().getX() == chunk.getX() && b.getChunk().getZ() == chunk.getZ())
					blocks.add(b);
			}
		}
		
		return blocks;
	}
	
	/**
	 * With create false this never adds anything and returns null for an unknown world or block;
	 * with create true it may register a new world and returns a section for any non-null block.
	 */
	@SuppressWarnings("deprecation")
	private static ConfigurationSection getBlockData(Block block,boolean create) {
		YamlConfiguration world = null;
		
		if(block == null) return null;

		World w = block.getWorld();
		String worldName = w.getName();
		
		if (YAMLWorld.data.containsKey(worldName)) {
			world = YAMLWorld.data.get(worldName);
		} else {
			world = YAMLWorld.loadWorld(worldName);
		}
		
		if(world == null) {
			if(!create) return null;
			else world = YAMLWorld.newWorld(worldName);
		}
		
		Chunk chunk = block.getChunk();
		
		// The key adds the chunk coordinate times 16 to the block coordinate. For example, x=20 in
		// chunk x=1 with y=64 and z=5 in chunk z=0 gives "36_64_5".
		int x = block.getX() + (chunk.getX() * 16);
		int z = block.getZ() + (chunk.getZ() * 16);
		int y = block.getY();
		String id = x + "_" + y +"_"+ z;
		
		if (world.isConfigurationSection(id))
			return world.getConfigurationSection(id);
		else if (create) {
			// The chunk and the computed X/Y/Z are stored so getBlocks can rebuild a block from
			// the section alone, taking the chunk offset off X and Z again.
			ConfigurationSection data = world.createSection(id);
			
			data.set("chunkX", chunk.getX());
			data.set("chunkZ", chunk.getZ());
			data.set("X", x);
			data.set("Y", y);
			data.set("Z", z);
			
			return data;
		} else
			return null;
	}
	
	/**
	 * True only when the key holds a non-null value; failures are logged through handelException
	 * and read as false.
	 */
	public static boolean hasKey(Block block, String key) {
		try {
		
			ConfigurationSection yml = getBlockData(block,false);
			if(yml == null) return false;
			if(yml.get(key) != null) return true; else return false;
			
		}catch(Exception e) {
			handelException(e);
		}
				
		return false;
	}
	
	/**
	 * Each set overload creates the block's section if needed and marks the world in changes; the
	 * value reaches disk only when saveWorld is later called, and exceptions are logged and
	 * dropped.
	 */
	public static void set(Block block, String key, boolean value) {
		try {
		
			ConfigurationSection yml = getBlockData(block,true);
			if(yml == null) return;
			
			yml.set(key, value);
			changes.put(block.getWorld().getName(), true);
			
		}catch(Exception e) {
			handelException(e);
		}
	}
	
	public static void set(Block block, String key, int value) {
		try {
			
			ConfigurationSection yml = getBlockData(block,true);
			if(yml == null) return;
			
			yml.set(key, value);
			changes.put(block.getWorld().getName(), true);
			
		}catch(Exception e) {
			handelException(e);
		}
	}
	
	public static void set(Block block, String key, String value) {
		try {
		
			ConfigurationSection yml = getBlockData(block,true);
			if(yml == null) return;
			
			yml.set(key, value);
			changes.put(block.getWorld().getName(), true);
			
		}catch(Exception e) {
			handelException(e);
		}
	}
	
	public static void set(Block block, String key, ItemStack value) {
		try {
		
			ConfigurationSection yml = getBlockData(block,true);
			if(yml == null) return;
			
			yml.set(key, value);
			changes.put(block.getWorld().getName(), true);
			
		}catch(Exception e) {
			handelException(e);
		}
	}
	
	/**
	 * Each getter reads without creating a section and returns the caller's default when the
	 * world, section or key is absent or a call throws.
	 */
	public static boolean getBoolean(Block block, String key, boolean value) {
		try {
			
			ConfigurationSection yml = getBlockData(block,false);
			if(yml == null) return value;
			
			return yml.getBoolean(key, value);
		
		}catch(Exception e) {
			handelException(e);
		}
		return value;
	}
	
	public static int getInt(Block block, String key, int value) {
		try {
		
			ConfigurationSection yml = getBlockData(block,false);
			if(yml == null) return value;
			
			return yml.getInt(key, value);
		
		}catch(Exception e) {
			handelException(e);
		}
		return value;
	}
	
	public static String getString(Block block, String key, String value) {
		try {
		
			ConfigurationSection yml = getBlockData(block,false);
			if(yml == null) return value;
			
			return yml.getString(key, value);
		
		}catch(Exception e) {
			handelException(e);
		}
		return value;
	}
	
	public static ItemStack getItemStack(Block block, String key, ItemStack value) {
		try {
		
			ConfigurationSection yml = getBlockData(block,false);
			if(yml == null) return value;
			return yml.getItemStack(key, value);
		
		}catch(Exception e) {
			handelException(e);
		}
		return value;
	}
	
	/**
	 * Setting a key to null deletes it; a block with no section is left alone and its world is not
	 * marked.
	 */
	public static void remove(Block block, String key) {
		try {
			
			ConfigurationSection yml = getBlockData(block,false);
			if(yml == null) return;
			yml.set(key, null);
			changes.put(block.getWorld().getName(), true);
			
		}catch(Exception e) {
			handelException(e);
		}	
	}
	
	/**
	 * Drops the whole block section that getBlockData finds.
	 */
	public static void remove(Block block) {
		
		ConfigurationSection blockData = getBlockData(block,false);
		if(blockData == null) return;
		
		String worldName = block.getWorld().getName();
		// A non-null section means getBlockData found the world in data or loaded it there, so
		// data.get returns a config here; getName gives the top-level coordinate key. Unlike the
		// keyed remove, exceptions here are not caught.
		YAMLWorld.data.get(worldName).set(blockData.getName(), null);
		changes.put(worldName, true);
	}

	/**
	 * Logs through the global Logger rather than Plugin.log and prints the stack trace; callers
	 * then fall back to their defaults.
	 */
	private static void handelException(Exception e) {
		Logger logger = Logger.getGlobal();			
		logger.info("Comparable hoppers faced an isue with world data.");
		logger.info(e.getMessage());
		e.printStackTrace();
	}
}
