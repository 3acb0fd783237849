/*
 * Checks what happens to a hopper's stored data: breaking a comparable hopper, finding stored
 * blocks again by chunk, and when hoppers.yml gets written.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.junit.Test;

import obtatro.com.github.hoppers.helpers.YAMLWorld;

/** Breaking a comparable hopper drops its upgrade and clears its data. Saves write hoppers.yml. */
public class BlockDataTest extends V1Test {
	@Test
	public void breakingComparableHopperDropsUpgradeOnceAndClearsFlag() {
		Block hopper = block(0, 64, 0, Material.HOPPER);
		install(hopper);
		player.getInventory().setItemInMainHand(upgrade("other"));
		click(hopper);
		// Breaking the same block a second time must drop nothing more, since the assert below
		// counts exactly one entity in the world.
		call(new BlockBreakEvent(hopper, player));
		call(new BlockBreakEvent(hopper, player));
		assertEquals(1, world.getEntities().size());
		// A box of size zero at the block's corner finds the dropped item. Its upgradeID tag shows
		// that the comparable upgrade comes back.
		Item drop = (Item) world.getNearbyEntities(hopper.getLocation(), 0, 0, 0).iterator().next();
		assertEquals("comparable", new NBTItem(drop.getItemStack()).getNBTString("upgradeID", ""));
		world.save();
		assertFalse(saved().isConfigurationSection("0_64_0"));
	}

	@Test
	public void storedBlocksOfAChunkAreFoundAgain() {
		Block hopper = block(-20, 64, 5, Material.HOPPER);
		install(hopper);
		// x = -20 lies in chunk -2 because -20 >> 4 = -2, and z = 5 lies in chunk 0.
		assertEquals(Arrays.asList(hopper), YAMLWorld.getBlocks(world.getChunkAt(-2, 0)));
	}

	@Test
	public void worldSaveAndSavingChunkUnloadWriteHoppersYml() {
		install(block(0, 64, 0, Material.HOPPER));
		// The false flag is an unload without saving, so no file may appear yet.
		call(new ChunkUnloadEvent(world.getChunkAt(0, 0), false));
		assertFalse(new File(world.getName(), "hoppers.yml").exists());
		world.save();
		assertTrue(saved().getBoolean("0_64_0.comparable"));
		install(block(1, 64, 0, Material.HOPPER));
		// unloadChunk saves by default, so the second hopper reaches the file without a world
		// save.
		world.unloadChunk(0, 0);
		assertTrue(saved().getBoolean("1_64_0.comparable"));
	}
}
