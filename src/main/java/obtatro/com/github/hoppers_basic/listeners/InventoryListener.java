/*
 * Stops vanilla hopper behaviour around upgraded blocks and enforces the crafting and carrying
 * rules for upgrade items. Item moves and pickups involving upgraded blocks are cancelled unless
 * CH2_API reports the event as its own. Plain hopper destinations must also pass
 * Util.isAcceptable. Crafting is checked twice, using the result's "upgradeID" and "recipeID"
 * tags: PrepareItemCraftEvent blanks the result, and CraftItemEvent cancels the craft, according
 * to the Upgrade's PreCraft and PostCraft answers. Picking up upgrade items needs op status or a
 * hoppers.hold permission. Sneaking players holding an upgrade cannot open a hopper's window, and
 * upgraded blocks open with a changed title.
 */
package obtatro.com.github.hoppers_basic.listeners;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers_basic.CH2_API;
import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.helpers.ComparableHopper;
import obtatro.com.github.hoppers_basic.helpers.InventoryHelper;
import obtatro.com.github.hoppers_basic.helpers.Util;
import obtatro.com.github.hoppers_basic.items.Upgrade;

public class InventoryListener implements Listener
{
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void PreventDefaultBehavour(InventoryMoveItemEvent e)
	{	
		// When CH2_API reports the current move as its own, none of the checks below apply.
		if(CH2_API.isCH2Event()) return;

		Inventory sourceInventory = e.getSource();
		
		boolean sHopper = sourceInventory.getType() == InventoryType.HOPPER;
		
		// A hopper with an upgrade does not push items the vanilla way.
		if(sHopper && Util.hasUpgrade(sourceInventory))
		{
			e.setCancelled(true);
			return;
		}
		
		ItemStack item = e.getItem();
		
		Inventory destinationInventory = e.getDestination();
		
		boolean dHopper = destinationInventory.getType() == InventoryType.HOPPER;
		
		// This cancels a vanilla move from any container into the hopper directly beneath it when
		// that hopper carries an upgrade.
		if(dHopper)
		{
			Block source = InventoryHelper.getBlock(sourceInventory);
			if(source != null)
			{
				Block under = source.getRelative(BlockFace.DOWN);
				
				if(under != null && under.getType() == Material.HOPPER)
				{
					Block dest = InventoryHelper.getBlock(destinationInventory);
					
					if(dest != null && dest.equals(under) && Util.hasUpgrade(under))
					{
						e.setCancelled(true);
						return;
					}
				}
			}
		}
		
		
		// Other hopper destinations refuse any item that Util.isAcceptable rejects.
		if(dHopper && !Util.isAcceptable(destinationInventory, item))
		{
			e.setCancelled(true);
			return;
		}
		
		// If the source hopper sits above an upgraded block that can take this item, the vanilla
		// move out of the source is cancelled.
		if(sHopper)
		{
			Block source = InventoryHelper.getBlock(sourceInventory);
			if(source == null) return;
			
			Block under = source.getRelative(BlockFace.DOWN);
			
			if(under != null && Util.hasUpgrade(under))
			{
				if(Util.canReciveItem(((Hopper) under.getState()).getInventory(), item))
				{
					e.setCancelled(true);
					return;
				}
			}
		}
	}
	
	
	@EventHandler
	public void PreCrafting(PrepareItemCraftEvent e)
	{
		CraftingInventory inventory = e.getInventory();
		
		if(inventory == null) return;
		
		ItemStack resultStack = inventory.getResult();
		
		if(resultStack == null || resultStack.getType() == Material.AIR) return;
		
		NBTItem result = new NBTItem(resultStack);
		
		String id = result.getNBTString("upgradeID", "");
		
		boolean allow = true;
		
		if(id.isEmpty())
		{
			// The grid is read from index 1, because index 0 of a crafting inventory holds the
			// result. An ordinary result is blanked if any ingredient carries an upgradeID, so
			// upgrade items are not used up in plain recipes.
			for(int i = 1; i <= 9; i++)
			{
				ItemStack ingredientStack = inventory.getItem(i);
				if(ingredientStack == null) continue;
				
				NBTItem ingredientItem = new NBTItem(ingredientStack);
				
				String ingredient = ingredientItem.getNBTString("upgradeID", "");
				
				if(!ingredient.isEmpty())
				{
					allow = false;
					break;
				}
				
			}
		}else{
		
			Upgrade upgrade = Plugin.getUpgrade(id);
			
			if(upgrade == null) return;
			
			String recipe = result.getNBTString("recipeID", "");
	
			// For an upgrade result, the Upgrade itself decides, given the result's recipeID tag,
			// the grid and the crafting player.
			allow = upgrade.PreCraft(recipe, inventory, e.getView().getPlayer());
		}
		
		if(!allow)
			inventory.setResult(new ItemStack(Material.AIR));
		
	}
	
