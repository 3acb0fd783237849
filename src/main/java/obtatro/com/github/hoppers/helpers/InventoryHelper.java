/*
 * Static inventory utilities for the hopper code. getBlock lets Filter and Util start from an
 * inventory and reach the block behind it, the hand and stack helpers adjust item counts, and
 * cycleInventory rotates the first five slots. Retitling works in two steps: setInventoryTitle
 * schedules a TitleUpdate for one tick later, which resends the player's open window under a new
 * title through server internals.
 */
package obtatro.com.github.hoppers.helpers;

import net.minecraft.server.v1_12_R1.ChatMessage;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBrewingStand;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftChest;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftDispenser;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftDropper;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftEnchantingTable;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftEnderChest;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftFurnace;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftHopper;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftShulkerBox;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

import obtatro.com.github.hoppers.Plugin;

public class InventoryHelper {
	
	/**
	 * Only CraftBukkit block-state holders and blocks map to a block; a null holder or any other
	 * holder, such as a player, yields null, which Util.isComparable then treats as not
	 * comparable.
	 */
	public static Block getBlock(Inventory inventory) {
		InventoryHolder holder = inventory.getHolder();
		
		if (holder instanceof CraftFurnace)
			return ((CraftFurnace) holder).getBlock();

		if (holder instanceof CraftBrewingStand)
			return ((CraftBrewingStand) holder).getBlock();

		if (holder instanceof CraftHopper)
			return ((CraftHopper) holder).getBlock();

		if (holder instanceof CraftChest)
			return ((CraftChest) holder).getBlock();

		if (holder instanceof CraftDispenser)
			return ((CraftDispenser) holder).getBlock();

		if (holder instanceof CraftDropper)
			return ((CraftDropper) holder).getBlock();

		if (holder instanceof CraftEnderChest)
			return ((CraftEnderChest) holder).getBlock();
		
		if (holder instanceof CraftShulkerBox) 
			return ((CraftShulkerBox) holder).getBlock();
		
		if (holder instanceof CraftEnchantingTable) 
			return ((CraftEnchantingTable) holder).getBlock();

		if (holder instanceof CraftBlock) 
			return (CraftBlock) holder;
		
		return null;
	}
	
	/**
	 * True only when a and b are the same type, similar, and a still has room. For example, a at
	 * 64 of a 64 max gives false, and b's amount is never checked.
	 */
	public static boolean canCombine(ItemStack a, ItemStack b) {
		if(a.getType() == b.getType() && a.isSimilar(b))
			if(a.getAmount() < a.getMaxStackSize())
				return true;
		return false;
	}
	
	public static void deductFromMainHand(Player player) {
		PlayerInventory inventory = player.getInventory();
		ItemStack item = inventory.getItemInMainHand();
		
		int i = item.getAmount();
		
		// An amount of 5 becomes 4; an amount of 1 or less clears the hand to air.
		if(i > 1) {
			item.setAmount(i - 1);
			
			inventory.setItemInMainHand(item);
		} else 
			inventory.setItemInMainHand(new ItemStack(Material.AIR));
	}
	
	/**
	 * As deductFromMainHand, for an item used from the off hand.
	 */
	public static void deductFromOffHand(Player player) {
		PlayerInventory inventory = player.getInventory();
		ItemStack item = inventory.getItemInOffHand();
		inventory.setItemInOffHand(item.getAmount() > 1 ? TransferHelper.updateAmount(item, -1) : new ItemStack(Material.AIR));
	}
	
	/**
	 * Rotates slots 0 to 4 one step forward, with slot 4 wrapping to 0, so A,B,C,D,E becomes
	 * E,A,B,C,D. It is skipped while anyone views the inventory or while slot 0 holds more than 2
	 * items.
	 */
	public static void cycleInventory(Inventory inventory) {
		ItemStack firstSlot = inventory.getItem(0);
		
		if(firstSlot != null && firstSlot.getType() != Material.AIR && firstSlot.getAmount() > 2)
			return;
		
		if(inventory.getViewers().size() > 0)
			return;
		
		ItemStack slot4Item = inventory.getItem(4);
		ItemStack slot0Item = inventory.getItem(0);
		ItemStack slot1Item = inventory.getItem(1);
		ItemStack slot2Item = inventory.getItem(2);
		ItemStack slot3Item = inventory.getItem(3);
	
		// clear empties every slot, so empty slots among the five stay empty and any slot past 4
		// is emptied too.
		inventory.clear();
		
		if(slot4Item != null)
			inventory.setItem(0, slot4Item);
		
		if(slot0Item != null)
			inventory.setItem(1, slot0Item);
		
		if(slot1Item != null)
			inventory.setItem(2, slot1Item);
		
		if(slot2Item != null)
			inventory.setItem(3, slot2Item);
		
		if(slot3Item != null)
			inventory.setItem(4, slot3Item);
	}
	
	
	//
	//This part just update the title.
	//
	
	private static class TitleUpdate extends BukkitRunnable {
		private Inventory inventory;
		private HumanEntity player;
		private String title;

		public TitleUpdate(Inventory i, HumanEntity p, String t) {
			this.inventory = i;
			this.player = p;
			this.title = t;
		}

		@Override
		public void run() {
			EntityPlayer handle = ((CraftPlayer) player).getHandle();
			// Reuses the current window id and sizes the hopper window from the given inventory,
			// so the client retitles the open screen; updateInventory then resends its contents.
			PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(handle.activeContainer.windowId, "minecraft:hopper", new ChatMessage(title), inventory.getSize());
			handle.playerConnection.sendPacket(packet);
			handle.updateInventory(handle.activeContainer);
		}
	}

	public static void setInventoryTitle(Inventory inventory, HumanEntity player, String title) {
		TitleUpdate task = new TitleUpdate(inventory, player, title);
		// Delayed one tick so that the window being opened in the current event is already the
		// player's activeContainer when its id is read.
		task.runTaskLater(Plugin.getPlugin(), 1L);
	}
}
