package obtatro.com.github.hoppers_basic.listeners;

import java.util.ArrayList;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.inventory.EquipmentSlot;

import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.ThinkEvent;
import obtatro.com.github.hoppers_basic.helpers.BlockTaskManager;
import obtatro.com.github.hoppers_basic.helpers.ComparableHopper;
import obtatro.com.github.hoppers_basic.helpers.InventoryHelper;
import obtatro.com.github.hoppers_basic.helpers.Util;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;
import obtatro.com.github.hoppers_basic.items.ComparableUpgrade;
import obtatro.com.github.hoppers_basic.items.FunctionalUpgrade;
import obtatro.com.github.hoppers_basic.items.Upgrade;

/**
 * Saves world data, registers upgraded blocks for thinking as chunks load and unload, runs the
 * per-tick item processing, and installs upgrades.
 */
public class MiscListener implements Listener
{

	/*
	 * Both of these world events will save the worlds YAML file.
	 * TODO: move these into a helper class.
	 */
	@EventHandler
	public void SaveWorldFile(WorldSaveEvent event){
		YAMLWorld.saveWorld(event.getWorld().getName());
	}
	
	@EventHandler
	public void SaveWorldFile(ChunkUnloadEvent event){
		// Saving on chunk unload writes the block data before those blocks leave memory.
		YAMLWorld.saveWorld(event.getWorld().getName());
	}

	
	/*
	 * These chunk events handle adding and removing thinking entities.
	 * TODO: move these into a helper class.
	 */
	@EventHandler
	public void LoadChunkEvent(ChunkLoadEvent e)
	{
		// Loading re-registers upgraded tile entities so their blocks think again. Unloading below
		// removes them.
		for(BlockState t: e.getChunk().getTileEntities())
		{
			Block block = t.getBlock();
			if(Util.hasUpgrade(block))
			{
				BlockTaskManager.addBlock(block);	
			}
		}
	}
	
	@EventHandler
	public void ChunkUnloadEvent(ChunkUnloadEvent e)
	{	
		for(BlockState t: e.getChunk().getTileEntities())
		{
			Block block = t.getBlock();
			if(YAMLWorld.getBoolean(block, "upgraded", false)) BlockTaskManager.removeBlock(block);
		}
	}
	
	
	/*
	 * This is the event which all functional tiles "Think" by, we move and manipulate the items types here.
	 * TODO: move this in to functional class, or dedicated processing class.
	 */
	@EventHandler
	public void Think(ThinkEvent e)
	{
		ArrayList<Block> blocks = e.getBlocks();
				
		// The work runs in three full passes, so every block finishes one stage before any block
		// starts the next. With blocks A and B the order is vacuum A, vacuum B, pull A, pull B,
		// push A, push B.
		if(blocks != null && !blocks.isEmpty())
		{
//TODO move to functional upgrade
		
			for(Block b: blocks)
				if(b != null) ComparableHopper.vacuumItems(b);
			
			for(Block b: blocks)
				if(b != null) ComparableHopper.pullItems(b);
			
			for(Block b: blocks)
				if(b != null) ComparableHopper.pushItems(b);
		}

		
// Clear the registry for the next round.
		FunctionalUpgrade.clearDirtyItems();
	}
	/*
	 * However before blocks can think they have to be upgraded, this is the main patch to accomplish this.
	 * So the containers are upgraded here op by the type of item.
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void UpgradeHopper(PlayerInteractEvent event)
	{	
		Player player = event.getPlayer();
		
		if(!player.isSneaking() || event.getAction() != Action.RIGHT_CLICK_BLOCK) return; 

		// The item can be empty when the hand is empty, which the check on item.item below covers.
		NBTItem item = new NBTItem(event.getItem());
				
		if(item == null || item.item == null)  return;
						
		if(item.getNBTBool("upgrade", false))
		{
			String id = item.getNBTString("upgradeID", "");
			
			Upgrade baseUpgrade = Plugin.getUpgrade(id);
			
			// Unknown ids and upgrades that are not functional fail this check, so the click is
			// left to other handlers.
			if(!(baseUpgrade instanceof FunctionalUpgrade)) return;
			
			FunctionalUpgrade upgrade = (FunctionalUpgrade) baseUpgrade;

			Block block = event.getClickedBlock();
			
			if(block == null) return;
			
			// An upgrade that needs a filter can only go on a block that already has the
			// comparable upgrade.
			if(upgrade.isfilterRequired())
			{
				if(!Util.hasUpgrade(block, "comparable"))
				{
					String name = ComparableUpgrade.upgrade.getItemName();
					player.sendMessage(Plugin.getLangueSetting("upgrade-required").replace("%upgrade-name%", upgrade.getItemName()).replace("%required-name%", name));
					return;
				}
			}
				
			// A successful install takes one item from the hand it was used from, registers the block for thinking,
			// and sets "upgraded" plus the id flag that BlockListener later drops, and stamps the
			// block's "ver" so it is not migrated as old data. A failed install is also cancelled.
			if(upgrade.installUpgrade(player, block, event.getBlockFace(), item))
			{
				if(event.getHand() == EquipmentSlot.OFF_HAND) InventoryHelper.deductFromOffHand(player);
				else InventoryHelper.deductFromMainHand(player);
				
				BlockTaskManager.addBlock(block);
				
				YAMLWorld.set(block, "upgraded", true);
				YAMLWorld.set(block, id, true);
				YAMLWorld.set(block, "ver", "0.2.2");
				
				player.sendMessage(Plugin.getLangueSetting("upgrade-installed").replace("%upgrade-name%", upgrade.getItemName()));

				event.setCancelled(true);
			}else
			{
				event.setCancelled(true);
			}
		}
	}

}
