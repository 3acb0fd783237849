/*
 * Utility routines for inventories tied to blocks and players. They resolve the block behind an
 * inventory holder through the CraftBukkit block-state classes and test whether two stacks can
 * merge. They also take one item from a player's hand outside creative mode and rotate the first
 * five slots of an inventory. Retitling an open hopper window is done with a raw open-window
 * packet, deferred one tick through the scheduler, which reads the player's active container when
 * it runs.
 */
package obtatro.com.github.hoppers_basic.helpers;

import net.minecraft.server.v1_12_R1.ChatMessage;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PacketPlayOutOpenWindow;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.ShulkerBox;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBrewingStand;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftChest;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftDispenser;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftDropper;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftFurnace;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftHopper;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

import obtatro.com.github.hoppers_basic.Plugin;

public class InventoryHelper {

	/**
	 * Checks the holder against each supported container type in turn and returns its block; a
	 * holder that is itself a CraftBlock is returned directly, and any other holder type yields
	 * null.
	 */
	@SuppressWarnings("deprecation")
	public static Block getBlock(Inventory inventory) {
		InventoryHolder h = inventory.getHolder();

		if (h instanceof CraftFurnace) {
			return ((CraftFurnace) h).getBlock();
		}
		if (h instanceof CraftBrewingStand) {
			return ((CraftBrewingStand) h).getBlock();
		}
		if (h instanceof CraftHopper) {
			return ((CraftHopper) h).getBlock();
		}
		if (h instanceof CraftChest) {
			return ((CraftChest) h).getBlock();
		}
		if (h instanceof CraftDispenser) {
			return ((CraftDispenser) h).getBlock();
		}
		if (h instanceof CraftDropper) {
			return ((CraftDropper) h).getBlock();
		}
		if (h instanceof ShulkerBox) {
			return ((ShulkerBox) h).getBlock();
		}
		if (h instanceof CraftBlock) {
			return (CraftBlock) h;
		}

		return null;
	}

	/**
	 * True only when the stacks share a material, are similar, and a is below its max stack size;
	 * b's amount is not consulted, so a merge may fit only in part.
	 */
	public static boolean canCombine(ItemStack a, ItemStack b) {
		if (a.getType() == b.getType() && a.isSimilar(b)) {
			if (a.getAmount() < a.getMaxStackSize()) {
				return true;
			}
			return false;
		}
		return false;
	}

	public static void deductFromMainHand(Player player) {
		if (player.getGameMode() == GameMode.CREATIVE) {
			return;
		}

		PlayerInventory playerInv = player.getInventory();
		ItemStack item = playerInv.getItemInMainHand();
		int i = item.getAmount();

		// A stack of 5 becomes 4, and a stack of 1 is replaced by air rather than being set to
		// zero.
		if (i > 1) {
			item.setAmount(i - 1);
			playerInv.setItemInMainHand(item);
		} else {
			playerInv.setItemInMainHand(new ItemStack(Material.AIR));
		}
	}
	
	/**
	 * As deductFromMainHand, for an item used from the off hand.
	 */
	public static void deductFromOffHand(Player player) {
		if (player.getGameMode() == GameMode.CREATIVE) {
			return;
		}

		PlayerInventory playerInv = player.getInventory();
		ItemStack item = playerInv.getItemInOffHand();
		playerInv.setItemInOffHand(item.getAmount() > 1 ? TransferHelper.updateAmount(item, -1) : new ItemStack(Material.AIR));
	}
	
	/**
	 * Shifts slots 0 to 3 up by one and moves slot 4 into slot 0, so items A,B,C,D,E in slots 0 to
	 * 4 become E,A,B,C,D. Nothing happens while anyone is viewing the inventory or when slot 0
	 * holds more than two items.
	 */
	public static void cycleInventory(Inventory inventory){
		ItemStack firstSlot = inventory.getItem(0);
		
		if(firstSlot != null && firstSlot.getType() != Material.AIR && firstSlot.getAmount() > 2){
			return;
		}
		
		if(inventory.getViewers().size() > 0){
			return;
		}
				
		ItemStack a = inventory.getItem(4);
		ItemStack b = inventory.getItem(0);
		ItemStack c = inventory.getItem(1);
		ItemStack d = inventory.getItem(2);
		ItemStack e = inventory.getItem(3);
		
		
		// Clearing first lets a null slot stay empty after the shift; slots beyond index 4 are
		// cleared as well and are not restored.
		inventory.clear();
		
		if(a != null){
			inventory.setItem(0, a);
		}
		if(b != null){
			inventory.setItem(1, b);
		}
		if(c != null){
			inventory.setItem(2, c);
		}
		if(d != null){
			inventory.setItem(3, d);
		}
		if(e != null){
			inventory.setItem(4, e);
		}
	}

	/**
	 * Keeps the inventory, player and title so the packet can be built when the scheduled task
	 * runs.
	 */
	private static class TitleUpdate extends BukkitRunnable{
		private Inventory inventory;
		private HumanEntity player;
		private String title;
		public TitleUpdate(Inventory inventory, HumanEntity player, String title)
		{
			this.inventory = inventory;
			this.player = player;
			this.title = title;
		}
		
		public void run(){
			EntityPlayer pl = ((CraftPlayer) player).getHandle();
		    // Reuses the player's current window id with the hopper window type and the
		    // inventory's size, so the client redraws the same window under the new title;
		    // updateInventory then resends its contents.
		    PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(pl.activeContainer.windowId, "minecraft:hopper", new ChatMessage(title), inventory.getSize());
		    pl.playerConnection.sendPacket(packet);
		    pl.updateInventory(pl.activeContainer);
		}
	}
	
	public static void setInventoryTitle(Inventory inventory, HumanEntity player, String title){
		TitleUpdate task = new TitleUpdate(inventory, player, title);
		task.runTaskLater(Plugin.getPlugin(), 1);
	}
}
