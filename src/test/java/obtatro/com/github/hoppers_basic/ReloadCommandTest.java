/*
 * Checks the hopper-reload command: its permission check, rereading config.yml, saving hoppers.yml
 * and the hopper work done afterwards.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** /hopper-reload. */
public class ReloadCommandTest extends UpgradedHopperTest {
	@Test
	public void reloadNeedsOpOrPermission() {
		CraftPlayer player = server.addPlayer("p");
		// Sent once without permission, then again after hoppers.reload is attached. This gives
		// one refusal followed by one success message.
		server.dispatchCommand(player, "hopper-reload");
		player.addAttachment(plugin, "hoppers.reload", true);
		server.dispatchCommand(player, "hopper-reload");
		assertEquals(Arrays.asList("\u00a7cYou do not have permisson to reload comparable hoppers 2.", "\u00a7cYou have reloaded comparable hoppers 2."), player.getMessages());
	}

	@Test
	public void reloadSavesRereadsConfigAndThinksOnce() throws Exception {
		inventory(block(0, 65, 0, Material.CHEST)).setItem(0, new ItemStack(Material.STONE, 10));
		Block hopper = thinking(0, 64, 0, 0, new ItemStack(Material.STONE));
		File file = new File("plugins/hoppers_basic/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("world-settings.hopper-amount", 3);
		config.set("lang.reload-plugin", "&aReloaded");
		config.save(file);
		CraftPlayer op = server.addPlayer("p");
		op.setOp(true);
		server.dispatchCommand(op, "hopper-reload");
		assertEquals(Arrays.asList("\u00a7aReloaded"), op.getMessages());
		assertTrue(new File(world.getName(), "hoppers.yml").exists());
		server.tick(60);
		// Exactly 3 in the hopper after 60 ticks shows that the new hopper-amount is in use.
		assertEquals(3, amount(hopper));
	}
}
