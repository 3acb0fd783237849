// Stand-in for the Spigot 1.12.2 interface org.bukkit.block.BlockState.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {
	Block getBlock();

	MaterialData getData();

	byte getRawData();
}
