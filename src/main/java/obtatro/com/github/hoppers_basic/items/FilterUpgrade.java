/*
 * Defines the upgrade with ID "filter": a cobweb item named Advanced Filter Upgrade with tag [F],
 * three lore lines and a recipe map, with filterRequired returning true. The constructor stores
 * the instance in the static upgrade field.
 */
package obtatro.com.github.hoppers_basic.items;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import obtatro.com.github.hoppers_basic.NBTItem;

public class FilterUpgrade extends FunctionalUpgrade {
	
	public static FilterUpgrade upgrade;
	
	public FilterUpgrade() {
		upgrade = this;
	}
	
	@Override
	public String getUpgradeID() {
		return "filter";
	}
	
	@Override
	public Material getDefaultMaterial() {	
		return Material.WEB;
	}
	
	@Override
	public String getDefaultName() {	
		return "Advanced Filter Upgrade";
	}
	
	@Override
	public String getDefaultTag() {	
		return "[F]";
	}

	@Override
	public ArrayList<String> getDefaultLore() {
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("Upgrades a Comparable hoppers filter.");
		lore.add("Upgrade adds a more refined filter.");
		lore.add("Shift left click a coparable hopper to install.");
		
		return lore;
	}
	
	@Override
	public HashMap<Integer, Material> getDefaultRecipie() {
		// Keys 0 to 8: redstone at the even keys 0, 2, 6 and 8, paper at 1, 3, 5 and 7, and a gold
		// ingot at 4.
		HashMap<Integer, Material> recipie = new HashMap<Integer, Material>();
		recipie.put(0, Material.REDSTONE);
		recipie.put(1, Material.PAPER);
		recipie.put(2, Material.REDSTONE);
		recipie.put(3, Material.PAPER);
		recipie.put(4, Material.GOLD_INGOT);
		recipie.put(5, Material.PAPER);
		recipie.put(6, Material.REDSTONE);
		recipie.put(7, Material.PAPER);
		recipie.put(8, Material.REDSTONE);
		return recipie;
	}

	/**
	 * Returns exactly what the superclass install returns; the early return adds no step of its
	 * own.
	 */
	@Override
	public boolean installUpgrade(Player player, Block block, NBTItem item) {
		
		if (!super.installUpgrade(player, block, item)) return false;
		
		return true;
	}
	
	@Override
	public boolean filterRequired() {
		return true;
	}
}
