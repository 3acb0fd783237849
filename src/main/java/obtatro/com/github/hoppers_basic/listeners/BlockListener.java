/*
 * Handles upgraded blocks that are broken or caught in an explosion. One tick later it clears each
 * stored upgrade flag from YAMLWorld and drops that upgrade's item, except for upgrades that opt
 * out of explosion drops. It then wipes the block's stored data and unregisters the block from
 * BlockTaskManager. It also cancels the placing of any held item tagged as an upgrade.
 */
package obtatro.com.github.hoppers_basic.listeners;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.scheduler.BukkitRunnable;

import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.helpers.BlockTaskManager;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;
import obtatro.com.github.hoppers_basic.items.Upgrade;

public class BlockListener implements Listener
{

	/*
	 * The Block events are small handelers to deal with upgraded containers being broken and such.
	 * TODO: move these into a helper class.
	 */
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void BlockBreakEvent(BlockBreakEvent e)
	{
		Block block = e.getBlock();
		
		// Early exit for ordinary blocks. Only blocks stored with the "upgraded" flag have
		// anything to drop or clean up.
		if(!YAMLWorld.getBoolean(block, "upgraded", false)) return;
		
		ArrayList<Block> blocks = new ArrayList<Block>();
		blocks.add(block);
		
		queueItemDrops(e, blocks, false);
		
	}
	
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void dropExplosionItems(BlockExplodeEvent e)
	{	
		queueItemDrops(e, e.blockList(), true);
	}
	
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void dropExplosionItems(EntityExplodeEvent e)
	{	
		queueItemDrops(e, e.blockList(), true);
	}
	
	private void queueItemDrops(Cancellable e, final List<Block> blocks, boolean exploded)
	{
		BukkitRunnable run = new BukkitRunnable()
		{
			public void run()
			{
				// These handlers run at LOWEST priority, so every later handler has had its turn
				// by the next tick. If any of them cancelled the event, the block still stands and
				// its stored data is kept.
				if(e == null || e.isCancelled()) return;
				
				for(Block block: blocks)
				{
					// Explosion block lists include every destroyed block, so blocks without the
					// "upgraded" flag are skipped one by one.
					if(!YAMLWorld.getBoolean(block, "upgraded", false)) continue;
					
					for(String id : Plugin.getUpgrades())
					{
						if(YAMLWorld.getBoolean(block, id, false))
						{
							// The flag is cleared before the drop decision, so an upgrade that
							// does not drop is still removed from the block.
							YAMLWorld.remove(block, id);
							
							Upgrade upgrade = Plugin.getUpgrade(id);
							
							// For example, if exploded is true and dropOnExploshion is false, the
							// flag is removed but no item is spawned.
							if(exploded && !upgrade.dropOnExploshion()) continue;
							
							block.getWorld().dropItem(block.getLocation(), upgrade.newItem().item);
						}
					}
					
					YAMLWorld.remove(block);
					BlockTaskManager.removeBlock(block);
				}
				
			}
		};
		
		run.runTaskLater(Plugin.getPlugin(), 1);
	}
	
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void BlockPlaceEvent(BlockPlaceEvent e)
	{
		NBTItem item = new NBTItem(e.getItemInHand());
		if(item == null || item.item == null) return;
		// Items carrying the "upgrade" NBT flag are installed by sneak-right-clicking a block
		// rather than placed, so the placement is cancelled here.
		if(item.getNBTBool("upgrade", false)) e.setCancelled(true);
	}

	
}
