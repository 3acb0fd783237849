// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer: slot 0 is the main hand, the off hand is kept beside the slots.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.InventorySubcontainer;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	/**
	 * Not a slot here, unlike CraftBukkit's slot 40.
	 */
	private ItemStack offHand;

	public CraftInventoryPlayer(HumanEntity player) {
		super(player, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), InventoryType.PLAYER.getDefaultTitle(), new InventorySubcontainer());
	}

	/**
	 * Always slot 0, unlike CraftBukkit, which uses the selected hotbar slot.
	 */
	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}

	public ItemStack getItemInHand() {
		return getItemInMainHand();
	}

	public ItemStack getItemInOffHand() {
		return offHand == null || offHand.getAmount() <= 0 ? new ItemStack(Material.AIR) : offHand;
	}

	public void setItemInOffHand(ItemStack item) {
		offHand = item;
	}
}
