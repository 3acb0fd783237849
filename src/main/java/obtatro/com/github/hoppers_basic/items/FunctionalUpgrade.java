/*
 * Base behaviour for upgrades that act on a hopper block: install checks, finding the blocks and
 * inventories a hopper reads from and writes to, and the item moves made on each call. pullItems
 * makes one transfer from the input inventory into the hopper, pushItems makes one transfer to the
 * output, and vacuumItems pulls dropped item entities near the hopper into it. On the block,
 * "reverse" swaps input and output through the boolean overloads, "speed" raises the limit for
 * each move to 64, and "comparable" adds a Filter. UUIDs of entities already vacuumed go into the
 * static dirtyItems list, which all instances share, until clearDirtyItems empties it.
 */
package obtatro.com.github.hoppers_basic.items;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import obtatro.com.github.hoppers_basic.CH2_API;
import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.helpers.Filter;
import obtatro.com.github.hoppers_basic.helpers.InventoryHelper;
import obtatro.com.github.hoppers_basic.helpers.TransferHelper;
import obtatro.com.github.hoppers_basic.helpers.Util;

@SuppressWarnings("deprecation")
public abstract class FunctionalUpgrade extends Upgrade implements HopperUpgrade {
	/**
	 * Created on the first vacuumed item and otherwise possibly null, so every read checks for
	 * null first.
	 */
	public static ArrayList<UUID> dirtyItems;
	
	/**
	 * The facing is ignored, so the checks are the same as in the three-argument form.
	 */
	public boolean installUpgrade(Player player, Block block, BlockFace direction, NBTItem item) {
		return installUpgrade(player, block, item);
	}
	
	/**
	 * Refuses a block that is not a hopper, or one that already carries this upgrade ID; in the
	 * second case it sends the localized message with %upgrade-name% replaced. Subclasses call
	 * this first and then add their own requirements.
	 */
	public boolean installUpgrade(Player player, Block block, NBTItem item) {
		if (block.getType() != Material.HOPPER) return false;
		if (Util.hasUpgrade(block, getUpgradeID())) {
			player.sendMessage(Plugin.getLangueSetting("upgrade-allready-installed").replace("%upgrade-name%", getItemName()));
			return false;
		}
		
		return true;
	}
	
	/*
		Util
	*/
	
	public boolean shouldOutputDown(Block block) {
		// True only when the block directly beneath is itself a hopper; in that case pushItems
		// tries that hopper before the normal output.
		Block under = block.getRelative(BlockFace.DOWN);
		if (under != null && under.getType() == Material.HOPPER) return true;

		return false;
	}
	
	public BlockFace getOutputDirection(Block block) {
		BlockState data = block.getState();
		if (data != null && data instanceof Hopper) {
			Hopper hopperState = (Hopper) data;
			
			// Each facing comes from a pair of raw values eight apart, for example 2 and 10 both
			// give NORTH. Any other value, or a state that is not a hopper, falls back to DOWN.
			switch(hopperState.getRawData()) {
			
			case 0:
			case 8:
				return BlockFace.DOWN;
				
			case 2:
			case 10:
				return BlockFace.NORTH;
				
			case 3:
			case 11:
				return BlockFace.SOUTH;
				
			case 4:
			case 12:
				return BlockFace.WEST;
				
			case 5:
			case 13:
				return BlockFace.EAST;
				
			default:
				return BlockFace.DOWN;
			}
			
		} else return BlockFace.DOWN;
	}
	
	public Block getOutputBlock(Block block) {
		BlockFace direction = getOutputDirection(block);
		return block.getRelative(direction);
	}
	
	/**
	 * A container gives its own inventory, and any of the four rail kinds gives the minecart
	 * inventory that Util finds there. Anything else gives null, which the push code treats as
	 * nothing to do.
	 */
	public Inventory getOutputInventory(Block block) {
		Block out = getOutputBlock(block);
		if (out == null) return null;
		
		BlockState target = out.getState();
		if (target != null && target instanceof InventoryHolder) {
			return ((InventoryHolder) target).getInventory();
			
		} else {
			Material type = out.getType();
			if (type == Material.RAILS
				|| type == Material.ACTIVATOR_RAIL
				|| type == Material.DETECTOR_RAIL
				|| type == Material.POWERED_RAIL) return Util.getMineCartInventory(out);
		}
		
		return null;
	}
	
	/**
	 * Input is always the block above, whichever way the hopper faces.
	 */
	public BlockFace getInputDirection(Block block) {
		return BlockFace.UP;
	}
	
	public Block getInputBlock(Block block) {
		return block.getRelative(getInputDirection(block));
	}
	
