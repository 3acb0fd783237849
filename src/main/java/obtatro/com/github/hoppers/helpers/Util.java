/*
 * Static helpers. isComparable tells whether a block is a hopper flagged comparable in YAMLWorld,
 * defaulting to false, and the Inventory overload resolves the block first. getMineCartInventory
 * returns the inventory of the first storage or hopper minecart found within one block of the
 * given block, or null.
 */
package obtatro.com.github.hoppers.helpers;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.minecart.HopperMinecart;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.inventory.Inventory;

public class Util {
	public static boolean isComparable(Block block) {
		if(block == null) return false;
		if(block.getType() != Material.HOPPER) return false;
		return YAMLWorld.getBoolean(block, "comparable", false);
	}
	public static boolean isComparable(Inventory inventory) {
		return isComparable(InventoryHelper.getBlock(inventory));
	}
	
	public static Inventory getMineCartInventory(Block block) {
		Collection<Entity> nearBy = block.getWorld().getNearbyEntities(block.getLocation(), 1, 1, 1);
		
		if(!nearBy.isEmpty()) {
			for(Entity ent : nearBy) {
				if(ent instanceof StorageMinecart) {
					return ((StorageMinecart) ent).getInventory();
				} else if (ent instanceof HopperMinecart) {
					return ((HopperMinecart) ent).getInventory();
				}
			}
		}
		
		return null;
	}
}
