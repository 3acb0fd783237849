package obtatro.com.github.hoppers_basic;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/**
 * Copies the "comparable" flag from the older per-chunk config file into YAMLWorld storage, and
 * marks those hoppers "upgraded" so they think.
 */
public class YAMLImporter {
	
	public boolean Import(File file){
		if(file.exists()){
			Plugin.log("Importing old hopper config data.");
			
			int count = 0;
			
			
			Pattern chunkPtrn = Pattern.compile("chunk_(-?[0-9]+)_(-?[0-9]+)");
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
			
			for(World world : Bukkit.getWorlds()){
				if(!yml.isConfigurationSection(world.getName())) continue;
				ConfigurationSection worldSection = yml.getConfigurationSection(world.getName());

				for(String chunkID : worldSection.getKeys(false)){
					Matcher match = chunkPtrn.matcher(chunkID);

					if(!worldSection.isConfigurationSection(chunkID) || !match.matches()) continue;

					int chunkX = Integer.parseInt(match.group(1));
					int chunkZ = Integer.parseInt(match.group(2));

					// getChunkAt may load the chunk.
					Chunk chunk = world.getChunkAt(chunkX, chunkZ);
					ConfigurationSection chunkSection = worldSection.getConfigurationSection(chunkID);

					for(String blockID : chunkSection.getKeys(false)){
						if(!chunkSection.isConfigurationSection(blockID)) continue;
						ConfigurationSection data = chunkSection.getConfigurationSection(blockID);

						// chunk.getBlock reads these as chunk-relative coordinates. A missing key
						// reads as 0.
						int x = data.getInt("x");
						int y = data.getInt("y");
						int z = data.getInt("z");

						Block block = chunk.getBlock(x, y, z);

						// Only blocks flagged comparable are counted and copied.
						if(data.getBoolean("comparable")){
							count++;
							YAMLWorld.set(block, "upgraded", true);
							YAMLWorld.set(block, "comparable", true);
						}
					}
				}
			}
			
			Plugin.log("Sucesfully inported " + count + " comparable hoppers.");
			// Deleted after the pass, so later enables return false at once. It is kept while it holds
			// a world that is not loaded, so that world is imported on a later enable.
			for(String name : yml.getKeys(false)) if(Bukkit.getWorld(name) == null) return true;
			file.delete();
			
			return true;
		}
		
		return false;
	}
	
}