	public Inventory getInputInventory(Block block) {
		Block in = getInputBlock(block);
		if (in == null) return null;
		
		if (in.getState() instanceof InventoryHolder) {
			return ((InventoryHolder) in.getState()).getInventory();
			
		} else {
			Material type = in.getType();
			if (type == Material.RAILS
				|| type == Material.ACTIVATOR_RAIL
				|| type == Material.DETECTOR_RAIL
				|| type == Material.POWERED_RAIL) return Util.getMineCartInventory(in);
		}
		
		return null;
	}
	
	
	/**
	 * With inverted set, output and input swap: output becomes the block above and input becomes
	 * the faced block, so items travel the other way.
	 */
	public BlockFace getOutputDirection(Block block,boolean inverted) {
		return (!inverted) ? getOutputDirection(block) : getInputDirection(block);
	}
	
	public Block getOutputBlock(Block block,boolean inverted) {
		return (!inverted) ? getOutputBlock(block) : getInputBlock(block);
	}
	
	public Inventory getOutputInventory(Block block,boolean inverted) {
		return (!inverted) ? getOutputInventory(block) : getInputInventory(block);
	}
	
	public BlockFace getInputDirection(Block block,boolean inverted) {
		return (inverted) ? getOutputDirection(block) : getInputDirection(block);
	}
	
	public Block getInputBlock(Block block,boolean inverted) {
		return (inverted) ? getOutputBlock(block) : getInputBlock(block);
	}
	
	public Inventory getInputInventory(Block block,boolean inverted) {
		return (inverted) ? getOutputInventory(block) : getInputInventory(block);
	}
	
	/*
		Tic
	*/

	public static void clearDirtyItems() {
		if (dirtyItems != null) dirtyItems.clear();
	}

	/**
	 * Uses a range of 1.
	 */
	public boolean vacuumItems(Block block) { return vacuumItems(block,1); }
	
	public boolean vacuumItems(Block block,int Range) {
		Filter filter = null;
		int limit = 64;

		if (Util.hasUpgrade(block, "comparable")) {
			filter = new Filter(block);
		}
		
		// block.getLocation() is the block's lower corner, so the search box is centred Range/2
		// higher. With Range 1 the centre is 0.5 above the corner and the box extends 1 block in
		// each direction.
		Location loc = block.getLocation().add(0,Range * 0.5,0);
		Collection<Entity> nearBy = block.getWorld().getNearbyEntities(loc, Range, Range, Range);
		
		if (nearBy.isEmpty()) return false;
		
		BlockState state = block.getState();
		if (state != null && state instanceof InventoryHolder) {
			Inventory inventory = ((InventoryHolder) state).getInventory();

			for(Entity ent : nearBy) {
				if (ent instanceof Item) {
					UUID id = ent.getUniqueId();
					if (dirtyItems != null && dirtyItems.contains(id)) continue; // We have allready proccessed this item!
					
					Item itemEnt = (Item) ent;
					// A clone is transferred, so the entity's own stack changes only through
					// setItemStack or remove below.
					ItemStack itemStack = itemEnt.getItemStack().clone();

					if (filter == null || filter.isAcceptable(itemStack)) {
						
						int amount = itemStack.getAmount();
						TransferHelper.TransferResult result = TransferHelper.transfer(BlockFace.DOWN, null, inventory, itemStack, limit);

						// Nothing is moved unless TransferHelper found room and CH2_API allows the
						// pickup.
						if (result != null && CH2_API.canVacuumItems(inventory, itemEnt)) {
							
							TransferHelper.transferItem(null, inventory, result);
							// If the whole stack fit, the entity is removed; otherwise it keeps
							// the remainder. For example, 40 items with 24 moved leave 16 on the
							// ground.
							if (amount - result.moveAmount <= 0)  {
								ent.remove();
								
							} else itemEnt.setItemStack(TransferHelper.updateAmount(itemStack.clone(), -result.moveAmount));
							
							// limit starts at 64 and is reduced by the full stack size of each
							// entity picked up; once it reaches zero the method returns true at
							// once.
							limit -= amount;
							
							doSuckEffect(block, ent);
							
							if (dirtyItems == null) dirtyItems = new ArrayList<UUID>();
							dirtyItems.add(id); // Dont pick up if we have allready proccessed this turn!;
								
							if (limit <= 0) return true;
						}
					}
				}
			}
		}
		
		// Returns false when no entity was nearby, the block has no inventory, or the limit was
		// never used up, even if some items were picked up.
		return false;
	}
	
