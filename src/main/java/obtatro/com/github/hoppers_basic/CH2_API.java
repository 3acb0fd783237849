package obtatro.com.github.hoppers_basic;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.inventory.Inventory;

import obtatro.com.github.hoppers_basic.helpers.TransferHelper;

/**
 * Used to fire events to intercept item
 * moves and vacuums.
 * 
 */
public class CH2_API {
	/**
	 * True only while this class is firing one of its own events, so listeners can tell those
	 * apart from events the server raised.
	 */
	private static boolean CH2Event = false;
	
	/**
	 * Asks other plugins if we can move
	 * these items.
	 * 
	 * @param transferResult
	 * 			The TransferResult
	 * @param initiatorIsSource
	 * 			True if the source inventory
	 * 			initiated the move.
	 * @return
	 * 			True if these items can
	 * 			be moved.
	 */
	public static boolean canMoveItems(TransferHelper.TransferResult transferResult, boolean initiatorIsSource){
		// With no transfer result there is nothing to move, so the move is refused.
		if(transferResult == null) return false;
		
		InventoryMoveItemEvent ev = new InventoryMoveItemEvent(transferResult.source, transferResult.item, transferResult.destination, initiatorIsSource);
		
		// The flag is saved and restored rather than reset to false, so a listener that calls back
		// in here does not clear it for the outer call.
		boolean oldCH2Event = CH2Event;
		CH2Event = true;
		
		Bukkit.getServer().getPluginManager().callEvent(ev);
		
		CH2Event = oldCH2Event;
		
		if(ev.isCancelled()) return false;
		return true;
	}
	
	/**
	 * Asks other plugins if we can vacuum
	 * this item.
	 * 
	 * @param inventory
	 * 			The hopper inventory.
	 * @param item
	 * 			The Item to vacuum
	 * @return
	 * 			True if the vacuum is allowed
	 */
	public static boolean canVacuumItems(Inventory inventory, Item item){
		// Unlike moves, a missing inventory or item allows the vacuum.
		if(inventory == null || item == null) return true;
		
		InventoryPickupItemEvent ev = new InventoryPickupItemEvent(inventory, item);
		
		boolean oldCH2Event = CH2Event;
		CH2Event = true;
		
		Bukkit.getServer().getPluginManager().callEvent(ev);

		CH2Event = oldCH2Event;

		if(ev.isCancelled()) return false;
		return true;
	}
	
	/**
	 * Is this a CH2 event?
	 * If so all transfer and
	 * vacuume evnets should 
	 * be ignored.
	 * 
	 * @return
	 * 			True while a CH2 event is being fired.
	 */
	public static boolean isCH2Event(){
		return CH2Event;
	}
}
