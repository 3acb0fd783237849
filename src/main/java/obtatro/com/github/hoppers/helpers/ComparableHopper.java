/*
 * Moves at most one item per call for a comparable hopper. pull draws from the block above and
 * push feeds the block the hopper faces; either side can be a storage block or, when that block is
 * a rail, a storage or hopper minecart near it. Both plan the move with TransferHelper.transfer,
 * limited to 1 and filtered by the hopper's own contents, and apply it with transferItem only when
 * a plan exists.
 */
package obtatro.com.github.hoppers.helpers;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.material.Directional;

public class ComparableHopper {
	public static Random random = new Random();

	public static void pull(Block block) {
		Block above = block.getRelative(BlockFace.UP);
		
		if(above == null) return;
	
		Inventory source = null;
		Material aboveType = above.getType();
		
		if(above.getState() instanceof InventoryHolder) { //Any storage block, including shulker boxes.
			source = ((InventoryHolder) above.getState()).getInventory();
			
		} else if(aboveType == Material.RAILS || aboveType == Material.ACTIVATOR_RAIL || 
			aboveType == Material.DETECTOR_RAIL || aboveType == Material.POWERED_RAIL) {
			
			source = Util.getMineCartInventory(above);
		}
		
		if(source != null) {
			InventoryHolder hopper = (InventoryHolder) block.getState();
			
			// DOWN is the source's bottom face, so furnaces and brewing stands offer only the
			// slots they expose downward.
			TransferHelper.TransferResult result = TransferHelper.transfer(BlockFace.DOWN, source, hopper.getInventory(), new Filter(block), 1, false);
			
			if(result == null) return;
			
			TransferHelper.transferItem(source, hopper.getInventory(), result);
		}
	}

	public static void push(Block block) {
		Directional direction = (Directional) block.getState().getData();
		Block output = block.getRelative(direction.getFacing());
	
		Inventory destination = null;
		Material outputType = output.getType();
		
		if(output.getState() instanceof InventoryHolder) { //Any storage block, including shulker boxes.
			destination = ((InventoryHolder) output.getState()).getInventory();
			
		} else if(outputType == Material.RAILS || outputType == Material.ACTIVATOR_RAIL || 
			outputType == Material.DETECTOR_RAIL || outputType == Material.POWERED_RAIL) {
			
			destination = Util.getMineCartInventory(output);
		}
		
		if(destination != null) {
			InventoryHolder hopper = (InventoryHolder) block.getState();
			
			// The face passed is the destination's face touching the hopper. keep1 stops push from
			// sending away the hopper's last item of a kind, which would remove that item from its
			// own filter.
			TransferHelper.TransferResult result = TransferHelper.transfer(direction.getFacing().getOppositeFace(), hopper.getInventory(), destination, new Filter(block), 1, true);
			
			if(result == null) return;
			
			TransferHelper.transferItem(hopper.getInventory(), destination, result);
		}
	}
}
