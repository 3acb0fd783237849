/*
 * Opens hopper inventories for one player and compares each window title before and after one
 * tick: upgraded hoppers get tagged titles, with [M] added when mute is set, and a plain hopper
 * keeps its title.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.Test;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** An upgraded hopper's window is retitled one tick after it opens. */
public class WindowTitleTest extends UpgradedHopperTest {
	/**
	 * Joins both titles as before -> after so one assert checks each.
	 */
	private String title(CraftPlayer player, Block hopper) {
		player.openInventory(inventory(hopper));
		String before = player.getOpenInventory().getTitle();
		server.tick(1);
		return before + " -> " + player.getOpenInventory().getTitle();
	}

	@Test
	public void openingAnUpgradedHopperRetitlesItsWindow() {
		CraftPlayer player = server.addPlayer("Steve");
		assertEquals("Item Hopper -> [C]Comparable Hopper", title(player, upgraded(0, 64, 0)));
		Block muted = upgraded(1, 64, 0);
		YAMLWorld.set(muted, "mute", true);
		assertEquals("Item Hopper -> [M][C]Comparable Hopper", title(player, muted));
		assertEquals("Item Hopper -> Item Hopper", title(player, block(2, 64, 0, Material.HOPPER)));
	}
}
