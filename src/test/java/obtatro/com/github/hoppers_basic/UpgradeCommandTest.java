/*
 * Checks the hopper-upgrade command. With no argument it lists the upgrade ids; with an id it
 * gives the item to the sender or to a named player. Permissions, unknown ids, unknown players and
 * the console sender are covered, along with the chat messages each case produces.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.Test;

import obtatro.com.github.ServerTest;

/** /hopper-upgrade lists the upgrade ids and gives upgrade items. */
public class UpgradeCommandTest extends ServerTest {
	/**
	 * Prefixes of the expected success and refusal messages.
	 */
	private static final String G = "\u00a7a", R = "\u00a7c";

	@Test
	public void listsUpgradeIds() {
		CraftPlayer player = server.addPlayer("p");
		server.dispatchCommand(player, "hopper-upgrade");
		List<String> messages = player.getMessages();
		assertEquals(G + "Valid Upgrades:", messages.get(0));
		// The ids may come in any order, so the lines after the heading are compared as a set.
		assertEquals(new HashSet<String>(Arrays.asList(G + " comparable", G + " filter", G + " mute")), new HashSet<String>(messages.subList(1, messages.size())));
	}

	@Test
	public void givesUpgradeItemToSenderOrNamedPlayer() {
		CraftPlayer op = server.addPlayer("p"), other = server.addPlayer("q");
		op.setOp(true);
		server.dispatchCommand(op, "hopper-upgrade comparable");
		server.dispatchCommand(op, "hopper-upgrade mute q");
		assertEquals("comparable", new NBTItem(op.getInventory().getItem(0)).getNBTString("upgradeID", ""));
		// The item is compared through its serialized map, which fixes its type, name, lore,
		// enchantment and custom tags.
		assertEquals("{type=WOOL, meta={display-name=Mute Upgrade, lore=[Turns off particle effects, when installed into a comparable hopper.],"
				+ " enchants={ARROW_DAMAGE=1}, custom={HideFlags=true, upgrade=true, upgradeID=mute}}}", other.getInventory().getItem(0).serialize().toString());
		assertEquals(Arrays.asList(G + "You gave p a Comparable Hopper Upgrade.", G + "You gave q a Mute Upgrade."), op.getMessages());
	}

	@Test
	public void giveNeedsPermissionAKnownIdAndPlayerAndIgnoresTheConsole() {
		CraftPlayer player = server.addPlayer("p"), all = server.addPlayer("r");
		// hoppers.give.mute covers mute only, while hoppers.give.* covers every id, as the later
		// filter give shows.
		player.addAttachment(plugin, "hoppers.give.mute", true);
		all.addAttachment(plugin, "hoppers.give.*", true);
		server.dispatchCommand(player, "hopper-upgrade filter");
		server.dispatchCommand(player, "hopper-upgrade nope");
		server.dispatchCommand(player, "hopper-upgrade mute nobody");
		// The console give leaves p's inventory empty and sends p no message, as the four expected
		// messages show.
		server.dispatchCommand(server.getConsoleSender(), "hopper-upgrade mute p");
		assertNull(player.getInventory().getItem(0));
		server.dispatchCommand(player, "hopper-upgrade mute");
		server.dispatchCommand(all, "hopper-upgrade filter");
		assertEquals(Material.WOOL, player.getInventory().getItem(0).getType());
		assertEquals(Material.WEB, all.getInventory().getItem(0).getType());
		assertEquals(Arrays.asList(R + "You do not have permisson to summon this item.", R + "No sutch item nope.", R + "No sutch player nobody.",
				G + "You gave p a Mute Upgrade."), player.getMessages());
	}
}
