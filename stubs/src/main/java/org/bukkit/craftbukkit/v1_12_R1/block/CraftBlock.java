// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock: a position in a world, equal to any other for the same position.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public CraftWorld getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public byte getData() {
		return world.getData(x, y, z);
	}

	public void setData(byte data) {
		world.setData(x, y, z, data);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Chunk getChunk() {
		return world.getChunkAt(x >> 4, z >> 4);
	}

	public boolean isBlockPowered() {
		// Only a redstone block next to it along any BlockFace, SELF and the diagonals included,
		// counts as power here; the real check reads redstone power.
		for (BlockFace face : BlockFace.values()) {
			if (getRelative(face).getType() == Material.REDSTONE_BLOCK) return true;
		}
		return false;
	}

	public BlockState getState() {
		switch (getType()) {
		case HOPPER:
			return new CraftHopper(this);
		case CHEST:
		case TRAPPED_CHEST:
			return new CraftChest(this);
		case FURNACE:
		case BURNING_FURNACE:
			return new CraftFurnace(this);
		case BREWING_STAND:
			return new CraftBrewingStand(this);
		case DISPENSER:
			return new CraftDispenser(this);
		case DROPPER:
			return new CraftDropper(this);
		// Only the purple shulker box gets a ShulkerBox state; other colours fall to a plain
		// CraftBlockState, unlike CraftBukkit.
		case PURPLE_SHULKER_BOX:
			return new CraftShulkerBox(this);
		case ENDER_CHEST:
			return new CraftEnderChest(this);
		case ENCHANTMENT_TABLE:
			return new CraftEnchantingTable(this);
		default:
			return new CraftBlockState(this);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CraftBlock)) return false;
		CraftBlock block = (CraftBlock) other;
		return block.world == world && block.x == x && block.y == y && block.z == z;
	}

	@Override
	public int hashCode() {
		return ((world.getName().hashCode() * 31 + x) * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "CraftBlock{" + world.getName() + " " + x + "," + y + "," + z + " " + getType() + "}";
	}
}
