package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** One run of ThinkThread makes every upgraded hopper in loaded chunks work, then fires ThinkEvent. */
public class ThinkThreadTest extends UpgradedHopperTest {
	private Block hopper;
	private Inventory chest, below;
	private List<String> seen = new ArrayList<String>();

	public class Watcher implements Listener {
		@EventHandler(priority = EventPriority.LOWEST)
		public void think(ThinkEvent event) {
			seen.add(event.getBlocks() + " " + chest.getItem(0).getAmount() + " " + inventory(hopper).getItem(0).getAmount() + " "
					+ below.getItem(0).getAmount() + " " + world.getEntities().size());
		}
	}

	@Test
	public void oneRunVacuumsPullsAndPushesThenFiresThinkEvent() {
		server.getPluginManager().registerEvents(new Watcher(), plugin);
		hopper = upgraded(0, 64, 0, Material.STONE);
		chest = inventory(block(0, 65, 0, Material.CHEST));
		chest.setItem(0, new ItemStack(Material.STONE, 10));
		below = inventory(block(0, 63, 0, Material.HOPPER));
		world.dropItem(hopper.getLocation(), new ItemStack(Material.STONE, 5));
		world.dropItem(hopper.getLocation(), new ItemStack(Material.DIRT, 5));
		block(0, 64, 2, Material.HOPPER);
		upgraded(32, 64, 0, Material.STONE);
		world.unloadChunk(2, 0);

		new ThinkThread().run();
		// When ThinkEvent arrives the one upgraded hopper in a loaded chunk has taken the stone off the
		// ground (not the dirt), pulled one from the chest and pushed one down.
		assertEquals("[" + hopper + "] 9 5 1 1", seen.get(0));
	}
}
