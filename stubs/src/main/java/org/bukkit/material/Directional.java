// Stand-in for the Spigot 1.12.2 interface org.bukkit.material.Directional.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public interface Directional {
	BlockFace getFacing();
}
