/*
 * Checks installing upgrades by sneaking and right-clicking a hopper, firing PlayerInteractEvent
 * directly. It covers how many items leave the hand, creative mode, the off hand, the keys saved
 * in hoppers.yml and the chat messages. It also covers the cases in which nothing is installed.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import obtatro.com.github.ServerTest;

/** Sneak-right-clicking a hopper with an upgrade item installs it. */
public class InstallTest extends ServerTest {
	/**
	 * Prefix the expected messages start with, and repeat after an upgrade's name.
	 */
	private static final String G = "\u00a7a";

	/**
	 * Puts a fresh upgrade item of the given id and amount in the main hand and clicks the block's
	 * top face with it. It returns whether the plug-in cancelled the event.
	 */
	private boolean click(CraftPlayer player, Block block, String id, int amount) {
		ItemStack hand = Plugin.getUpgrade(id).newItem().item;
		hand.setAmount(amount);
		player.getInventory().setItemInMainHand(hand);
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand, block, BlockFace.UP);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private int hand(CraftPlayer player) {
		return player.getInventory().getItemInMainHand().getAmount();
	}

	@Test
	public void installsTheUpgradeInHand() throws Exception {
		CraftPlayer player = server.addPlayer("p");
		player.setSneaking(true);
		Block hopper = block(0, 64, 0, Material.HOPPER);
		// A survival install cancels the click and uses one of the two items.
		assertTrue(click(player, hopper, "comparable", 2));
		assertEquals(1, hand(player));
		player.setGameMode(GameMode.CREATIVE);
		// In creative mode the hand keeps both items.
		click(player, hopper, "filter", 2);
		assertEquals(2, hand(player));
		world.save();
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new File(world.getName(), "hoppers.yml"));
		assertTrue(yml.getBoolean("0_64_0.upgraded") && yml.getBoolean("0_64_0.comparable") && yml.getBoolean("0_64_0.filter"));
		assertEquals(Arrays.asList(G + "You installed a Comparable Hopper Upgrade " + G + "into this hopper.",
				G + "You installed a Advanced Filter Upgrade " + G + "into this hopper."), player.getMessages());
	}

	@Test
	public void anUpgradeUsedFromTheOffHandLeavesTheOffHand() {
		CraftPlayer player = server.addPlayer("p");
		player.setSneaking(true);
		ItemStack upgrade = Plugin.getUpgrade("comparable").newItem().item;
		player.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 5));
		player.getInventory().setItemInOffHand(upgrade);
		// The upgrade is in the off hand and the event names that slot. The upgrade is taken from
		// there, while the main hand's 5 dirt stay.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, upgrade, block(0, 64, 0, Material.HOPPER), BlockFace.UP, EquipmentSlot.OFF_HAND));
		assertEquals(5, hand(player));
		assertEquals(Material.AIR, player.getInventory().getItemInOffHand().getType());
	}

	@Test
	public void refusesRepeatsMissingComparableOtherBlocksAndStandingClicks() {
		CraftPlayer player = server.addPlayer("p");
		player.setSneaking(true);
		Block hopper = block(0, 64, 0, Material.HOPPER);
		// Filter is refused because comparable is missing, and mute is refused with a different
		// message. The chest click and the standing click give no message at all, as the four
		// expected messages show.
		click(player, hopper, "filter", 1);
		click(player, hopper, "mute", 1);
		click(player, block(2, 64, 0, Material.CHEST), "comparable", 1);
		player.setSneaking(false);
		click(player, hopper, "comparable", 1);
		player.setSneaking(true);
		click(player, hopper, "comparable", 1);
		// A second comparable is refused but the click is still cancelled, and the single item
		// stays in hand.
		assertTrue(click(player, hopper, "comparable", 1));
		assertEquals(1, hand(player));
		assertEquals(Arrays.asList(G + "This upgrade require a Comparable Hopper Upgrade " + G + "to be installed first.",
				"This upgrade requires another upgrade to be installed.", G + "You installed a Comparable Hopper Upgrade " + G + "into this hopper.",
				"\u00a7cA Comparable Hopper Upgrade \u00a7c is allready installed."), player.getMessages());
	}
}
