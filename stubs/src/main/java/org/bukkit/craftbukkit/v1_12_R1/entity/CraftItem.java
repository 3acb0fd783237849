// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem: a dropped item lying in a world.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem implements Item {
	private final UUID uniqueId = UUID.randomUUID();
	private final CraftWorld world;
	private final Location location;
	private ItemStack stack;

	public CraftItem(CraftWorld world, Location location, ItemStack stack) {
		this.world = world;
		this.location = new Location(world, location.getX(), location.getY(), location.getZ());
		this.stack = stack.clone();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return new Location(world, location.getX(), location.getY(), location.getZ());
	}

	public void remove() {
		world.getEntities().remove(this);
	}

	public ItemStack getItemStack() {
		// A copy is returned, so changing it leaves the dropped item alone, unlike CraftBukkit's
		// mirror of the entity's item.
		return stack.clone();
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack.clone();
	}
}
