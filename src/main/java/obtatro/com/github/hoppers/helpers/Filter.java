/*
 * Whitelist for a comparable hopper: isAcceptable passes an item only when some stack in the
 * hopper's own inventory has the same type and isSimilar to it, so the hopper's current contents
 * decide what may move.
 */
package obtatro.com.github.hoppers.helpers;

import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Filter {
	public Block block;
	public ItemStack[] blackList;
	public boolean blackListed = false;
	
	public Filter(Inventory i) {
		this(InventoryHelper.getBlock(i));
	}
	
	public Filter(Block b) {
		block = b;
	}
	
	public boolean isMatching(ItemStack item, ItemStack filter) {
		if(item == null || filter == null)
			return false;
		
		if(filter.getType() != item.getType())
			return false;
		
		return filter.isSimilar(item);
	}
	
	public boolean isAcceptable(ItemStack item) {
		Inventory inventory = ((Hopper) block.getState()).getInventory();
		
		for(ItemStack filter : inventory.getContents()) {
			if(isMatching(item, filter)) {
				return true;
			}
		}
		
		return false;
	}
}
