package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** B17: one run of ThinkThread makes every upgraded hopper in loaded chunks work, then fires ThinkEvent. */
public class ThinkThreadTest extends UpgradedHopperTest {
	public static class Watcher implements Listener {
		List<Block> blocks = new ArrayList<Block>();

		@EventHandler
		public void think(ThinkEvent event) {
			blocks.addAll(event.getBlocks());
		}
	}

	@Test
	public void oneRunVacuumsPullsAndPushesThenFiresThinkEvent() {
		Watcher watcher = new Watcher();
		server.getPluginManager().registerEvents(watcher, plugin);
		Block hopper = upgraded(0, 64, 0, Material.STONE);
		Inventory chest = inventory(block(0, 65, 0, Material.CHEST));
		chest.setItem(0, new ItemStack(Material.STONE, 10));
		Inventory below = inventory(block(0, 63, 0, Material.HOPPER));
		world.dropItem(hopper.getLocation(), new ItemStack(Material.STONE, 5));
		world.dropItem(hopper.getLocation(), new ItemStack(Material.DIRT, 5));
		block(0, 64, 2, Material.HOPPER);
		upgraded(32, 64, 0, Material.STONE);
		world.unloadChunk(2, 0);

		new ThinkThread().run();
		assertEquals(9, chest.getItem(0).getAmount());
		assertEquals(5, inventory(hopper).getItem(0).getAmount());
		assertEquals(1, below.getItem(0).getAmount());
		assertEquals(1, world.getEntities().size());
		assertEquals(1, watcher.blocks.size());
		assertTrue(watcher.blocks.contains(hopper));
	}
}
