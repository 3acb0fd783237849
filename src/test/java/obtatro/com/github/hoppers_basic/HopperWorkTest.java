/*
 * Checks the timed work of upgraded hoppers against the spigot.yml written before start: two items
 * per move, a check every five ticks and a twenty-tick wait after a move. Hoppers are made with
 * thinking so the plug-in registers them. Each test first waits 61 ticks for the work to begin.
 * The tests cover pace, redstone power, whitelist matching, the order of pushing below or ahead,
 * and which furnace and brewing stand slots are used.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** Upgraded hoppers pull from above and push below or ahead on their own timer. */
public class HopperWorkTest extends UpgradedHopperTest {
	@Override
	protected void beforeStart() throws Exception {
		write(new File("spigot.yml"), "world-settings:\n  hopper-amount: 2\n  ticks-per:\n    hopper-check: 5\n    hopper-transfer: 20\n");
	}

	private static ItemStack item(Material type) {
		return new ItemStack(type);
	}

	@Test
	public void movesTheAmountEachCheckThenWaitsTheTransferTicksAndRestsWhilePowered() {
		Block above = block(0, 65, 0, Material.CHEST), below = block(0, 63, 0, Material.CHEST);
		thinking(0, 64, 0, 0, item(Material.STONE));
		server.tick(61);
		inventory(above).setItem(0, new ItemStack(Material.STONE, 10));
		// Four ticks after the chest is filled are not enough. The fifth brings the check that
		// moves hopper-amount 2, taking the chest from 10 to 8.
		server.tick(4);
		assertEquals(0, amount(below));
		server.tick(1);
		assertEquals(2, amount(below));
		assertEquals(8, amount(above));
		// After a move the hopper waits hopper-transfer ticks: nothing moves in the next 19, and
		// two more move on the 20th, making 4.
		server.tick(19);
		assertEquals(2, amount(below));
		server.tick(1);
		assertEquals(4, amount(below));
		// A redstone block beside the hopper keeps it idle for 40 ticks. Once the block is
		// removed, it moves again within one check interval.
		block(1, 64, 0, Material.REDSTONE_BLOCK);
		server.tick(40);
		assertEquals(4, amount(below));
		block(1, 64, 0, Material.AIR);
		server.tick(5);
		assertEquals(6, amount(below));
	}

	@Test
	public void whitelistTakesTheTypeAndTheFilterUpgradeTheMetaToo() {
		ItemStack named = new ItemStack(Material.STONE, 5);
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName("A");
		named.setItemMeta(meta);
		// byType matches by type only. byMeta also has the filter upgrade, so its whitelist entry,
		// a stone named A, must match meta as well.
		Block byType = thinking(0, 64, 0, 0, item(Material.STONE)), byMeta = thinking(3, 64, 0, 0, named);
		YAMLWorld.set(byMeta, "filter", true);
		Inventory first = inventory(block(0, 65, 0, Material.CHEST)), second = inventory(block(3, 65, 0, Material.CHEST));
		first.setItem(0, new ItemStack(Material.DIRT, 5));
		first.setItem(1, new ItemStack(Material.STONE, 5));
		second.setItem(0, new ItemStack(Material.STONE, 5));
		second.setItem(1, named);
		server.tick(61);
		// The first chest's dirt in slot 0 is passed over for stone. The second chest's plain
		// stone in slot 0 is refused, so only the named stack is pulled.
		assertEquals(Material.STONE, inventory(byType).getItem(0).getType());
		assertTrue(named.isSimilar(inventory(byMeta).getItem(0)));
	}

	@Test
	public void pushesIntoTheHopperBelowBeforeTheFacedBlock() {
		Block below = block(0, 63, 0, Material.HOPPER), ahead = block(1, 64, 0, Material.CHEST);
		inventory(thinking(0, 64, 0, 5)).setItem(0, new ItemStack(Material.STONE, 10));
		server.tick(61);
		assertEquals(2, amount(below));
		assertEquals(0, amount(ahead));
		// Only once the hopper below is gone does the faced chest receive items, one transfer wait
		// later.
		below.setType(Material.AIR);
		server.tick(20);
		assertEquals(2, amount(ahead));
	}

	@Test
	public void pushesDownThroughTheFilterOfTheHopperBelowNotOfTheFacedOne() {
		Block below = block(0, 63, 0, Material.HOPPER);
		// The faced hopper at x 1 whitelists only dirt, yet stone still goes into the hopper
		// below.
		upgraded(1, 64, 0, Material.DIRT);
		inventory(thinking(0, 64, 0, 5)).setItem(0, new ItemStack(Material.STONE, 10));
		server.tick(61);
		assertEquals(2, amount(below));
	}

	@Test
	public void furnaceAndBrewingStandFacesAreKept() {
		Inventory furnace = inventory(block(1, 64, 0, Material.FURNACE)), stand = inventory(block(3, 63, 0, Material.BREWING_STAND));
		Inventory top = inventory(block(6, 65, 0, Material.FURNACE));
		Inventory side = inventory(thinking(0, 64, 0, 5)), down = inventory(thinking(3, 64, 0, 0));
		Inventory under = inventory(thinking(6, 64, 0, 0, item(Material.IRON_ORE), item(Material.IRON_INGOT)));
		side.setItem(0, item(Material.IRON_ORE));
		side.setItem(1, item(Material.COAL));
		down.setItem(0, item(Material.STONE));
		down.setItem(1, item(Material.SUGAR));
		top.setItem(0, item(Material.IRON_ORE));
		top.setItem(2, item(Material.IRON_INGOT));
		server.tick(61);
		// A side push fills only the furnace fuel slot 1 and keeps ore out of input slot 0. A
		// downward push puts sugar into the brewing stand's slot 3 and no stone into slot 0.
		// Pulling from the furnace above takes the ingot in slot 2 and leaves the ore.
		assertNull(furnace.getItem(0));
		assertEquals(Material.COAL, furnace.getItem(1).getType());
		assertEquals(Material.SUGAR, stand.getItem(3).getType());
		assertNull(stand.getItem(0));
		assertEquals(Material.IRON_INGOT, under.getItem(0).getType());
		assertEquals(Material.IRON_ORE, top.getItem(0).getType());
	}
}
