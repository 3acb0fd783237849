/*
 * Plans and applies item moves between inventories in two steps. The transfer overloads only read:
 * the source version walks source slots, checks the filter and face rules, asks the destination
 * version for a target slot and amount, and returns a TransferResult or null. transferItem then
 * writes the planned change into both inventories. Face rules come from the server's furnace and
 * brewing stand tile entities; any other inventory, or a null face, exposes all slots and allows
 * any item.
 */
package obtatro.com.github.hoppers.helpers;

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

public class TransferHelper {
	public static class TransferResult {
		/**
		 * -1 marks a slot not yet chosen; the destination-only transfer leaves ejectSlot at -1 for
		 * the source version to fill.
		 */
		public int ejectSlot = -1;
		public int insertSlot = -1;

		public int moveAmount = -1;
		public ItemStack item = null;
	}
	
	/**
	 * Any face other than the five checked, such as a diagonal or SELF, maps to WEST.
	 */
	private static EnumDirection directionFromFace(BlockFace face) {
		if (face == BlockFace.UP)
			return EnumDirection.UP;
		if (face == BlockFace.DOWN)
			return EnumDirection.DOWN;
		if (face == BlockFace.NORTH)
			return EnumDirection.NORTH;
		if (face == BlockFace.EAST)
			return EnumDirection.EAST;
		if (face == BlockFace.SOUTH)
			return EnumDirection.SOUTH;
		return EnumDirection.WEST;
	}

	private static int[] getSlotsForFace(BlockFace face,
			Inventory inventory) {

		if (face != null) {
			EnumDirection dir = directionFromFace(face);
			IInventory iinv = ((CraftInventory) inventory).getInventory();
			
			if (iinv instanceof TileEntityBrewingStand)
				return ((TileEntityBrewingStand) iinv)
						.getSlotsForFace(dir);
	
			if (iinv instanceof TileEntityFurnace)
				return ((TileEntityFurnace) iinv)
						.getSlotsForFace(dir);
		}

		int[] result = new int[inventory.getSize()];

		for (int slot = 0; slot < inventory.getSize(); ++slot) {
			result[slot] = slot;
		}

		return result;
	}

	private static boolean canPlaceItemThroughFace(BlockFace face, Inventory inventory, int slot, ItemStack item) {
		if (face != null) {
			EnumDirection dir = directionFromFace(face);
			IInventory iinv = ((CraftInventory) inventory).getInventory();

			if (iinv instanceof TileEntityBrewingStand) 
				return ((TileEntityBrewingStand) iinv).canPlaceItemThroughFace(slot, CraftItemStack.asNMSCopy(item),
						dir);
		

			if (iinv instanceof TileEntityFurnace) 
				return ((TileEntityFurnace) iinv).canPlaceItemThroughFace(slot, CraftItemStack.asNMSCopy(item),
					dir);
		}
		return true;
	}

	private static boolean canTakeItemThroughFace(BlockFace face, Inventory inventory, int slot, ItemStack item) {
		if (face != null) {
			EnumDirection dir = directionFromFace(face);
			IInventory iinv = ((CraftInventory) inventory).getInventory();

			if (iinv instanceof TileEntityBrewingStand) 
				return ((TileEntityBrewingStand) iinv).canTakeItemThroughFace(slot, CraftItemStack.asNMSCopy(item),
						dir);
			

			if (iinv instanceof TileEntityFurnace)
				return ((TileEntityFurnace) iinv).canTakeItemThroughFace(slot, CraftItemStack.asNMSCopy(item),
							dir);	
		}
		return true;
	}

