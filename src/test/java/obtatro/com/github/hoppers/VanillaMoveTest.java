/*
 * Checks vanilla events around a comparable hopper. move fires an InventoryMoveItemEvent of one
 * stone between two blocks. vacuum drops an item at the hopper and fires an
 * InventoryPickupItemEvent. Both report whether the event was cancelled.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Vanilla moves into and out of comparable hoppers are cancelled; their vacuum takes only similar items. */
public class VanillaMoveTest extends V1Test {
	private boolean move(Block from, Block to) {
		return call(new InventoryMoveItemEvent(inventory(from), new ItemStack(Material.STONE), inventory(to), true)).isCancelled();
	}

	private boolean vacuum(Block hopper, ItemStack item) {
		return call(new InventoryPickupItemEvent(inventory(hopper), world.dropItem(hopper.getLocation(), item))).isCancelled();
	}

	@Test
	public void vanillaMovesCancelledAndVacuumTakesOnlySimilarItems() {
		Block hopper = block(0, 64, 0, Material.HOPPER), chest = block(0, 63, 0, Material.CHEST), plain = block(2, 64, 0, Material.HOPPER);
		inventory(hopper).setItem(0, new ItemStack(Material.STONE));
		install(hopper);
		assertTrue(move(hopper, chest));
		assertTrue(move(chest, hopper));
		// A hopper without the upgrade is left to vanilla.
		assertFalse(move(chest, plain));

		// The hopper holds one stone, so three dropped stone are taken.
		assertFalse(vacuum(hopper, new ItemStack(Material.STONE, 3)));
		// Dirt matches nothing inside, so it is refused.
		assertTrue(vacuum(hopper, new ItemStack(Material.DIRT)));
		NBTItem named = new NBTItem(Material.STONE, 1);
		named.setDisplayName("Named");
		// A named stone differs in meta from the plain stone inside, so it counts as not similar
		// and is refused.
		assertTrue(vacuum(hopper, named.item));
		// The plain hopper takes anything.
		assertFalse(vacuum(plain, new ItemStack(Material.DIRT)));
	}
}
