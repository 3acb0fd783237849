// Stand-in for the Spigot 1.12.2 interface org.bukkit.World.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Chunk[] getLoadedChunks();

	Chunk getChunkAt(int x, int z);

	Block getBlockAt(int x, int y, int z);

	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	Item dropItem(Location location, ItemStack item);

	void playEffect(Location location, Effect effect, int data, int radius);
}
