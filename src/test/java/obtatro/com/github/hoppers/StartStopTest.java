/*
 * Checks enabling and disabling the plugin. beforeEnable sets up a hopper holding one stone with a
 * stocked chest above it, and an old-format file under plugins/ComparableHopper that marks it
 * comparable. The test then checks the seeded config, the single recipe, the listener counts, the
 * import and removal of the old file, the six-tick think, and the write of hoppers.yml on disable.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.Test;

import obtatro.com.github.ServerTest;

/** Enabling seeds config.yml, registers the recipe, listeners and think task, imports old data. */
public class StartStopTest extends ServerTest {
	private Block hopper;

	@Override
	protected void beforeEnable() throws Exception {
		// Chunk -1,0 at chunk-relative 2,64,3 is the block at -14,64,3.
		hopper = block(-14, 64, 3, Material.HOPPER);
		block(-14, 65, 3, Material.CHEST);
		// With one stone already inside, pulling a similar stone from the chest shows as amount 2.
		inventory(hopper).setItem(0, new ItemStack(Material.STONE, 1));
		inventory(world.getBlockAt(-14, 65, 3)).setItem(0, new ItemStack(Material.STONE, 10));
		// The old format nests world, then chunk_x_z, then one entry with chunk-relative x, y, z
		// and its upgrade flags.
		write(new File("plugins/ComparableHopper/configold.yml"), world.getName() + ":\n  chunk_-1_0:\n    h1: {x: 2, y: 64, z: 3, comparable: true}\n");
	}

	@Test
	public void enableSeedsConfigImportsOldDataAndThinksEverySixTicks() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/hoppers/config.yml"));
		assertTrue(config.getBoolean("comparable.enabled"));
		assertEquals("Comparable Hopper Upgrade", config.getString("comparable.name"));
		assertEquals(3, config.getStringList("comparable.lore").size());
		assertEquals("HOPPER", config.getString("comparable.recipie.slot4"));

		Iterator<Recipe> recipes = server.recipeIterator();
		assertEquals("comparable", new NBTItem(recipes.next().getResult()).getNBTString("upgradeID", ""));
		assertFalse(recipes.hasNext());
		// Exactly one PlayerInteractEvent listener, two CraftItemEvent listeners and one
		// ThinkEvent listener are registered.
		assertEquals(1, PlayerInteractEvent.getHandlerList().getRegisteredListeners().length);
		assertEquals(2, CraftItemEvent.getHandlerList().getRegisteredListeners().length);
		assertEquals(1, ThinkEvent.getHandlerList().getRegisteredListeners().length);

		// A successful import deletes the old file.
		assertFalse(new File("plugins/ComparableHopper/configold.yml").exists());
		server.tick(5);
		// Before tick six the imported hopper has not pulled. At tick six it takes one stone from
		// the chest above.
		assertEquals(1, inventory(hopper).getItem(0).getAmount());
		server.tick(1);
		assertEquals(2, inventory(hopper).getItem(0).getAmount());

		// Disabling the plugin writes hoppers.yml without any world save.
		server.getPluginManager().disablePlugins();
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(world.getName(), "hoppers.yml"));
		assertTrue(saved.getBoolean("-30_64_3.comparable"));
	}

	@Test
	public void oldDataOfAWorldNotLoadedIsKept() throws Exception {
		File old = new File("plugins/ComparableHopper/configold.yml");
		write(old, "nether:\n  chunk_0_0:\n    h1: {x: 2, y: 64, z: 3, comparable: true}\n");
		// The world "nether" is not loaded, so its entries can't be placed and the file is left in
		// place.
		new YAMLImporter().Import(old);
		assertTrue(old.exists());
	}
}
