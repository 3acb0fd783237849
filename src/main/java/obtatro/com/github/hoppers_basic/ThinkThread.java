/*
 * Gathers the tile-entity blocks in every loaded chunk of every world whose YAMLWorld data has
 * "upgraded" set to true. It runs the whole list through vacuum, then pull, then push. Each pass
 * covers every block before the next starts. It then fires a ThinkEvent carrying the same list.
 */
package obtatro.com.github.hoppers_basic;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

import obtatro.com.github.hoppers_basic.helpers.ComparableHopper;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

public class ThinkThread extends Thread{
	@Override
	public void run(){
		Plugin.log("Running think thread");
		
		ArrayList<Block> blocks = new ArrayList<Block>();
		
		for(World world : Bukkit.getWorlds()){
			for(Chunk chunk : world.getLoadedChunks()){
				for(BlockState state : chunk.getTileEntities()){
					Block b = state.getBlock();

					if(YAMLWorld.getBoolean(b, "upgraded", false)) blocks.add(b);
				}
			}
		}
		
		for(Block b : blocks) ComparableHopper.vacuumItems(b);
		for(Block b : blocks) ComparableHopper.pullItems(b);
		for(Block b : blocks) ComparableHopper.pushItems(b);
		
		ThinkEvent e = new ThinkEvent(blocks);
		Bukkit.getServer().getPluginManager().callEvent(e);
	}
}
