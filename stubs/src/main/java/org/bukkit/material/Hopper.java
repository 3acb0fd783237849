// Stand-in for the Spigot 1.12.2 class org.bukkit.material.Hopper: the facing is the low three bits of the data.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Hopper extends MaterialData implements Directional {
	public Hopper(byte data) {
		super(data);
	}

	public BlockFace getFacing() {
		switch (getData() & 7) {
		case 2:
			return BlockFace.NORTH;
		case 3:
			return BlockFace.SOUTH;
		case 4:
			return BlockFace.WEST;
		case 5:
			return BlockFace.EAST;
		default:
			return BlockFace.DOWN;
		}
	}
}
