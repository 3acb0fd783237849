// Stand-in for the Spigot 1.12.2 enum org.bukkit.Material: the materials this project and its tests use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, WOOD, LOG, SAND, GLASS, WOOL, OBSIDIAN, DIAMOND, STICK, COAL,
	IRON_ORE, GOLD_ORE, IRON_INGOT, GOLD_INGOT, PAPER, WEB, SUGAR, SPIDER_EYE, NETHER_STALK,
	BLAZE_ROD, BLAZE_POWDER, GLASS_BOTTLE, POTION(1), BUCKET(16), WATER_BUCKET(1), LAVA_BUCKET(1),
	CHEST, TRAPPED_CHEST, FURNACE, BURNING_FURNACE, DISPENSER, DROPPER, HOPPER, BREWING_STAND,
	/**
	 * Purple shulker box stacks to 64 here; Bukkit gives it 1.
	 */
	PURPLE_SHULKER_BOX, ENDER_CHEST, ENCHANTMENT_TABLE, REDSTONE_BLOCK, REDSTONE,
	REDSTONE_COMPARATOR, REDSTONE_TORCH_ON, RAILS, ACTIVATOR_RAIL, DETECTOR_RAIL, POWERED_RAIL;

	private final int maxStack;

	Material() {
		this(64);
	}

	Material(int maxStack) {
		this.maxStack = maxStack;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
