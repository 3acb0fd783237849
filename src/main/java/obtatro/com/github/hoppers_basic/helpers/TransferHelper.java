/*
 * Plans and applies item moves between inventories. The Filter overload of transfer walks the
 * source slots reachable through a face and skips items the filter rejects or the face may not
 * take. For each remaining item it calls the item overload, which picks a destination slot: first
 * a similar stack with room, then an empty slot. The returned TransferResult only describes the
 * move, and transferItem applies it to both inventories. Brewing stands and furnaces limit slots
 * and placement by side through their server tile entities; other inventories expose every slot.
 */
package obtatro.com.github.hoppers_basic.helpers;

import net.minecraft.server.v1_12_R1.EnumDirection;
import net.minecraft.server.v1_12_R1.IInventory;
import net.minecraft.server.v1_12_R1.TileEntityBrewingStand;
import net.minecraft.server.v1_12_R1.TileEntityFurnace;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class TransferHelper {

	/**
	 * Describes one planned move: the slots default to -1 until set, ejectSlot is set only by the
	 * Filter overload, and item is the copy used when a new destination stack must be created.
	 */
	public static class TransferResult {
		public int ejectSlot = -1;
		public int insertSlot = -1;
		public int moveAmount = -1;

		public ItemStack item = null;
		public Inventory destination, source;
	}

	/**
	 * Any face other than up, down and the four sides, such as a diagonal, maps to WEST.
	 */
	private static EnumDirection directionFromFace(BlockFace face) {
		if (face == BlockFace.UP) {
			return EnumDirection.UP;
		}
		if (face == BlockFace.DOWN) {
			return EnumDirection.DOWN;
		}
		if (face == BlockFace.NORTH) {
			return EnumDirection.NORTH;
		}
		if (face == BlockFace.EAST) {
			return EnumDirection.EAST;
		}
		if (face == BlockFace.SOUTH) {
			return EnumDirection.SOUTH;
		}
		return EnumDirection.WEST;
	}

	/**
	 * A null inventory gives no slots, and a null face or any other inventory type gives every
	 * index from 0 to size-1. With a non-null face the inventory must be a CraftInventory, or the
	 * cast throws.
	 */
	private static int[] getSlotsForFace(BlockFace face, Inventory inventory) {
		if (inventory == null) {
			return new int[0];
		}

		if (face != null) {
			EnumDirection dir = directionFromFace(face);
			IInventory iinv = ((CraftInventory) inventory).getInventory();

			if (iinv instanceof TileEntityBrewingStand) {
				return ((TileEntityBrewingStand) iinv).getSlotsForFace(dir);
			}
			if (iinv instanceof TileEntityFurnace) {
				return ((TileEntityFurnace) iinv).getSlotsForFace(dir);
			}
		}

		int[] result = new int[inventory.getSize()];

		for (int slot = 0; slot < inventory.getSize(); slot++) {
			result[slot] = slot;
		}

		return result;
	}

	/**
	 * Only brewing stands and furnaces can refuse; the check runs on a server copy of the item.
	 */
	private static boolean canPlaceItemThroughFace(BlockFace face, Inventory inventory, int slot, ItemStack item) {
		if (face != null) {
			EnumDirection dir = directionFromFace(face);

			IInventory iinv = ((CraftInventory) inventory).getInventory();

			if (iinv instanceof TileEntityBrewingStand) {
				return ((TileEntityBrewingStand) iinv).canPlaceItemThroughFace(slot, CraftItemStack.asNMSCopy(item),
						dir);
			}
			if (iinv instanceof TileEntityFurnace) {
				return ((TileEntityFurnace) iinv).canPlaceItemThroughFace(slot, CraftItemStack.asNMSCopy(item), dir);
			}
		}
		return true;
	}

	private static boolean canTakeItemThroughFace(BlockFace face, Inventory inventory, int slot, ItemStack item) {
		if (face != null) {
			EnumDirection dir = directionFromFace(face);

			IInventory iinv = ((CraftInventory) inventory).getInventory();

			if (iinv instanceof TileEntityBrewingStand) {
				return ((TileEntityBrewingStand) iinv).canTakeItemThroughFace(slot, CraftItemStack.asNMSCopy(item),
						dir);
			}
			if (iinv instanceof TileEntityFurnace) {
				return ((TileEntityFurnace) iinv).canTakeItemThroughFace(slot, CraftItemStack.asNMSCopy(item), dir);
			}
		}
		return true;
	}

	public static TransferResult transfer(BlockFace face, Inventory source, Inventory destination, ItemStack sItem, int limit) {
		if (destination == null || sItem == null) {
			return null;
		}

		int[] slots = getSlotsForFace(face, destination);

		for (int slot : slots) {

			ItemStack dItem = destination.getItem(slot);
		
			if (dItem != null && sItem.getType() == dItem.getType() && sItem.isSimilar(dItem)) {
				// Placement is checked with a copy of the stack already in the slot, which is
				// similar to sItem.
				if(!canPlaceItemThroughFace(face, destination, slot, dItem.clone()))
					continue;
				
				// Room left in the slot, capped by the source amount and then by limit: a slot
				// holding 60 of 64 with a source of 10 and a limit of 1 moves 1.
				int moveAmount = dItem.getMaxStackSize() - dItem.getAmount();

				if (moveAmount > sItem.getAmount()) {
					moveAmount = sItem.getAmount();
				}

				if (moveAmount > limit) {
					moveAmount = limit;
				}

				// A full slot yields zero and is passed over, so the empty-slot pass can still
				// run.
				if (moveAmount != 0) {
					TransferResult result = new TransferResult();

					result.item = dItem.clone();
					result.moveAmount = moveAmount;
					result.insertSlot = slot;
					result.destination = destination;
					result.source = source;

					return result;
				}
			}
		}

		// Second pass: the first empty slot the face accepts takes the whole source amount, capped
		// by limit.
		for (int slot : slots) {

			ItemStack dItem = destination.getItem(slot);
			
			if (dItem == null || dItem.getType() == Material.AIR) {
				if(canPlaceItemThroughFace(face, destination, slot, sItem.clone())){
					
					int moveAmount = sItem.getAmount();
	
					if (moveAmount > limit) {
						moveAmount = limit;
					}
	
					TransferResult result = new TransferResult();
	
					result.item = sItem.clone();
					result.moveAmount = moveAmount;
					result.insertSlot = slot;
					result.destination = destination;
					result.source = source;
	
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the move planned for the first source slot that passes; result.item is replaced with
	 * a copy of the source stack and ejectSlot is set.
	 */
	public static TransferResult transfer(BlockFace face, Inventory source, Inventory destination, Filter filter, int limit) {
		if (source == null || destination == null) {
			return null;
		}

		int[] slots = getSlotsForFace(face, source);

		for (int slot : slots) {
			ItemStack sItem = source.getItem(slot);

			if (sItem != null) {

				if (filter != null && !filter.isAcceptable(sItem)) {
					continue;
				}
				
				// With a null face no item is taken.
				if(face == null || !canTakeItemThroughFace(face, source, slot, sItem.clone())){
					continue;
				}

				TransferResult result = transfer(face, source, destination, sItem, limit);

				if (result != null) {
					result.item = sItem.clone();
					result.ejectSlot = slot;
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Returns a changed copy and leaves the input alone; a null item or a zero change yields air,
	 * and a stack of 5 with -1 gives a copy holding 4.
	 */
	public static ItemStack updateAmount(ItemStack item, int amount) {
		if (item == null || amount == 0) {
			return new ItemStack(Material.AIR);
		}

		ItemStack clone = item.clone();

		clone.setAmount(item.getAmount() + amount);

		return clone;
	}

	/**
	 * Applies a planned move: the source slot loses moveAmount, and the destination slot gains it,
	 * or receives a new stack of moveAmount copied from result.item when empty. Passing a null
	 * source only inserts.
	 */
	public static void transferItem(Inventory source, Inventory destination, TransferResult result) {
		if(result == null){
			return;
		}
		
		if (source != null) {
			ItemStack item = source.getItem(result.ejectSlot);
			item.setAmount(item.getAmount() - result.moveAmount);
			source.setItem(result.ejectSlot, item);
		}

		if (destination != null) {
			ItemStack item = destination.getItem(result.insertSlot);
			if (item == null) {
				item = result.item.clone();
				item.setAmount(result.moveAmount);
				destination.setItem(result.insertSlot, item);
			} else {
				item.setAmount(item.getAmount() + result.moveAmount);
				destination.setItem(result.insertSlot, item);
			}

		}
	}
}
