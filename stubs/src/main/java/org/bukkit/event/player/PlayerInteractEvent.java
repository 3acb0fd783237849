// Stand-in for the Spigot 1.12.2 class org.bukkit.event.player.PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Plain flag, unlike Bukkit, which sets block and item use to DENY when cancelled.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final BlockFace clickedFace;
	private final EquipmentSlot hand;

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
		this(who, action, item, clickedBlock, clickedFace, EquipmentSlot.HAND);
	}

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace, EquipmentSlot hand) {
		super(who);
		this.hand = hand;
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.clickedFace = clickedFace;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public BlockFace getBlockFace() {
		return clickedFace;
	}

	public EquipmentSlot getHand() {
		return hand;
	}
}
