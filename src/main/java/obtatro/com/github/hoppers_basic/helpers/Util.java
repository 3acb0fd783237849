/*
 * Helper checks for upgraded hoppers and recipe ingredients. Upgrade checks read boolean flags
 * stored per block through YAMLWorld, and are false for a null block or any block that is not a
 * hopper. Other routines find a storage or hopper minecart beside a block and decide whether an
 * inventory will take an item. That decision combines the comparable filter with a dry run of
 * TransferHelper.transfer. Ingredients, which are either material names or plugin upgrade items,
 * are parsed and compared here as well.
 */
package obtatro.com.github.hoppers_basic.helpers;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.minecart.HopperMinecart;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.items.Upgrade;

public class Util {

	/**
	 * Reads the general upgraded flag; the two-argument form reads the flag named by id instead.
	 */
	public static boolean hasUpgrade(Block block) {
		if (block == null) {
			return false;
		}

		if (block.getType() != Material.HOPPER) {
			return false;
		}

		return YAMLWorld.getBoolean(block, "upgraded", false);
	}

	/**
	 * Resolves the inventory's block first, so an inventory without a block holder counts as not
	 * upgraded.
	 */
	public static boolean hasUpgrade(Inventory inventory) {
		return hasUpgrade(InventoryHelper.getBlock(inventory));
	}

	public static boolean hasUpgrade(Block block, String id) {
		if (block == null) {
			return false;
		}

		if (block.getType() != Material.HOPPER) {
			return false;
		}

		return YAMLWorld.getBoolean(block, id, false);
	}

	public static boolean hasUpgrade(Inventory inventory, String id) {
		return hasUpgrade(InventoryHelper.getBlock(inventory), id);
	}

	/**
	 * Searches a box reaching 1 block each way from the block's location and returns the first
	 * storage or hopper minecart found in iteration order, or null.
	 */
	public static Inventory getMineCartInventory(Block block) {
		Collection<Entity> nearBy = block.getWorld().getNearbyEntities(block.getLocation(), 1, 1, 1);

		if (!nearBy.isEmpty()) {
			for (Entity ent : nearBy) {
				if (ent instanceof StorageMinecart) {
					return ((StorageMinecart) ent).getInventory();
				}
				if (ent instanceof HopperMinecart) {
					return ((HopperMinecart) ent).getInventory();
				}
			}
		}

		return null;
	}

	/**
	 * Filtering applies only to a block-backed inventory with the comparable upgrade, and any
	 * other inventory accepts every item; the Filter is rebuilt from stored data on each call.
	 */
	public static boolean isAcceptable(Inventory inventory, ItemStack item) {
		if (inventory == null) {
			return true;
		}

		Block block = InventoryHelper.getBlock(inventory);

		if (block == null) {
			return true;
		}

		if (!Util.hasUpgrade(inventory, "comparable")) {
			return true;
		}

		return new Filter(inventory).isAcceptable(item);
	}

	/**
	 * Dry run that plans inserting the full amount through face DOWN with no source and reports
	 * whether any slot fits; nothing is moved, and item must not be null.
	 */
	public static boolean canReciveItem(Inventory inventory, ItemStack item) {
		if (!isAcceptable(inventory, item)) {
			return false;
		}

		if (TransferHelper.transfer(BlockFace.DOWN, null, inventory, item, item.getAmount()) != null) {
			return true;
		}

		return false;
	}

	/**
	 * The first space-separated word is the id, and all words, the id included, are passed on as
	 * args.
	 */
	public static NBTItem parseIngredient(String line) {
		String[] args = line.split(" ");
		return parseIngredient(args[0], args);
	}

	/**
	 * A Material name takes precedence, and the id is looked up as an upgrade only when that
	 * fails; null results when neither matches.
	 */
	public static NBTItem parseIngredient(String id, String[] args) {

		NBTItem nbtItem = null;

		try {

			nbtItem = new NBTItem(new ItemStack(Material.valueOf(id)));

		} catch (Exception e) {
			// not a material name, fall back to the upgrade items below
		}

		if (nbtItem == null) {

			Upgrade upgrade = Plugin.getUpgrade(id);

			if (upgrade != null) {
				nbtItem = upgrade.newItem(args);
			}
		}

		return nbtItem;
	}

	/**
	 * Two nulls are equal, and otherwise the stacks must be similar and their upgrade ids must
	 * agree. When both name the same registered upgrade, its own compare decides, while an id with
	 * no registered upgrade counts as equal.
	 */
	public static boolean compareNBTItem(NBTItem item, NBTItem with) {
		
		if(item == null && with == null){
			return true;
		}

		if (item == null || with == null) {
			return false;
		}
		
		if (!item.item.isSimilar(with.item)) {
			Plugin.log("Reason 4: " + item.item.getType() + " / " + with.item.getType());
			return false;
		}

		String id1 = item.getNBTString("upgradeID", "");
		String id2 = with.getNBTString("upgradeID", "");

		if (id1.isEmpty() && id2.isEmpty()) {
			return true;
		}
		if (!id1.equals(id2)) {
			return false;
		}
		if (id1.isEmpty()) {
			return true;
		}

		Upgrade upgrade = Plugin.getUpgrade(id1);

		if (upgrade == null) {
			return true;
		}

		if (upgrade.compare(item, with)) {
			return true;
		}

		return false;
	}
}
