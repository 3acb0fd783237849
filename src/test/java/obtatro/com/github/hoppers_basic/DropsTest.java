/*
 * Checks what the plug-in drops when an upgraded hopper is broken by a player or caught in a block
 * or entity explosion. Each test builds hoppers through the helper, fires the Bukkit event itself,
 * then gathers the upgradeID tags of the dropped items. The config written before enable stops the
 * mute upgrade from dropping on explosion, and the explosion test relies on that.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.Test;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** A broken or blown-up upgraded hopper drops its upgrade items and loses its data. */
public class DropsTest extends UpgradedHopperTest {
	@Override
	protected void beforeEnable() throws Exception {
		// Written before the plug-in enables, so the plug-in reads this setting at start; the
		// second test expects mute to be missing from explosion drops because of it.
		write(new File("plugins/hoppers_basic/config.yml"), "mute:\n  dropOnExploshion: false\n");
	}

	private Block hopper(int x, String extra) {
		Block hopper = upgraded(x, 64, 0, Material.STONE);
		YAMLWorld.set(hopper, extra, true);
		return hopper;
	}

	/**
	 * Drops only appear after a tick, so the tick comes first. Ids are sorted so the result does
	 * not depend on entity order. Entities are cleared so the next call sees only new drops.
	 */
	private String drops() {
		server.tick(1);
		List<String> ids = new ArrayList<String>();
		for (Entity item : world.getEntities()) ids.add(new NBTItem(((Item) item).getItemStack()).getNBTString("upgradeID", ""));
		world.getEntities().clear();
		Collections.sort(ids);
		return ids.toString();
	}

	@Test
	public void breakingAnUpgradedHopperDropsItsUpgrades() {
		server.getPluginManager().callEvent(new BlockBreakEvent(hopper(0, "mute"), server.addPlayer("Steve")));
		// No item has spawned yet before the tick.
		assertEquals(0, world.getEntities().size());
		assertEquals("[comparable, mute]", drops());
		assertFalse(saved().isConfigurationSection("0_64_0"));
	}

	@Test
	public void explosionsDropOnlyWhatDropsOnExplosionAndACancelledEventNothing() {
		Block chest = block(9, 64, 0, Material.CHEST);
		server.getPluginManager().callEvent(new BlockExplodeEvent(chest, new ArrayList<Block>(Arrays.asList(hopper(0, "mute"), chest)), 1));
		assertEquals("[comparable]", drops());
		server.getPluginManager().callEvent(new EntityExplodeEvent(null, chest.getLocation(), Arrays.asList(hopper(2, "filter")), 1));
		assertEquals("[comparable, filter]", drops());
		BlockBreakEvent cancelled = new BlockBreakEvent(hopper(4, "filter"), server.addPlayer("Steve"));
		server.getPluginManager().callEvent(cancelled);
		cancelled.setCancelled(true);
		assertEquals("[]", drops());
		assertFalse(saved().isConfigurationSection("0_64_0"));
		// The hopper blown up at x 0 loses its section, while the one at x 4 keeps its filter
		// entry.
		assertTrue(saved().getBoolean("4_64_0.filter"));
	}
}
