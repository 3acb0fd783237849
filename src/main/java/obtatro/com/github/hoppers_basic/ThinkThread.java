package obtatro.com.github.hoppers_basic;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

public class ThinkThread extends Thread{
	@Override
	public void run(){
		Plugin.log("Running think thread");
		
		// Only tile entities in loaded chunks that are marked "upgraded" are processed.
		ArrayList<Block> blocks = new ArrayList<Block>();
		
		for(World world : Bukkit.getWorlds()){
			for(Chunk chunk : world.getLoadedChunks()){
				for(BlockState state : chunk.getTileEntities()){
					Block b = state.getBlock();

					if(YAMLWorld.getBoolean(b, "upgraded", false)) blocks.add(b);
				}
			}
		}
		
		// The plug-in's own ThinkEvent listener makes them vacuum, pull and push, all hoppers one
		// phase before the next.
		ThinkEvent e = new ThinkEvent(blocks);
		Bukkit.getServer().getPluginManager().callEvent(e);
	}
}
