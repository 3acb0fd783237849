// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.TileEntityFurnace: slot 0 input, 1 fuel, 2 result, and which face reaches which.
package net.minecraft.server.v1_12_R1;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class TileEntityFurnace implements IInventory {
	/**
	 * Six fuels only; Minecraft accepts any burnable item as fuel.
	 */
	private static final List<Material> FUELS = Arrays.asList(Material.COAL, Material.LOG, Material.WOOD, Material.STICK, Material.LAVA_BUCKET, Material.BLAZE_ROD);

	public int[] getSlotsForFace(EnumDirection direction) {
		if (direction == EnumDirection.DOWN) return new int[] { 2, 1 };
		if (direction == EnumDirection.UP) return new int[] { 0 };
		return new int[] { 1 };
	}

	public boolean canPlaceItemThroughFace(int slot, ItemStack item, EnumDirection direction) {
		if (slot == 2) return false;
		if (slot == 1) return FUELS.contains(item.getType()) || item.getType() == Material.BUCKET;
		return true;
	}

	public boolean canTakeItemThroughFace(int slot, ItemStack item, EnumDirection direction) {
		if (direction == EnumDirection.DOWN && slot == 1) return item.getType() == Material.WATER_BUCKET || item.getType() == Material.BUCKET;
		return true;
	}
}
