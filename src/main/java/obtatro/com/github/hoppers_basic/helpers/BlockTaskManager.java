/*
 * Schedules periodic work for upgraded hoppers, with a map holding each tracked block and the tick
 * at which it is next due. runTick advances a tick counter and walks a snapshot array of the map's
 * keys, examining up to Plugin.TilesPerTick entries per call from a shared cursor. It gathers the
 * due blocks into one ThinkEvent for listeners. addBlock, removeBlock and loadAllBlocks change the
 * map and set a flag, and the snapshot is rebuilt only when the cursor wraps back to zero. The
 * constructor must run before any static method, since it creates the map and the first snapshot.
 */
package obtatro.com.github.hoppers_basic.helpers;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.ThinkEvent;

public class BlockTaskManager {

	/**
	 * Counts runTick calls since construction; the due ticks stored in blocks are compared against
	 * this value.
	 */
	private static double ticks;
	/**
	 * Set whenever the map changes, so the next cursor reset rebuilds the snapshot.
	 */
	private static boolean updated;

	/**
	 * Cursor into list, which is a snapshot of the map keys and may still hold blocks removed from
	 * the map since it was taken.
	 */
	private static int i;
	private static Object[] list;
	/**
	 * Tracked blocks mapped to their next due tick; a newly added block gets 0, so it is due on
	 * its first visit.
	 */
	private static HashMap<Block, Double> blocks;

	public BlockTaskManager() {
		i = 0;
		ticks = 0;
		updated = false;
		blocks = new HashMap<Block, Double>();
		loadAllBlocks();
		list = blocks.keySet().toArray();
	}

	/**
	 * On any exception the flag is set and the cursor reset, so the next tick starts over from a
	 * freshly rebuilt snapshot.
	 */
	public static void runTick() {
		ticks++;
		try {
			runLoop((int) Plugin.TilesPerTick);
		} catch (Exception e) {
			Plugin.log("CH2 - Encountered an error in runTick()");
			Plugin.log(e.getMessage());
			e.printStackTrace();

			updated = true;
			resetI();
		}
	}

	public static void addBlock(Block block) {
		if (!blocks.containsKey(block)) {
			YAMLWorld.UpdateBlockData(block);
			blocks.put(block, 0D);
			updated = true;
		}
	}

	public static void removeBlock(Block block) {
		if (blocks.containsKey(block)) {
			blocks.remove(block);
			updated = true;
		}
	}

	public static void loadAllBlocks() {
		// Rebuilds the map from scratch; the snapshot keeps its old contents until the cursor next
		// resets.
		blocks.clear();
		updated = true;

		for (World world : Bukkit.getWorlds()) {
			for (Chunk c : world.getLoadedChunks()) {
				for (BlockState state : c.getTileEntities()) {

					if (state != null) {
						Block block = state.getBlock();

						// Only hopper tile entities whose stored upgraded flag is true are
						// tracked.
						if (Util.hasUpgrade(block)) {
							addBlock(block);
						}
					}
				}
			}
		}
	}

	/**
	 * Moves the cursor to the start, and replaces the snapshot only if the map changed since it
	 * was last taken.
	 */
	private static void resetI() {
		i = 0;

		if (updated) {
			updated = false;
			list = blocks.keySet().toArray();
		}
	}

	/**
	 * Examines at most count entries from the cursor, and reaching the snapshot's end resets the
	 * cursor and ends the call early. With 10 entries, count 4 and i at 8, entries 8 and 9 are
	 * checked, then the third pass resets i to 0 and stops. The event fires whenever the snapshot
	 * is non-empty, even with an empty queue.
	 */
	private static void runLoop(int count) {
		ArrayList<Block> queue = new ArrayList<Block>();

		if (list.length > 0) {
			while (count-- > 0) {
				if (i >= list.length) {
					resetI();
					break;
				}

				Object raw = list[i];

				if (raw != null && raw instanceof Block) {
					Block block = (Block) raw;

					// A tracked block that is no longer a hopper is dropped, so the lookup below
					// yields MAX_VALUE and it is not queued.
					if (block.getType() != Material.HOPPER && blocks.containsKey(block)) {
						blocks.remove(block);
						updated = true;
					}

					Double next = blocks.getOrDefault(block, Double.MAX_VALUE);
					
					// A block is due once its scheduled tick has passed. Its next check is set
					// CheckThinkDelay ticks ahead. A block removed since the snapshot is never due.
					if (next <= ticks) {
						queue.add(block);
						blocks.put(block, ticks + Plugin.CheckThinkDelay);
					}

					i++;
				}
			}

			ThinkEvent event = new ThinkEvent(queue);
			Bukkit.getServer().getPluginManager().callEvent(event);
			return;
		}

		// With an empty snapshot, blocks added since are picked up by rebuilding it at once.
		if (updated) {
			resetI();
		}
	}
	
	/**
	 * Sets a tracked block's due tick to offset ticks from now; untracked blocks are ignored, so
	 * this never starts tracking a block.
	 */
	public static void setNextThink(Block block, double offset){
	    if (blocks.containsKey(block)) {
			blocks.put(block, ticks + offset);
	    }
	}
}
