/*
 * Drives the whitelist window of an upgraded hopper through player events built by hand. A
 * sneaking right click with an empty hand opens a nine-slot window showing the list, clicks in it
 * edit the list without moving real items, and the list is stored under the block's x_y_z key as
 * filter_slot_N entries, also across a chunk unload and load. Shift clicks, double clicks and
 * drags in the window are refused.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The whitelist window of a comparable hopper. */
public class WhiteListWindowTest extends UpgradedHopperTest {
	/**
	 * Set by each test before the helpers use it.
	 */
	private CraftPlayer player;

	/**
	 * Returns the view the player has open after the interaction, or null when nothing opened.
	 */
	private CraftInventoryView open(Block block, Action action) {
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, null, block, BlockFace.UP));
		return player.getOpenInventory();
	}

	/**
	 * Reports whether the click was cancelled; raw slots 0-8 are the window and higher numbers the
	 * player's own inventory.
	 */
	private boolean click(CraftInventoryView view, int rawSlot, ClickType type, InventoryAction action) {
		InventoryClickEvent event = new InventoryClickEvent(view, SlotType.CONTAINER, rawSlot, type, action);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void windowShowsEditsAndStoresTheWhiteList() {
		player = server.addPlayer("Steve");
		player.setSneaking(true);
		CraftInventoryView view = open(upgraded(0, 64, 0, Material.STONE, Material.SAND), Action.RIGHT_CLICK_BLOCK);
		assertEquals("White List", view.getTitle());
		assertEquals(9, view.getTopInventory().getSize());
		// Slot 1 shows sand, so each whitelist entry keeps its position.
		assertEquals(Material.SAND, view.getTopInventory().getItem(1).getType());

		player.setItemOnCursor(new ItemStack(Material.DIRT, 64));
		// Placing 64 dirt is cancelled, yet slot 3 is saved below as a single dirt and the cursor
		// keeps all 64.
		assertTrue(click(view, 3, ClickType.LEFT, InventoryAction.PLACE_ALL));
		// Picking up the stone is cancelled too and only clears slot 0, so the cursor still holds
		// the dirt.
		assertTrue(click(view, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
		assertEquals(64, player.getItemOnCursor().getAmount());
		player.closeInventory();

		// Read back after closing, keyed by the block's coordinates 0_64_0.
		YamlConfiguration yml = saved();
		assertNull(yml.get("0_64_0.filter_slot_0"));
		assertEquals(Material.SAND, yml.getItemStack("0_64_0.filter_slot_1").getType());
		assertEquals(new ItemStack(Material.DIRT).toString(), yml.getItemStack("0_64_0.filter_slot_3").toString());
	}

	@Test
	public void windowOpensOnlyForAnEmptyHandAndRefusesShiftClicksDoubleClicksAndDrags() {
		player = server.addPlayer("Steve");
		Block hopper = upgraded(0, 64, 0, Material.STONE);
		// Opening needs a sneak, a right click, an upgraded hopper and an empty hand; leaving out
		// any one of them opens nothing.
		assertNull(open(hopper, Action.RIGHT_CLICK_BLOCK));
		player.setSneaking(true);
		assertNull(open(hopper, Action.LEFT_CLICK_BLOCK));
		assertNull(open(block(1, 64, 0, Material.HOPPER), Action.RIGHT_CLICK_BLOCK));
		player.getInventory().setItemInMainHand(new ItemStack(Material.DIRT));
		assertNull(open(hopper, Action.RIGHT_CLICK_BLOCK));
		player.getInventory().setItemInMainHand(null);

		CraftInventoryView view = open(hopper, Action.RIGHT_CLICK_BLOCK);
		Inventory window = view.getTopInventory();
		player.setItemOnCursor(new ItemStack(Material.DIRT));
		assertTrue(click(view, 1, ClickType.SHIFT_LEFT, InventoryAction.PLACE_ALL));
		// Raw slot 10 lies in the player's own inventory, so a plain click there goes through.
		assertFalse(click(view, 10, ClickType.LEFT, InventoryAction.PLACE_ALL));
		// A double click there is cancelled even though it is outside the window.
		assertTrue(click(view, 10, ClickType.DOUBLE_CLICK, InventoryAction.COLLECT_TO_CURSOR));
		InventoryDragEvent drag = new InventoryDragEvent(view, null, player.getItemOnCursor(), false, Collections.singletonMap(2, player.getItemOnCursor()));
		server.getPluginManager().callEvent(drag);
		assertTrue(drag.isCancelled());
		// None of the refused actions changed the window.
		assertNull(window.getItem(1));
		assertNull(window.getItem(2));
		assertEquals(Material.STONE, window.getItem(0).getType());
	}

	@Test
	public void whiteListOfAnInstalledHopperSurvivesAChunkReload() {
		player = server.addPlayer("Steve");
		player.setSneaking(true);
		Block hopper = block(3, 64, 3, Material.HOPPER);
		inventory(hopper).setItem(0, new ItemStack(Material.COBBLESTONE, 3));
		// The upgrade item, installed by the right click below on the plain hopper while holding
		// it.
		ItemStack upgrade = Plugin.getUpgrade("comparable").newItem().item;
		player.getInventory().setItemInMainHand(upgrade);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, upgrade, hopper, BlockFace.UP));
		CraftInventoryView view = open(hopper, Action.RIGHT_CLICK_BLOCK);
		player.setItemOnCursor(new ItemStack(Material.DIAMOND));
		click(view, 0, ClickType.LEFT, InventoryAction.PLACE_ALL);
		player.closeInventory();
		// Block 3,64,3 lies in chunk 0,0, so this reload must keep its stored entry.
		world.unloadChunk(0, 0);
		world.loadChunk(0, 0);
		assertEquals(Material.DIAMOND, saved().getItemStack("3_64_3.filter_slot_0").getType());
	}
}
