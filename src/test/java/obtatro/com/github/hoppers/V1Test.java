/*
 * Gives each v1 test a sneaking player named steve, plus helpers that build upgrade items, fire
 * events synchronously and read the world's hoppers.yml. install puts a comparable upgrade in the
 * main hand and right-clicks, which replaces whatever the test held there before.
 */
package obtatro.com.github.hoppers;

import java.io.File;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;

import obtatro.com.github.ServerTest;
import obtatro.com.github.hoppers.items.ComparableUpgrade;

/** Set-up shared by the v1 tests: a sneaking player, upgrade items, clicks and the saved hoppers.yml. */
public abstract class V1Test extends ServerTest {
	protected CraftPlayer player;

	@Before
	public void addPlayer() {
		player = server.addPlayer("steve");
		player.setSneaking(true);
	}

	protected static ItemStack upgrade(String id) {
		// Every upgrade starts from the comparable upgrade item, and only its upgradeID tag is
		// rewritten.
		NBTItem item = ComparableUpgrade.upgrade.newItem();
		item.setNBTString("upgradeID", id);
		// setNBTString replaced item with an updated copy, so the stack has to be read from item
		// after the write.
		return item.item;
	}

	protected <T extends Event> T call(T event) {
		// callEvent runs every listener before it returns, so the returned event already shows
		// whether it was cancelled.
		server.getPluginManager().callEvent(event);
		return event;
	}

	protected PlayerInteractEvent click(Block block) {
		// The main hand is read at call time, so the item in the event is whatever the test put
		// there last.
		return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getInventory().getItemInMainHand(), block, BlockFace.UP));
	}

	protected void install(Block hopper) {
		player.getInventory().setItemInMainHand(upgrade("comparable"));
		click(hopper);
	}

	protected YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(new File(world.getName(), "hoppers.yml"));
	}
}
