// Stand-in for the Spigot 1.12.2 interface org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	void setType(Material type);

	void setData(byte data);

	Block getRelative(BlockFace face);

	BlockState getState();

	World getWorld();

	Location getLocation();

	Chunk getChunk();

	int getX();

	int getY();

	int getZ();

	boolean isBlockPowered();
}
