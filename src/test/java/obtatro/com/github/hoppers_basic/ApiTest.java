/*
 * Checks that CH2_API's move and vacuum checks fire the server's events so that other plugins can
 * veto them. OtherPlugin records each event's item type together with CH2_API.isCH2Event at that
 * moment, and cancels when told to. A vanilla move at the end shows the flag is false outside the
 * API's own events.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import obtatro.com.github.hoppers_basic.helpers.Filter;
import obtatro.com.github.hoppers_basic.helpers.TransferHelper;
import obtatro.com.github.hoppers_basic.helpers.TransferHelper.TransferResult;

/** CH2_API asks other plug-ins through the server's move and pickup events. */
public class ApiTest extends UpgradedHopperTest {
	public static class OtherPlugin implements Listener {
		List<String> seen = new ArrayList<String>();
		boolean cancel;

		@EventHandler
		public void move(InventoryMoveItemEvent event) {
			// The flag lets a listener tell the API's own events apart from vanilla moves.
			seen.add(event.getItem().getType() + " " + CH2_API.isCH2Event());
			event.setCancelled(cancel);
		}

		@EventHandler
		public void pickup(InventoryPickupItemEvent event) {
			seen.add(event.getItem().getItemStack().getType() + " " + CH2_API.isCH2Event());
			event.setCancelled(cancel);
		}
	}

	@Test
	public void apiEventsReachOtherPluginsWhichCanCancelThem() {
		OtherPlugin other = new OtherPlugin();
		server.getPluginManager().registerEvents(other, plugin);
		Block hopper = upgraded(0, 64, 0, Material.STONE);
		Inventory chest = inventory(block(0, 65, 0, Material.CHEST));
		chest.setItem(0, new ItemStack(Material.STONE, 3));
		// The filter is null and the amount is 1. The result describes the chest-to-hopper move
		// that canMoveItems asks about.
		TransferResult result = TransferHelper.transfer(BlockFace.DOWN, chest, inventory(hopper), (Filter) null, 1);
		Item item = world.dropItem(hopper.getLocation(), new ItemStack(Material.DIRT));

		assertTrue(CH2_API.canMoveItems(result, true));
		assertTrue(CH2_API.canVacuumItems(inventory(hopper), item));
		other.cancel = true;
		assertFalse(CH2_API.canMoveItems(result, true));
		// Once OtherPlugin cancels, both checks return false.
		assertFalse(CH2_API.canVacuumItems(inventory(hopper), item));
		// Between calls the flag is false again, so it is set only while the API's event runs.
		assertFalse(CH2_API.isCH2Event());
		// There are four events, two checks before the cancel and two after, and each one is seen
		// with the flag true.
		assertEquals("[STONE true, DIRT true, STONE true, DIRT true]", other.seen.toString());

		other.cancel = false;
		InventoryMoveItemEvent vanilla = new InventoryMoveItemEvent(chest, new ItemStack(Material.STONE), inventory(hopper), false);
		server.getPluginManager().callEvent(vanilla);
		// The vanilla move into the upgraded hopper is cancelled by this module's own listener.
		// OtherPlugin still saw it, as the fifth entry, with the flag false.
		assertTrue(vanilla.isCancelled());
		assertEquals("STONE false", other.seen.get(4));
	}
}
