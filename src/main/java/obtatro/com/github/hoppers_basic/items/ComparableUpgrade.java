/*
 * Defines the upgrade with ID "comparable": a hopper item named Comparable Hopper Upgrade with tag
 * [C], three lore lines, a recipe map and two config titles. The constructor stores the instance
 * in the static upgrade field, which the static title getters read, so an instance must be
 * constructed before they are called. postCreateConfig and loadSettings each fill a title only
 * when it is not already a string, so values set in the config are kept.
 */
package obtatro.com.github.hoppers_basic.items;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

import obtatro.com.github.hoppers_basic.Plugin;

public class ComparableUpgrade extends FunctionalUpgrade {
	
	public static ComparableUpgrade upgrade;
	
	public ComparableUpgrade() {
		upgrade = this;
	}
	
	@Override
	public String getUpgradeID() {
		return "comparable";
	}
	
	@Override
	public Material getDefaultMaterial() {	
		return Material.HOPPER;
	}
	
	@Override
	public String getDefaultName() {	
		return "Comparable Hopper Upgrade";
	}
	
	@Override
	public String getDefaultTag() {	
		return "[C]";
	}

	@Override
	public ArrayList<String> getDefaultLore() {
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("Upgrades a hopper into a Comparable hopper.");
		lore.add("Upgrade adds a basic filter.");
		lore.add("Shift left click a hopper to install.");
		
		return lore;
	}
	
	@Override
	public HashMap<Integer, Material> getDefaultRecipie() {
		// Keys 0 to 8 each name a material: redstone at 0 to 2 and 6 to 8, a comparator at 3, a
		// hopper at 4 and a lit redstone torch at 5.
		HashMap<Integer, Material> recipie = new HashMap<Integer, Material>();
		recipie.put(0, Material.REDSTONE);
		recipie.put(1, Material.REDSTONE);
		recipie.put(2, Material.REDSTONE);
		recipie.put(3, Material.REDSTONE_COMPARATOR);
		recipie.put(4, Material.HOPPER);
		recipie.put(5, Material.REDSTONE_TORCH_ON);
		recipie.put(6, Material.REDSTONE);
		recipie.put(7, Material.REDSTONE);
		recipie.put(8, Material.REDSTONE);
		return recipie;
	}

	public static String getInventoryTitle() {
		return upgrade.config.getString("inventory_title");
	}
	
	public static String getWhiteListInventoryTitle() {
		// Falls back to White List when the key is missing and passes the text through
		// Plugin.addColors, which getInventoryTitle does not do.
		return Plugin.addColors(upgrade.config.getString("filter-inventory-title","White List"));
	}
	
	@Override
	public void postCreateConfig(ConfigurationSection config) {
		if (!config.isString("inventory_title"))
			config.set("inventory_title", "Comparable Hopper");
	}
	
	@Override
	public void loadSettings(ConfigurationSection c) {
		super.loadSettings(c);
		
		if(!getConfig().isString("filter-inventory-title"))
			getConfig().set("filter-inventory-title", "White List");
	}

	@Override
	public boolean isfilterRequired() {
		return false;
	}

	@Override
	public boolean filterRequired() {
		return true;
	}
}