	public boolean pullItems(Block block) {
		// With "reverse", the source is the faced block instead of the block above.
		boolean inverted = Util.hasUpgrade(block, "reverse");

		Inventory source = getInputInventory(block,inverted);
		if (source == null) return false;

		Filter filter = null;
		// The speed upgrade moves up to 64 per call; without it, the configured basic rate
		// applies.
		int limit = (Util.hasUpgrade(block, "speed")) ? 64 : Plugin.BasicTransferRate; 
		
		if (Util.hasUpgrade(block, "comparable")) {
			filter = new Filter(block);
		}
		
		BlockState state = block.getState();
		if (state != null && state instanceof InventoryHolder) {
			InventoryHolder hopper = (InventoryHolder) state;
			
			// Move a single item stack
			TransferHelper.TransferResult result = TransferHelper.transfer( 
					getInputDirection(block,inverted).getOppositeFace(), 
					source, hopper.getInventory(),filter, limit);
			
			// Either no movable stack was found or CH2_API refused the move; in both cases neither
			// inventory is touched.
			if (result == null) return false;
			if (!CH2_API.canMoveItems(result, false)) return false;
			
			// The actual move happens only after CH2_API has allowed it.
			TransferHelper.transferItem(source, hopper.getInventory(), result);
			return true;
			
		}
		
		return false;
	}
	
	public boolean pushItemsToInventory(Block block,Inventory dest,boolean inverted) {
		// A null destination, such as a block with no inventory in front of the hopper, pushes
		// nothing.
		if (dest == null) return false;
		
		Filter filter = null;
		int limit = (Util.hasUpgrade(block, "speed")) ? 64 : Plugin.BasicTransferRate; 
		
		// Finds the block that owns dest, so a hopper's filter follows its block; when no such
		// block is found, the inventory itself is checked for the upgrade.
		Block out = InventoryHelper.getBlock(dest);
		// The filter is the destination block's: the hopper below, the faced block, or the one
		// above with the reverse upgrade.
		if (out != null && Util.hasUpgrade(out, "comparable")) {
			filter = new Filter(out);
		} else if (dest != null && Util.hasUpgrade(dest, "comparable")) {
			filter = new Filter(dest);
		}
		
		BlockState state = block.getState();
		if (state != null && state instanceof InventoryHolder) {
			InventoryHolder hopper = (InventoryHolder) state;
			
			// Move a single item stack
			TransferHelper.TransferResult result = TransferHelper.transfer( 
					getOutputDirection(block,inverted).getOppositeFace(), 
					hopper.getInventory(), dest, filter, limit);

			if (result == null) return false;
			// The second argument to canMoveItems is true for pushes, whereas pullItems passes
			// false.
			if (!CH2_API.canMoveItems(result, true)) return false;
			
			TransferHelper.transferItem( 
					hopper.getInventory(), dest, result);

			return true;		
		}

		return false;
	}
	
	public boolean pushItems(Block block) {
		boolean pushed = false;

		if (shouldOutputDown(block)) {
			
			// The push into the hopper below is never inverted; the cast holds because
			// shouldOutputDown has just confirmed that the block is a hopper.
			pushed = pushItemsToInventory(block, ((Hopper) block.getRelative(BlockFace.DOWN).getState()).getInventory(),false);
		}
	
		if (!pushed) { // We could not push items so its up to us to try and push them.

			boolean inverted = Util.hasUpgrade(block, "reverse");
			
			Inventory dest = getOutputInventory(block,inverted);
			pushed = pushItemsToInventory(block,dest,inverted);
		}
		
		// The push effect plays once per successful call, whichever of the two attempts moved the
		// items.
		if (pushed) {
			doPushEffect(block);
		}
		
		return pushed;
	}
	
	/*
		Effects
	*/
	
	private void doSuckEffect(Block block, Entity ent) {
		// Plays only on hoppers that have the vacuum upgrade, when effects are enabled in the
		// config (default true) and the mute upgrade is absent.
		if (block == null) return;
		if (!Util.hasUpgrade(block, "vacuum")) return;
		if (!Plugin.getPlugin().getConfig().getBoolean("enable-effects", true)) return;
		if (Util.hasUpgrade(block, "mute")) return;
		
		block.getWorld().playEffect(ent.getLocation(), 
				Effect.COLOURED_DUST, 0, 3);
	}
	
	private void doPushEffect(Block block) {
		if (block == null) return;
		if (!Plugin.getPlugin().getConfig().getBoolean("enable-effects", true)) return;
		if (Util.hasUpgrade(block, "mute")) return;

		// Sin and cos stay within one whatever the angle, so the particle lands between 0.15 and
		// 0.85 across the block in x and z, a quarter block up.
		double angle = (Math.random() * 360) - 180D;

		Vector offset = new Vector(Math.sin(angle) * 0.35 + 0.5, 0.25, Math.cos(angle) * 0.35 + 0.5);
		
		Effect eff = 
			Util.hasUpgrade(block, "speed") ? 
						Effect.HAPPY_VILLAGER : 
						Effect.COLOURED_DUST;
		
		block.getWorld().playEffect(block.getLocation().add(offset), 
				eff, 0, 3);
	}
}
