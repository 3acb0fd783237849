/*
 * Fires inventory move and pickup events by hand around a hopper upgraded with a stone whitelist
 * and checks which ones the plugin cancels. Stone moved into it from the hopper above, its own
 * move out and a pickup into it are cancelled. A side hopper's stone passes into it but its dirt
 * does not. The hopper above can move dirt to a chest but not stone, unless the upgraded hopper is
 * full.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Vanilla hopper moves and pickups around upgraded hoppers. */
public class VanillaMoveTest extends UpgradedHopperTest {
	/**
	 * Reports whether a listener cancelled a one-item move between the two blocks' inventories;
	 * the final true marks the source as the side that started the move.
	 */
	private boolean move(Block from, Material type, Block to) {
		InventoryMoveItemEvent event = new InventoryMoveItemEvent(inventory(from), new ItemStack(type), inventory(to), true);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * The dropped stone entity stays in the world whatever the outcome.
	 */
	private boolean pickup(Block hopper) {
		InventoryPickupItemEvent event = new InventoryPickupItemEvent(inventory(hopper), world.dropItem(hopper.getLocation(), new ItemStack(Material.STONE)));
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void vanillaMovesAroundAnUpgradedHopperAreCancelled() {
		Block upgraded = upgraded(0, 64, 0, Material.STONE);
		Block above = block(0, 65, 0, Material.HOPPER);
		Block chest = block(1, 65, 0, Material.CHEST);
		Block side = block(1, 64, 0, Material.HOPPER);
		Block below = block(0, 63, 0, Material.HOPPER);

		assertTrue(move(upgraded, Material.STONE, below));
		assertTrue(move(above, Material.STONE, upgraded));
		assertTrue(move(side, Material.DIRT, upgraded));
		assertFalse(move(side, Material.STONE, upgraded));
		assertTrue(move(above, Material.STONE, chest));
		assertFalse(move(above, Material.DIRT, chest));
		assertFalse(move(chest, Material.STONE, side));
		assertTrue(pickup(upgraded));
		assertFalse(pickup(below));
	}

	@Test
	public void aPlainHopperAboveAFullUpgradedHopperKeepsMoving() {
		Block upgraded = upgraded(0, 64, 0, Material.STONE);
		for (int slot = 0; slot < 5; slot++) inventory(upgraded).setItem(slot, new ItemStack(Material.STONE, 64));
		Block above = block(0, 65, 0, Material.HOPPER);
		assertFalse(move(above, Material.STONE, block(1, 65, 0, Material.CHEST)));
	}
}