	/**
	 * Sums the stacks like what in the given slots, except the slot ignore; for example, two other
	 * stacks of 3 and 5 give 8. The filter is used only for its isMatching comparison.
	 */
	private static int totalInInventory(Inventory inventory, int[] slots, ItemStack what, Filter filter, int ignore) {
		int total = 0;

		for (int slot : slots) {
			if(slot != ignore) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					if(filter.isMatching(item, what)) {
						total += item.getAmount();
					}
				}
			}
		}

		return total;
	}

	///The interesting logy part's of the transfer.

	public static TransferResult transfer(BlockFace face, Inventory destination, ItemStack sItem, int limit) {

		// The first pass merges into existing similar stacks and the second uses an empty slot, so
		// partial stacks fill before new slots are taken.
		int[] slots = getSlotsForFace(face, destination);
		for (int slot : slots) {
			ItemStack dItem = destination.getItem(slot);
			if (dItem != null) {
				if (sItem.getType() == dItem.getType()) {
					if (sItem.isSimilar(dItem)) {
						if (canPlaceItemThroughFace(face, destination, slot, dItem.clone())) {
							// The amount is the least of the free room, the source amount and
							// limit. For example, a stack of 60 of 64 with 10 offered and limit 1
							// gives 1; a full stack gives 0 and is passed over.
							int transferAmount = dItem.getMaxStackSize() - dItem.getAmount();
							if (transferAmount > sItem.getAmount())
								transferAmount = sItem.getAmount();
							if (transferAmount > limit)
								transferAmount = limit;

							if (transferAmount != 0) {
								TransferResult result = new TransferResult();
								result.item = dItem.clone();
								result.moveAmount = transferAmount;
								result.insertSlot = slot;

								return result;
							}
						}
					}
				}
			}
		}
		
		for (int slot : slots) {
			ItemStack dItem = destination.getItem(slot);
			
			if (dItem == null || dItem.getType() == Material.AIR) {
				if (canPlaceItemThroughFace(face, destination, slot, sItem.clone())) {
					int transferAmount = sItem.getAmount();
					if (transferAmount > limit)
						transferAmount = limit;

					TransferResult result = new TransferResult();
					result.item = sItem.clone();
					result.moveAmount = transferAmount;
					result.insertSlot = slot;

					return result;
				}
			}
		}

		return null;
	}
	
	//Source to destination transfer with filter.
	public static TransferResult transfer(BlockFace face, Inventory source, Inventory destination, Filter filter, int limit, boolean keep1) {

		if (source == null || destination == null)
			return null;

		int[] slots = getSlotsForFace(face, source);
		for (int slot : slots) {
			ItemStack sItem = source.getItem(slot);
			if (sItem != null) {
				// A null filter accepts everything; a null face moves nothing, since the face
				// check below fails.
				if (filter == null || filter.isAcceptable(sItem)) {
					if (face != null && canTakeItemThroughFace(face, source, slot, sItem.clone())) {
						TransferResult result = transfer(face, destination, sItem, limit);
						if (result != null) {
							if (keep1) {
								int amount = sItem.getAmount();
								int staying = amount - result.moveAmount;

								int otherStacks = totalInInventory(source, slots, sItem, filter, slot);

								// This applies only when the move would leave none of the item
								// anywhere in the source. A lone single item is skipped and the
								// next slot tried, while a stack of 3 sends 2 and keeps 1. With
								// limit 1 and 3 present, staying is 2 and nothing changes.
								if (staying == 0 && otherStacks == 0) {
									if (amount <= 1)
										continue;
									else
										result.moveAmount = amount - 1;
								}
							}
							// The source stack replaces the destination clone that the inner call
							// stored, so transferItem creates new stacks from the item actually
							// moved.
							result.item = sItem.clone();
							result.ejectSlot = slot;

							return result;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Returns a changed clone, never the given stack: 5 with -1 gives 4, while a null item or a
	 * zero change gives an air stack.
	 */
	public static ItemStack updateAmount(ItemStack item, int amount) {
		if (item == null || amount == 0) {
			return new ItemStack(Material.AIR);
		}

		ItemStack clone = item.clone();
		clone.setAmount(item.getAmount() + amount);
		return clone;
	}

	public static void transferItem(Inventory source, Inventory destination, TransferResult result) {
		if (result == null)
			return;

		// Reduces the stack at ejectSlot in place, so ejectSlot must be set and the source must
		// hold a stack there; a result from the destination-only transfer needs a null source.
		if (source != null) {
			ItemStack item = source.getItem(result.ejectSlot);
			item.setAmount(item.getAmount() - result.moveAmount);
			source.setItem(result.ejectSlot, item);
		}

		if (destination != null) {
			ItemStack item = destination.getItem(result.insertSlot);
			// An empty slot gets a clone of result.item with exactly moveAmount; otherwise the
			// amount is added to the existing stack.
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
