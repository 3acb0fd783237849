/*
 * Checks how the plug-in treats upgrade items when they are placed, picked up, or held by a
 * sneaking player opening a hopper. Each event is fired directly and its cancelled flag is read.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Upgrade items are not placed, held only with permission, and keep a sneaking player out of a hopper. */
public class UpgradeItemTest extends UpgradedHopperTest {
	/**
	 * Drops the item at the player, fires a pick-up event for it, and returns whether the event
	 * was cancelled.
	 */
	private boolean pickup(CraftPlayer player, ItemStack item) {
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, world.dropItem(player.getLocation(), item), 0);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void upgradeItemsAreNotPlacedHeldOnlyWithPermissionAndKeepTheHopperShut() {
		ItemStack comparable = recipe("comparable").getResult();
		CraftPlayer player = server.addPlayer("Steve");
		Block hopper = block(0, 64, 0, Material.HOPPER);
		for (ItemStack item : new ItemStack[] {comparable, new ItemStack(Material.HOPPER)}) {
			BlockPlaceEvent place = new BlockPlaceEvent(hopper, hopper.getState(), hopper.getRelative(BlockFace.DOWN), item, player, true);
			server.getPluginManager().callEvent(place);
			// Only placing the upgrade item is cancelled; a plain hopper item places normally.
			assertEquals(item == comparable, place.isCancelled());
		}

		assertTrue(pickup(player, comparable));
		assertFalse(pickup(player, new ItemStack(Material.HOPPER)));
		// hoppers.hold.filter does not cover comparable. hoppers.hold.comparable, op and
		// hoppers.hold.* each allow pick-up.
		player.addAttachment(plugin, "hoppers.hold.filter", true);
		assertTrue(pickup(player, comparable));
		player.addAttachment(plugin, "hoppers.hold.comparable", true);
		assertFalse(pickup(player, comparable));
		CraftPlayer op = server.addPlayer("Op");
		op.setOp(true);
		assertFalse(pickup(op, comparable));
		CraftPlayer holder = server.addPlayer("Alex");
		holder.addAttachment(plugin, "hoppers.hold.*", true);
		assertFalse(pickup(holder, recipe("mute").getResult()));

		player.getInventory().setItemInMainHand(comparable);
		player.setSneaking(true);
		// While sneaking with an upgrade in hand, opening the hopper returns null and leaves
		// nothing open. Standing, the player can open it.
		assertNull(player.openInventory(inventory(hopper)));
		assertNull(player.getOpenInventory());
		player.setSneaking(false);
		assertNotNull(player.openInventory(inventory(hopper)));
	}
}
