/*
 * Lets players edit a 9-slot whitelist for blocks that have the "comparable" upgrade, opened by
 * sneak-right-clicking with an empty hand. Opening builds a window from the block's stored
 * "filter_slot_<n>" entries and caches it in filterLists under that block. getBlock maps an
 * inventory back to its block, which is how the click, drag and close handlers tell a filter
 * window from any other. Clicks inside the window are cancelled, and the clicked slot is either
 * cleared or set to a one-item copy of the cursor, so the window holds markers instead of taking
 * real items. On close every slot is written back to YAMLWorld.
 */
package obtatro.com.github.hoppers_basic.listeners;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers_basic.helpers.Util;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;
import obtatro.com.github.hoppers_basic.items.ComparableUpgrade;

public class FilterListener implements Listener
{
	
	/**
	 * There is one cached window per block, so players who open the same block share one Inventory
	 * and see each other's edits. The last viewer to close it drops the entry.
	 */
	private HashMap<Block, Inventory> filterLists = new HashMap<Block, Inventory>();
	
	/**
	 * Reverse lookup over the cache. It returns null for any inventory that is not a cached filter
	 * window, and every handler below relies on that null to ignore unrelated inventories.
	 */
	private Block getBlock(Inventory inv)
	{
		// containsValue is a quick rejection. The loop then finds the matching key using equals.
		if(filterLists.containsValue(inv))
			for(Block key : filterLists.keySet())
				if(filterLists.get(key).equals(inv)) return key;
		return null;
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void OpenFilter(PlayerInteractEvent event)
	{	
		Player player = event.getPlayer();
		
		if(!player.isSneaking() || event.getAction() != Action.RIGHT_CLICK_BLOCK) return; 

		ItemStack InMainHand = player.getInventory().getItemInHand();
		
		// An empty main hand is required, so a sneak-click while holding an upgrade item goes to
		// the install handler instead of opening the filter.
		if(InMainHand != null && InMainHand.getType() != Material.AIR) return;
		
		Block block = event.getClickedBlock();
		
		if(block == null || !Util.hasUpgrade(block, "comparable")) return;
		
		if(filterLists.containsKey(block))
		{
			Inventory inventory = filterLists.get(block);
			
			// A cached key with a null window falls through, and a fresh window is built and
			// stored in its place.
			if(inventory != null)
			{
				player.openInventory(inventory);
				event.setCancelled(true);
				return;
			}
		}
		
		String title = ComparableUpgrade.getWhiteListInventoryTitle();
		
		Inventory inventory = Bukkit.getServer().createInventory(event.getPlayer(), 9, title);
			
		// Only slots with a stored key are filled. For example, if only filter_slot_0 and
		// filter_slot_4 exist, the other seven slots stay empty.
		for (int i = 0; i < inventory.getSize(); i++)
		{
			String key = "filter_slot_" + i;
			
			if(YAMLWorld.hasKey(block, key))
				inventory.setItem(i, YAMLWorld.getItemStack(block, key, new ItemStack(Material.AIR)));
		}

		filterLists.put(block, inventory);
		
		player.openInventory(inventory);
		
		event.setCancelled(true);
		
	}
	

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void CloseFilter(InventoryCloseEvent event)
	{	
		Inventory inventory = event.getInventory();
		
		Block block = getBlock(inventory);
		
		if(block == null) return;
		
		// Every slot is written back. An empty slot removes its key, so a cleared entry does not
		// come back the next time the window is built.
		for (int i = 0; i < inventory.getSize(); i++)
		{
			String key = "filter_slot_" + i;
			
			ItemStack item = inventory.getItem(i);
				
			if(item == null)
				YAMLWorld.remove(block, key);
			else
				YAMLWorld.set(block, key, item);
		}
		
		// The cache entry is kept while more than one viewer is still listed, so the others keep
		// editing the same shared window.
		if(inventory.getViewers().size() <= 1) filterLists.remove(block);
		
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void HandelWhiteList(InventoryClickEvent event)
	{
		InventoryAction action = event.getAction();
		
		Inventory inventory = event.getInventory();
		
		if(inventory == null) return;
		
		Block block = getBlock(inventory);
		
		if(block == null) return;
		
		// Shift-clicks and double-clicks are cancelled outright because they would move real stacks
		// between the player's inventory and the filter.
		if (event.isShiftClick() || action == InventoryAction.COLLECT_TO_CURSOR)
		{
			event.setCancelled(true);
			return;
		}
		
		int slot = event.getSlot();
		
		// Player inventory slots can have indices of 9 or more, which no filter slot has. Those
		// clicks return without being cancelled and behave normally.
		if(slot >= inventory.getSize()) return;
		
		Inventory clicked = event.getClickedInventory();
		
		// Clicks outside the window have no clicked inventory.
		if(clicked == null || !clicked.equals(inventory)) return;
		
		// Picking up from a filter slot only clears it. Because the event is cancelled below,
		// nothing reaches the cursor.
		if(action == InventoryAction.PICKUP_ALL || action == InventoryAction.PICKUP_ONE || action == InventoryAction.PICKUP_HALF)
		{
			inventory.setItem(slot, new ItemStack(Material.AIR));
		}
		
		// Placing or swapping stores a copy with amount 1. For example, a cursor holding 64
		// cobblestone puts a single cobblestone in the slot, and the cursor keeps all 64.
		if(action == InventoryAction.PLACE_ALL || action == InventoryAction.PLACE_ONE || action == InventoryAction.PLACE_SOME || action == InventoryAction.SWAP_WITH_CURSOR)
		{
			ItemStack placed = event.getCursor();
			ItemStack clone = placed.clone();
			clone.setAmount(1);
			inventory.setItem(slot, clone);
		}
		
		// Every click that reaches this point is cancelled, including actions not listed above,
		// which leave the slot unchanged.
		event.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void HandelWhiteList(InventoryDragEvent event)
	{
		Inventory inventory = event.getInventory();
		
		if(inventory == null) 	return;
		
		Block block = getBlock(inventory);
		
		if(block == null) return;
		
		// Drag slots are not inspected. Any drag in a view whose inventory is a filter window is
		// cancelled.
		event.setCancelled(true);
		
	}
	
}
