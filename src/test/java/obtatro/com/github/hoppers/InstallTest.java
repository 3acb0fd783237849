/*
 * Checks installing upgrades with a right-click while holding the item. Only a sneaking click on a
 * hopper installs. The comparable upgrade goes in once and uses one item, and other upgrades need
 * a hopper that already has it. Installs show up in hoppers.yml under the hopper's x_y_z key.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Sneak-right-click installs the comparable upgrade once; other upgrades need a comparable hopper. */
public class InstallTest extends V1Test {
	@Test
	public void sneakClickInstallsComparableOnceAndOtherUpgradesOnComparableOnly() {
		Block hopper = block(0, 64, 0, Material.HOPPER), plain = block(2, 64, 0, Material.HOPPER);
		ItemStack item = upgrade("comparable");
		item.setAmount(2);
		player.getInventory().setItemInMainHand(item);
		player.setSneaking(false);
		// A click while not sneaking is left alone and installs nothing.
		assertFalse(click(hopper).isCancelled());
		player.setSneaking(true);
		// Clicking stone uses no item: after this and the two hopper clicks, one of the two items
		// is still in hand.
		click(block(4, 64, 0, Material.STONE));
		assertTrue(click(hopper).isCancelled());
		// The repeat install is cancelled too, but it is refused with a message and takes no item.
		assertTrue(click(hopper).isCancelled());
		assertEquals(1, player.getInventory().getItemInMainHand().getAmount());

		player.getInventory().setItemInMainHand(upgrade("other"));
		// plain has no comparable upgrade, so "other" is refused there. Installing it on hopper
		// then uses the only item and leaves air in the hand.
		assertTrue(click(plain).isCancelled());
		click(hopper);
		assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());
		// Messages come in call order: first install, duplicate, refusal on plain, install of
		// "other".
		assertEquals(Arrays.asList("Upgrade has been installed.", "An upgrade of this type is allready installed.",
				"This upgrade can only be installed into a comparable hopper.", "Upgrade has been installed."), player.getMessages());

		world.save();
		YamlConfiguration saved = saved();
		assertTrue(saved.getBoolean("0_64_0.comparable"));
		assertTrue(saved.getBoolean("0_64_0.other"));
		// Refused clicks and clicks on non-hoppers leave no section in the file.
		assertNull(saved.get("2_64_0"));
		assertNull(saved.get("4_64_0"));
	}

	@Test
	public void anUpgradeUsedFromTheOffHandLeavesTheOffHand() {
		ItemStack item = upgrade("comparable");
		player.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 5));
		player.getInventory().setItemInOffHand(item);
		// The event names the off hand, so the item is taken from there and the five dirt in the
		// main hand stay.
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block(0, 64, 0, Material.HOPPER), BlockFace.UP, EquipmentSlot.OFF_HAND));
		assertEquals(5, player.getInventory().getItemInMainHand().getAmount());
		assertEquals(Material.AIR, player.getInventory().getItemInOffHand().getType());
	}
}
