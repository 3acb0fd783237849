// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.TileEntityBrewingStand: slots 0-2 bottles, 3 ingredient, 4 fuel, and which face reaches which.
package net.minecraft.server.v1_12_R1;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class TileEntityBrewingStand implements IInventory {
	/**
	 * Five ingredients only; Minecraft accepts all brewing ingredients.
	 */
	private static final List<Material> INGREDIENTS = Arrays.asList(Material.NETHER_STALK, Material.SUGAR, Material.SPIDER_EYE, Material.BLAZE_POWDER, Material.REDSTONE);

	/**
	 * Bottom also gives 0, 1, 2, 4 here; Minecraft gives 0-3.
	 */
	public int[] getSlotsForFace(EnumDirection direction) {
		if (direction == EnumDirection.UP) return new int[] { 3 };
		return new int[] { 0, 1, 2, 4 };
	}

	public boolean canPlaceItemThroughFace(int slot, ItemStack item, EnumDirection direction) {
		if (slot == 3) return INGREDIENTS.contains(item.getType());
		if (slot == 4) return item.getType() == Material.BLAZE_POWDER;
		return item.getType() == Material.POTION || item.getType() == Material.GLASS_BOTTLE;
	}

	public boolean canTakeItemThroughFace(int slot, ItemStack item, EnumDirection direction) {
		return slot != 3 || item.getType() == Material.GLASS_BOTTLE;
	}
}
