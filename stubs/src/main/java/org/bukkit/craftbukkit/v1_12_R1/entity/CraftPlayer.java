// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer: a player with permissions, a hand, a cursor, an open window and its chat.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.Container;
import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class CraftPlayer implements Player {
	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
	private final EntityPlayer handle = new EntityPlayer(this);
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	private boolean sneaking;
	private GameMode gameMode = GameMode.SURVIVAL;
	private ItemStack cursor = new ItemStack(Material.AIR);
	private CraftInventoryView openView;
	private int lastWindowId;

	public CraftPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		// Always the first world at 0, 64, 0 in this stub, where a real player's location follows
		// the player.
		return new Location(Bukkit.getWorlds().get(0), 0, 64, 0);
	}

	public void remove() {
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
		PermissionAttachment attachment = new PermissionAttachment();
		attachment.setPermission(name, value);
		attachments.add(attachment);
		return attachment;
	}

	public boolean hasPermission(String name) {
		for (PermissionAttachment attachment : attachments) {
			if (attachment.getPermissions().containsKey(name)) return attachment.getPermissions().get(name);
		}
		return isOp();
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public CraftInventoryPlayer getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item == null ? new ItemStack(Material.AIR) : item;
	}

	public CraftInventoryView openInventory(Inventory inventory) {
		CraftInventoryView view = new CraftInventoryView(this, inventory);
		InventoryOpenEvent event = new InventoryOpenEvent(view);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) return null;
		closeInventory();
		openView = view;
		inventory.getViewers().add(this);
		handle.activeContainer = new Container(++lastWindowId);
		return view;
	}

	public CraftInventoryView getOpenInventory() {
		return openView;
	}

	public void closeInventory() {
		if (openView == null) return;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(openView));
		openView.getTopInventory().getViewers().remove(this);
		openView = null;
		handle.activeContainer = handle.defaultContainer;
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
