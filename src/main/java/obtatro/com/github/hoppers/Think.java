/*
 * Each run scans the tile entities of every loaded chunk in every world, collects the hoppers
 * flagged comparable, and fires the whole list as one ThinkEvent, so listeners handle all of them
 * in the same tick.
 */
package obtatro.com.github.hoppers;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.scheduler.BukkitRunnable;

import obtatro.com.github.hoppers.helpers.Util;

public class Think extends BukkitRunnable {
	@Override
	public void run() {
		ArrayList<Block> blocks = new ArrayList<Block>();

		for (World world : Bukkit.getWorlds()) {
			for(Chunk chunk : world.getLoadedChunks()) {
				for(BlockState state : chunk.getTileEntities()) {
					Block block = state.getBlock();
					
					if(Util.isComparable(block)) {
						blocks.add(block);
					}
				}
			}
		}
		
		ThinkEvent event = new ThinkEvent(blocks);
		Bukkit.getServer().getPluginManager().callEvent(event);
	}
}
