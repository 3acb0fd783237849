// Stand-in for the Spigot 1.12.2 interface org.bukkit.Chunk.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public interface Chunk {
	World getWorld();

	int getX();

	int getZ();

	Block getBlock(int x, int y, int z);

	BlockState[] getTileEntities();
}
