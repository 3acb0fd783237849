/*
 * Checks how an upgraded hopper moves items. hopper() places one at 5,64,5 with a data byte that
 * sets its facing, fills its slots from 0 in order and installs the comparable upgrade. The tests
 * then tick the server and read the inventories around it.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Every 6 ticks a comparable hopper pulls a similar item from above and pushes one where it faces. */
public class HopperWorkTest extends V1Test {
	private Block hopper;

	private Inventory at(int x, int y, int z) {
		return inventory(world.getBlockAt(x, y, z));
	}

	private void hopper(byte data, ItemStack... items) {
		hopper = block(5, 64, 5, Material.HOPPER);
		hopper.setData(data);
		for (int i = 0; i < items.length; i++) inventory(hopper).setItem(i, items[i]);
		install(hopper);
	}

	@Test
	public void pullsSimilarItemFromAboveAndPushesWhereItFaces() {
		block(5, 65, 5, Material.CHEST);
		block(6, 64, 5, Material.CHEST);
		block(5, 63, 5, Material.CHEST);
		at(5, 65, 5).setItem(0, new ItemStack(Material.DIRT, 5));
		at(5, 65, 5).setItem(1, new ItemStack(Material.STONE, 10));
		hopper((byte) 5, new ItemStack(Material.STONE));
		// After five ticks nothing has moved yet. The sixth tick is the first think.
		server.tick(5);
		assertNull(at(6, 64, 5).getItem(0));
		server.tick(1);
		// One stone left the chest above (10 becomes 9), while the dirt, unlike anything in the
		// hopper, stays at 5. The hopper pulled one stone and pushed one east under data 5, so it
		// still holds 1, the east chest holds 1 and the chest below gets nothing.
		assertEquals(9, at(5, 65, 5).getItem(1).getAmount());
		assertEquals(5, at(5, 65, 5).getItem(0).getAmount());
		assertEquals(1, inventory(hopper).getItem(0).getAmount());
		assertEquals(1, at(6, 64, 5).getItem(0).getAmount());
		assertNull(at(5, 63, 5).getItem(0));
	}

	@Test
	public void keepsOneOfEachKind() {
		block(5, 63, 5, Material.CHEST);
		// There are three stone over two slots and two dirt. After 60 ticks, ten thinks, each kind
		// is pushed down until one item of it stays: the chest below holds 2 stone and a dirt, and
		// the hopper keeps one stone in slot 1 and one dirt in slot 2.
		hopper((byte) 0, new ItemStack(Material.STONE, 2), new ItemStack(Material.STONE), new ItemStack(Material.DIRT, 2));
		server.tick(60);
		assertEquals(2, at(5, 63, 5).getItem(0).getAmount());
		assertEquals(Material.DIRT, at(5, 63, 5).getItem(1).getType());
		assertNull(inventory(hopper).getItem(0));
		assertEquals(1, inventory(hopper).getItem(1).getAmount());
		assertEquals(1, inventory(hopper).getItem(2).getAmount());
	}

	@Test
	public void facingComesFromTheDataByte() {
		// faces[i] is the offset for data[i]: 0 down, 2 north (z-1), 3 south (z+1), 4 west (x-1),
		// 5 east (x+1).
		int[][] faces = { { 0, -1, 0 }, { 0, 0, -1 }, { 0, 0, 1 }, { -1, 0, 0 }, { 1, 0, 0 } };
		byte[] data = { 0, 2, 3, 4, 5 };
		block(5, 63, 5, Material.FURNACE);
		// Chests sit on the four sides, and the furnace below takes the downward push.
		for (int i = 1; i < 5; i++) block(5 + faces[i][0], 64, 5 + faces[i][2], Material.CHEST);
		hopper((byte) 0);
		for (int i = 0; i < 5; i++) {
			hopper.setData(data[i]);
			inventory(hopper).setItem(0, new ItemStack(Material.STONE, 2));
			server.tick(6);
			for (int j = 0; j < 5; j++) {
				ItemStack item = at(5 + faces[j][0], 64 + faces[j][1], 5 + faces[j][2]).getItem(0);
				// Each round pushes one of the two stone to the current face and keeps one. So
				// after round i each face up to i holds exactly one: after round 2, down, north
				// and south hold one each, while west and east hold none.
				assertEquals(j <= i ? 1 : 0, item == null ? 0 : item.getAmount());
			}
		}
	}
}
