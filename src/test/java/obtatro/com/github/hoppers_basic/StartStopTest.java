/*
 * Checks enabling and disabling the plug-in end to end. Before start, spigot.yml sets the hopper
 * values that the seeded config.yml should copy. Before enable, a hopper under a chest of stone is
 * placed and a hoppers.yml upgrades it with a stone whitelist. The test reads the seeded config,
 * counts recipes, listeners and commands, and watches the first work at tick 60. It then checks
 * that disabling writes hoppers.yml and removes the listeners.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.Test;

import obtatro.com.github.ServerTest;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** Enabling seeds config.yml, registers recipes, listeners, commands and tasks; disabling saves. */
public class StartStopTest extends ServerTest {
	/**
	 * Set in beforeEnable and read by the test.
	 */
	private Block hopper;

	@Override
	protected void beforeStart() throws Exception {
		write(new File("spigot.yml"), "world-settings:\n  hopper-amount: 2\n  ticks-per:\n    hopper-check: 0\n    hopper-transfer: 12\n");
	}

	@Override
	protected void beforeEnable() throws Exception {
		hopper = block(0, 64, 0, Material.HOPPER);
		block(0, 65, 0, Material.CHEST);
		inventory(world.getBlockAt(0, 65, 0)).setItem(0, new ItemStack(Material.STONE, 10));
		write(new File(world.getName(), "hoppers.yml"), "ver: 0.2.2\nworld: " + world.getName()
				+ "\n'0_64_0': {X: 0, Y: 64, Z: 0, ver: 0.2.2, upgraded: true, comparable: true,"
				+ " filter_slot_0: {==: org.bukkit.inventory.ItemStack, type: STONE}}\n");
	}

	@Test
	public void enableSeedsConfigAndStartsTasksAndDisableSaves() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/hoppers_basic/config.yml"));
		assertEquals("&aValid Upgrades:", config.getString("lang.show-upgrade-item"));
		assertEquals(12, config.getConfigurationSection("lang").getKeys(false).size());
		assertEquals(2, config.getInt("world-settings.hopper-amount"));
		// spigot.yml gives hopper-check 0, yet 4 is seeded, so a zero check is not copied as it
		// stands. hopper-amount and hopper-transfer are copied.
		assertEquals(4, config.getInt("world-settings.ticks-per.hopper-check"));
		assertEquals(12, config.getInt("world-settings.ticks-per.hopper-transfer"));
		assertEquals(40, config.getInt("save-delay-ticks"));
		assertTrue(config.getBoolean("enable-effects"));
		assertEquals("White List", config.getString("comparable.filter-inventory-title"));
		assertEquals("GOLD_INGOT", config.getString("filter.recipie.slot4"));
		assertEquals("OBSIDIAN", config.getString("mute.recipie.slot4"));

		List<String> recipes = new ArrayList<String>();
		// Each recipe result is reduced to its upgradeID, so exactly three results, one per
		// upgrade, are expected.
		for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext();) recipes.add(new NBTItem(it.next().getResult()).getNBTString("upgradeID", ""));
		assertTrue(recipes.containsAll(Arrays.asList("comparable", "filter", "mute")));
		assertEquals(3, recipes.size());

		assertEquals(2, PlayerInteractEvent.getHandlerList().getRegisteredListeners().length);
		assertEquals(1, InventoryMoveItemEvent.getHandlerList().getRegisteredListeners().length);
		assertNotNull(plugin.getCommand("hopper-upgrade"));
		assertNotNull(plugin.getCommand("hopper-reload"));

		// The think task starts after 60 ticks and moves hopper-amount items at each check.
		server.tick(59);
		assertEquals(null, inventory(hopper).getItem(0));
		server.tick(1);
		assertEquals(2, inventory(hopper).getItem(0).getAmount());

		File saved = new File(world.getName(), "hoppers.yml");
		// The file is deleted first, so finding it after disabling proves the disable wrote it,
		// along with the mute flag set after enable.
		saved.delete();
		YAMLWorld.set(hopper, "mute", true);
		server.getPluginManager().disablePlugins();
		assertTrue(YamlConfiguration.loadConfiguration(saved).getBoolean("0_64_0.mute"));
		assertFalse(PlayerInteractEvent.getHandlerList().getRegisteredListeners().length > 0);
	}
}
