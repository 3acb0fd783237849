/*
 * Checks that upgraded hoppers think only while their chunk is registered, and when hoppers.yml is
 * written: on world save, on chunk unload and by the periodic save task.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** Chunk load and unload register and unregister upgraded hoppers; saves write hoppers.yml. */
public class ChunkTest extends UpgradedHopperTest {
	@Test
	public void chunkLoadRegistersAndUnloadUnregistersUpgradedHoppers() {
		server.tick(60);
		// x = 32 lies in chunk 2 because 32 >> 4 = 2, so unloading chunk 2 covers this hopper.
		Block hopper = upgraded(32, 64, 0, Material.STONE);
		inventory(block(32, 65, 0, Material.CHEST)).setItem(0, new ItemStack(Material.STONE, 10));
		server.tick(10);
		// A hopper upgraded after its chunk loaded has not thought: ten ticks moved nothing.
		assertNull(inventory(hopper).getItem(0));
		world.unloadChunk(2, 0);
		world.loadChunk(2, 0);
		// Reloading the chunk registers the hopper, and two ticks are enough for it to pull one
		// stone.
		server.tick(2);
		assertEquals(1, inventory(hopper).getItem(0).getAmount());
		world.unloadChunk(2, 0);
		server.tick(20);
		// Once the chunk is unloaded the hopper stops thinking, so the amount stays at 1 through
		// 20 ticks.
		assertEquals(1, inventory(hopper).getItem(0).getAmount());
	}

	@Test
	public void worldSaveChunkUnloadAndTheSaveTaskWriteChangedWorlds() throws Exception {
		File file = new File(world.getName(), "hoppers.yml");
		Block hopper = block(0, 64, 0, Material.HOPPER);
		YAMLWorld.set(hopper, "upgraded", true);
		world.save();
		assertTrue(read(file).contains("upgraded: true"));
		YAMLWorld.set(hopper, "mute", true);
		world.unloadChunk(0, 0);
		assertTrue(read(file).contains("mute: true"));
		YAMLWorld.set(hopper, "filter", true);
		// The periodic save has not run after 59 ticks, and the sixtieth tick writes the new key.
		server.tick(59);
		assertFalse(read(file).contains("filter"));
		server.tick(1);
		assertTrue(read(file).contains("filter: true"));
		file.delete();
		server.tick(40);
		// Only changed worlds are written: with nothing changed, the deleted file is not
		// recreated.
		assertFalse(file.exists());
		YAMLWorld.set(hopper, "filter", false);
		server.tick(39);
		assertFalse(file.exists());
		server.tick(1);
		// A new change brings the file back on the next save.
		assertTrue(read(file).contains("filter: false"));
	}
}
