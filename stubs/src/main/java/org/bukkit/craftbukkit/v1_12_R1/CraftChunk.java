// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.CraftChunk: one 16x16 column of a world.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftChunk implements Chunk {
	private final CraftWorld world;
	private final int x, z;

	public CraftChunk(CraftWorld world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public Block getBlock(int x, int y, int z) {
		return world.getBlockAt((this.x << 4) | (x & 15), y, (this.z << 4) | (z & 15));
	}

	public BlockState[] getTileEntities() {
		return world.getTileEntities(this);
	}
}
