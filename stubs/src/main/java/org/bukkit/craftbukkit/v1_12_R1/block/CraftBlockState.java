// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftBlockState.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.material.Hopper;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {
	private final CraftBlock block;
	private final byte data;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
		data = block.getData();
	}

	public Block getBlock() {
		return block;
	}

	public byte getRawData() {
		return data;
	}

	public MaterialData getData() {
		// Only hoppers get a typed MaterialData here; CraftBukkit picks the class from the block
		// type.
		return block.getType() == Material.HOPPER ? new Hopper(data) : new MaterialData(data);
	}
}
