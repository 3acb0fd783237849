/*
 * Keeps comparable hoppers and upgrade items out of normal item handling. Vanilla transfers
 * touching a comparable hopper are cancelled, upgrade items cannot be used as crafting
 * ingredients, and crafting or picking one up needs op or a permission built from its upgradeID. A
 * comparable hopper only sucks up dropped items its Filter accepts and opens under its own title.
 * A sneaking player holding an upgrade gets no hopper screen, so the same click can install the
 * upgrade in MiscListener. Each handler decides on its own event; none shares state with another.
 */
package obtatro.com.github.hoppers.listeners;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers.NBTItem;
import obtatro.com.github.hoppers.helpers.Filter;
import obtatro.com.github.hoppers.helpers.InventoryHelper;
import obtatro.com.github.hoppers.helpers.Util;

public class InventoryListener implements Listener
{
	@EventHandler
	public void PreventDefaultBehavour(InventoryMoveItemEvent event)
	{
		// A move with a comparable hopper at either end is cancelled; MiscListener's Think handler
		// pulls and pushes for those blocks instead.
		if (Util.isComparable(event.getSource()))
		{
			event.setCancelled(true);
			return;
		}
		
		if (Util.isComparable(event.getDestination()))
		{
			event.setCancelled(true);
			return;
		}
	}
	
	@EventHandler
	public void PreventCrafting(CraftItemEvent event)
	{
		CraftingInventory inventory = event.getInventory();
		
		NBTItem crafted = new NBTItem(inventory.getResult());
		
		if (crafted == null) { return; }
		
		
		if (crafted.getNBTBool("upgrade", false))
		{
			HumanEntity player = event.getWhoClicked();
			
			// Access is granted by the first check that passes: op, then the wildcard node, then
			// the node for this upgrade, e.g. upgradeID "comparable" needs
			// "hoppers.crafting.comparable". With no upgradeID the node is
			// "hoppers.crafting.invalid".
			boolean canCraft = player.isOp();
			
			if (!canCraft)
			{
				canCraft = player.hasPermission("hoppers.crafting.*");
			}
			
			if (!canCraft)
			{
				canCraft = player.hasPermission("hoppers.crafting." + crafted.getNBTString("upgradeID", "invalid"));
			}
			
			if (!canCraft)
			{
				// The result's lore is replaced with the refusal, so the player sees why the craft
				// failed while the result stays in its slot.
				crafted.clearDisplayLore();
				crafted.addDisplayLore(ChatColor.RED + "You do not have permission to craft this.");
				
				inventory.setResult(crafted.item);
				
				event.setCancelled(true);
				return;
			}
		}

	}
	
	@EventHandler
	public void PreventInvalidCrafting(CraftItemEvent event)
	{
		CraftingInventory inventory = event.getInventory();
		
		// slot 0 is the result slot
		for (int i = 1; i < inventory.getSize(); i++)
		{
			NBTItem item = new NBTItem(inventory.getItem(i));
			
			if (item == null) { continue; }
			
			// One upgrade item in any ingredient slot cancels the whole craft, so upgrades are
			// never used up as material.
			if (item.getNBTBool("upgrade", false))
			{
				event.setCancelled(true);
				return;
			}
		}

	}
	
	@EventHandler
	public void PreventPickUp(PlayerPickupItemEvent event)
	{
		NBTItem item = new NBTItem(event.getItem().getItemStack());
		
		if (item == null) { return; }
		
		if (item.getNBTBool("upgrade", false))
		{
			HumanEntity player = event.getPlayer();
			
			// Same order of checks as crafting, under the "hoppers.hold" nodes; a refused player
			// leaves the item on the ground.
			boolean canCarry = player.isOp();
			
			if (!canCarry)
			{
				canCarry = player.hasPermission("hoppers.hold.*");
			}
			
			if (!canCarry)
			{
				canCarry = player.hasPermission("hoppers.hold." + item.getNBTString("upgradeID", "invalid"));
			}
			
			if (!canCarry)
			{
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void PreventSuckUp(InventoryPickupItemEvent event)
	{
		Inventory inventory = event.getInventory();
		
		Block block = InventoryHelper.getBlock(inventory);
		
		if (block == null) { return; }
		
		if (!Util.isComparable(block)) { return; }
		
		ItemStack item = event.getItem().getItemStack();
		
		if (item == null) { return; }
		
		// The filter is built from this block's stored settings; an item it rejects stays where it
		// lies.
		Filter filter = new Filter(block);
		
		if (!filter.isAcceptable(item))
		{
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void PreventInventoryScreen(InventoryOpenEvent event)
	{
		Player player = (Player) event.getPlayer();
		
		// Only a sneaking player holding an upgrade in the main hand is stopped, so a plain click
		// still opens the hopper.
		if (player.isSneaking())
		{
			Inventory inventory = event.getInventory();
			
			Block block = InventoryHelper.getBlock(inventory);

			if (block == null) { return; }
			
			if (block.getType() == Material.HOPPER)
			{
				NBTItem item = new NBTItem(player.getInventory().getItemInMainHand());
				
				if (item.item == null) { return; }
				
				if (item.getNBTBool("upgrade", false))
				{
					event.setCancelled(true);
					return;
				}
			}
		}
		
	}

	@EventHandler
	public void ChangeInventoryName(InventoryOpenEvent event)
	{
		Inventory inventory = event.getInventory();
		
		Block block = InventoryHelper.getBlock(inventory);
		
		if (!Util.isComparable(block)) { return; }
		
		// The title is set for the opening player, so every comparable hopper shows the same name.
		InventoryHelper.setInventoryTitle(inventory, event.getPlayer(), "Comparable Hopper");
	}
}