	/**
	 * Because ignoreCancelled is false, this check also runs on events that are already cancelled.
	 * setCancelled(!allow) then overrides whatever cancel state earlier handlers set.
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = false)
	public void PostCrafting(CraftItemEvent e)
	{
		CraftingInventory inventory = e.getInventory();
		
		if(inventory == null) return;
		
		ItemStack resultStack = inventory.getResult();

		if(resultStack == null || resultStack.getType() == Material.AIR) return;
		
		NBTItem result = new NBTItem(resultStack);
		
		String id = result.getNBTString("upgradeID", "");
		
		if(id.isEmpty()) return;
		
		Upgrade upgrade = Plugin.getUpgrade(id);
		
		if(upgrade == null) return;
		
		String recipe = result.getNBTString("recipeID", "");

		boolean allow = upgrade.PostCraft(recipe, inventory, e.getWhoClicked());
		
		e.setCancelled(!allow);
		
	}
	
	@EventHandler
	public void PreventPickUp(PlayerPickupItemEvent event)
	{
		Item item = event.getItem();

		NBTItem nbtItem = new NBTItem(item.getItemStack());

		if (nbtItem == null)
			return;
		
		if(nbtItem.getNBTBool("upgrade", false))
		{
			HumanEntity player = event.getPlayer();
			boolean canCarry = false;
			
			// Checks stop at the first grant, in this order: op status, the wildcard permission,
			// then the per-id permission. An item without an upgradeID is checked as
			// hoppers.hold.invalid.
			if(!canCarry) canCarry = player.isOp();
			if(!canCarry) canCarry = player.hasPermission("hoppers.hold.*");
			if(!canCarry) canCarry = player.hasPermission("hoppers.hold." + nbtItem.getNBTString("upgradeID", "invalid"));
			
			if(!canCarry)  event.setCancelled(true);
			
		}
		
	}

	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void PreventSuckUp(InventoryPickupItemEvent e)
	{
		
		if(CH2_API.isCH2Event()) return;
		
		Block block = InventoryHelper.getBlock(e.getInventory());
		
		if(block == null) return;
		
		// Upgraded blocks do not pick up dropped items the vanilla way.
		if(Util.hasUpgrade(block)) e.setCancelled(true);
		
	}
	

	
	@EventHandler(ignoreCancelled = true)
	public void PreventInventoryScreen(InventoryOpenEvent e)
	{
		Player player = (Player) e.getPlayer();
		
		// A sneak-right-click on a hopper with an upgrade in hand is an install attempt, so the
		// hopper's window is kept from opening.
		if(!player.isSneaking()) return;
		
		Inventory inventory = e.getInventory();
		Block block = InventoryHelper.getBlock(inventory);
		
		if(block == null || block.getType() != Material.HOPPER) return;
	
		ItemStack inHand = player.getInventory().getItemInHand();
		
		if(inHand == null) return;
		
		NBTItem item = new NBTItem(inHand);
		
		if(item != null && item.item != null && item.getNBTBool("upgrade", false))
		{
			e.setCancelled(true);
		}
		
	}
	
	@EventHandler(ignoreCancelled = true)
	public void ChangeInventoryName(InventoryOpenEvent e)
	{
		Inventory inventory = e.getInventory();
		Block block = InventoryHelper.getBlock(inventory);
		
		if(!Util.hasUpgrade(block)) return;

		// The title comes from ComparableHopper with "Item Hopper" as the default.
		// Plugin.addColors then runs on it before it is applied to this viewer's window.
		String title = ComparableHopper.getInventoryTitle(block, "Item Hopper");
		title = Plugin.addColors(title);

		InventoryHelper.setInventoryTitle(inventory, e.getPlayer(), title);
	}

}
