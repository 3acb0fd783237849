/*
 * Checks rules on the upgrade item and on upgraded hoppers' screens. place and pickup fire the
 * event for an item and report whether it was cancelled. The second test opens hopper inventories
 * and reads the open title after a tick.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Upgrade items are not placed, need leave to pick up and keep the hopper shut; comparable hoppers are retitled. */
public class UpgradeItemTest extends V1Test {
	private boolean place(ItemStack item) {
		// The block at 0,70,0 is first set to the item's type, so the event describes a real
		// placement of that block against the one below.
		Block at = block(0, 70, 0, item.getType());
		return call(new BlockPlaceEvent(at, at.getState(), at.getRelative(BlockFace.DOWN), item, player, true)).isCancelled();
	}

	private boolean pickup(ItemStack item) {
		return call(new PlayerPickupItemEvent(player, world.dropItem(player.getLocation(), item), 0)).isCancelled();
	}

	@Test
	public void upgradeItemsAreNotPlacedNorPickedUpWithoutLeave() {
		assertTrue(place(upgrade("comparable")));
		assertFalse(place(new ItemStack(Material.HOPPER)));
		// The player starts without op or a hold permission, so picking up an upgrade is refused
		// until op.
		assertTrue(pickup(upgrade("comparable")));
		assertFalse(pickup(new ItemStack(Material.HOPPER)));
		player.setOp(true);
		assertFalse(pickup(upgrade("comparable")));
	}

	@Test
	public void sneakingWithUpgradeKeepsScreenShutAndComparableHopperIsRetitled() {
		Block hopper = block(0, 64, 0, Material.HOPPER), plain = block(2, 64, 0, Material.HOPPER);
		player.getInventory().setItemInMainHand(upgrade("comparable"));
		// openInventory returns null when the open is cancelled. The player is still sneaking from
		// set-up, and holding an upgrade blocks even a plain hopper, while holding a hopper does
		// not.
		assertNull(player.openInventory(inventory(plain)));
		player.getInventory().setItemInMainHand(new ItemStack(Material.HOPPER));
		assertNotNull(player.openInventory(inventory(plain)));
		install(hopper);
		player.setSneaking(false);
		player.openInventory(inventory(hopper));
		// The title changes only after a tick, so right after opening it is still the vanilla one.
		assertEquals("Item Hopper", player.getOpenInventory().getTitle());
		server.tick(1);
		assertEquals("Comparable Hopper", player.getOpenInventory().getTitle());
		player.openInventory(inventory(plain));
		server.tick(1);
		// A plain hopper keeps the vanilla title after the tick.
		assertEquals("Item Hopper", player.getOpenInventory().getTitle());
	}
}
