/*
 * Loads a hopper's item filter from the data stored for its block and decides whether an item may
 * pass. The constructor reads the strict and blacklist flags and one optional item per slot from
 * the keys filter_slot_0 onward, with as many slots as a dispenser inventory. isAcceptable then
 * tests an item against every slot through isMatching.
 */
package obtatro.com.github.hoppers_basic.helpers;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Filter {

	public Block block;

	/**
	 * When set, a match also needs isSimilar, so the item's metadata must agree as well as its
	 * material.
	 */
	public boolean strict = false;

	public ItemStack[] filter;
	
	public boolean blackListed = false;

	public Filter(Inventory inventory) {
		this(InventoryHelper.getBlock(inventory));
	}

	public Filter(Block block) {
		this.block = block;
		strict = Util.hasUpgrade(block, "filter");
		blackListed = Util.hasUpgrade(block, "black");

		int size = InventoryType.DISPENSER.getDefaultSize();

		filter = new ItemStack[size];

		for (int slot = 0; slot < size; slot++) {
			String key = "filter_slot_" + slot;

			if (YAMLWorld.hasKey(this.block, key)) {

				ItemStack item = YAMLWorld.getItemStack(this.block, key, null);

				if (item != null) {
					filter[slot] = item;
				}
			}
		}
	}

	/**
	 * The result is inverted for a blacklist, so there an empty slot or a null item counts as
	 * matching.
	 */
	public boolean isMatching(ItemStack item, ItemStack filter) {
		boolean accepted = false;
		
		if (item == null || filter == null) {
			accepted = false;
		}else if (filter.getType() == item.getType()) {
			if (strict) {
				accepted = filter.isSimilar(item);
			} else {
				accepted = true;
			}
		}
			
		if(blackListed) {
			return !accepted;
		}
		
		return accepted;
	}

	public boolean isAcceptable(ItemStack item) {
		if (item == null) {
			return false;
		}
		if (block != null && block.getType() == Material.HOPPER) {
			// A whitelist takes an item that some slot matches, a blacklist one that no slot lists.
			for (ItemStack filter : this.filter) {
				if (isMatching(item, filter) != blackListed) {
					return !blackListed;
				}
			}

			return blackListed;
		}
		// Items for a block that is missing or not a hopper always pass.
		return true;
	}
}
