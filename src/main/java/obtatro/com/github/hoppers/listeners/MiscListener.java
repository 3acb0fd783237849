/*
 * Saves per-world hopper data and runs comparable hoppers. A world save, or a chunk unload that
 * saves, writes that world's whole YAMLWorld file. Each ThinkEvent moves items for its blocks.
 * Sneak right-clicking a hopper with an upgrade item stores a true flag under the upgrade's ID for
 * that block. "comparable" must be installed before any other upgrade, and each install takes one
 * item from the hand that was used.
 */
package obtatro.com.github.hoppers.listeners;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.inventory.EquipmentSlot;

import obtatro.com.github.hoppers.NBTItem;
import obtatro.com.github.hoppers.ThinkEvent;
import obtatro.com.github.hoppers.helpers.ComparableHopper;
import obtatro.com.github.hoppers.helpers.InventoryHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.helpers.YAMLWorld;

public class MiscListener implements Listener
{
	@EventHandler
	public void SaveWorldFile(WorldSaveEvent event)
	{
		YAMLWorld.saveWorld(event.getWorld().getName());
	}

	@EventHandler
	public void SaveWorldFile(ChunkUnloadEvent event)
	{
		// Unloads that skip saving write nothing, so their changes wait for the next save.
		if (event.isSaveChunk())
		{
			YAMLWorld.saveWorld(event.getWorld().getName());
		}
	}
	
	@EventHandler
	public void Think(ThinkEvent event) throws Exception
	{
		ArrayList<Block> blocks = event.getBlocks();
		
		// Every block pulls before any block pushes, so the push pass sees the results of all
		// pulls from this think.
		for (Block b : blocks)
		{
			ComparableHopper.pull(b);
		}
		
		for (Block b : blocks)
		{
			ComparableHopper.push(b);
		}
	}
	
	@EventHandler
	public void UpgradeHopper(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();

		if (!player.isSneaking()) { return; }
	
		if (!(event.getAction() == Action.RIGHT_CLICK_BLOCK)) { return; }
		
		NBTItem item = new NBTItem(event.getItem());
		
		if (item.item == null) { return; }
		
		if (!item.getNBTBool("upgrade", false)) { return; }
		
		// With no upgradeID the empty ID matches no installed flag and is treated as a
		// non-comparable upgrade.
		String id = item.getNBTString("upgradeID", "");
		
		Block block = event.getClickedBlock();
		
		// Only a hopper takes an upgrade; on any other block the item is kept.
		if (block.getType() != Material.HOPPER) { return; }
		
		// An upgrade already installed is refused and kept. Every other upgrade needs a comparable
		// hopper first.
		if (YAMLWorld.getBoolean(block, id, false) && Util.isComparable(block))
		{
			player.sendMessage("An upgrade of this type is allready installed.");
			event.setCancelled(true);
			return;
		}
		
		if (id.equals("comparable"))
		{
			// One item is taken from the hand that clicked, so an upgrade held in the off hand is
			// the one used.
			if (event.getHand() == EquipmentSlot.OFF_HAND) InventoryHelper.deductFromOffHand(player);
			else InventoryHelper.deductFromMainHand(player);
			YAMLWorld.set(block, "comparable", true);
			player.sendMessage("Upgrade has been installed.");
			// Cancelling stops the click's normal use, so neither the hopper screen nor a
			// placement follows the install.
			event.setCancelled(true);
			return;
		}

		if (!Util.isComparable(block))
		{
			player.sendMessage("This upgrade can only be installed into a comparable hopper.");
			event.setCancelled(true);
			return;
		}
		
		// The flag is stored before the item is deducted; the event is left uncancelled here.
		YAMLWorld.set(block, id, true);
		player.sendMessage("Upgrade has been installed.");
		if (event.getHand() == EquipmentSlot.OFF_HAND) InventoryHelper.deductFromOffHand(player);
		else InventoryHelper.deductFromMainHand(player);
	}
}
