package obtatro.com.github.hoppers.listeners;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

import obtatro.com.github.hoppers.NBTItem;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.helpers.YAMLWorld;
import obtatro.com.github.hoppers.items.ComparableUpgrade;

public class BlockListener implements Listener
{
	@EventHandler
	public void BlockBreakEvent(BlockBreakEvent event)
	{
		Block block = event.getBlock();

		if (Util.isComparable(block))
		{
			// Breaking a comparable hopper clears all its stored entries, so no upgrade is applied
			// to a later block there, and drops one comparable upgrade item, so the upgrade is
			// handed back rather than lost with the block.
			YAMLWorld.remove(block);
			block.getWorld().dropItem(block.getLocation(), ComparableUpgrade.upgrade.newItem().item);
		}
	}

	@EventHandler
	public void BlockPlaceEvent(BlockPlaceEvent event)
	{
		NBTItem item = new NBTItem(event.getItemInHand());
		
		if (item == null || item.item == null) { return; }

		// Upgrade items are never placed as blocks; they are only installed by sneak
		// right-clicking a block.
		if (item.getNBTBool("upgrade", false))
		{
			event.setCancelled(true);
			return;
		}
	}
}
