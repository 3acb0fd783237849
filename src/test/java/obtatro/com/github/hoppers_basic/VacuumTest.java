/*
 * Drops stone, dirt and a higher stone near a hopper whose whitelist holds stone, then checks
 * after server ticks that it takes only the stone lying on it, only as much as fits, and the rest
 * once emptied.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** An upgraded hopper takes the dropped items lying on it through its whitelist. */
public class VacuumTest extends UpgradedHopperTest {
	@Test
	public void takesWhitelistedDropsAndLeavesWhatDoesNotFit() {
		Inventory hopper = inventory(thinking(0, 64, 0, 0, new ItemStack(Material.STONE)));
		// Only 4 places are free, so 4 of the 10 dropped stone go in and 6 stay on the ground.
		hopper.setItem(0, new ItemStack(Material.STONE, 60));
		for (int slot = 1; slot < 5; slot++) hopper.setItem(slot, new ItemStack(Material.COBBLESTONE, 64));
		Location on = new Location(world, 0.5, 65, 0.5);
		Item stone = world.dropItem(on, new ItemStack(Material.STONE, 10)), dirt = world.dropItem(on, new ItemStack(Material.DIRT, 3));
		Item far = world.dropItem(on.add(0, 2, 0), new ItemStack(Material.STONE));
		server.tick(61);
		assertEquals(64, hopper.getItem(0).getAmount());
		assertEquals(6, stone.getItemStack().getAmount());
		hopper.clear();
		server.tick(5);
		assertEquals(6, hopper.getItem(0).getAmount());
		// The emptied stone drop is removed, while the dirt and the higher stone remain.
		assertEquals(Arrays.asList(dirt, far), world.getEntities());
	}
}
