/*
 * Checks crafting and holding the upgrade. craft builds a workbench with the first registered
 * recipe's result and one ingredient, fires a CraftItemEvent for taking the result, and reports
 * whether the plugin cancelled it.
 */
package obtatro.com.github.hoppers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.Test;

/** Crafting an upgrade needs permission; an upgrade item is never an ingredient. Holding one needs permission. */
public class CraftingTest extends V1Test {
	private CraftingInventory grid;

	private boolean craft(CraftPlayer crafter, ItemStack ingredient) {
		// The plugin registers a single recipe, which StartStopTest asserts, so the first recipe
		// is the upgrade.
		Recipe recipe = server.recipeIterator().next();
		grid = (CraftingInventory) server.createInventory(crafter, InventoryType.WORKBENCH);
		grid.setResult(recipe.getResult());
		// In a workbench inventory slot 0 is the result and slots 1 to 9 are the grid row by row,
		// so slot 5 is the centre.
		grid.setItem(5, ingredient);
		return call(new CraftItemEvent(recipe, new CraftInventoryView(crafter, grid), InventoryType.SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled();
	}

	@Test
	public void upgradeResultNeedsPermissionAndUpgradeIngredientCancels() {
		assertTrue(craft(player, new ItemStack(Material.HOPPER)));
		// Without permission the result's lore is replaced by one red refusal line. After op it
		// shows its three configured lore lines.
		assertEquals(Arrays.asList("\u00a7cYou do not have permission to craft this."), grid.getResult().getItemMeta().getLore());
		player.setOp(true);
		assertFalse(craft(player, new ItemStack(Material.HOPPER)));
		assertEquals(3, grid.getResult().getItemMeta().getLore().size());
		// Even for an op, an upgrade item in the grid cancels the craft.
		assertTrue(craft(player, upgrade("comparable")));
	}

	@Test
	public void craftingAndHoldingNeedWildcardOrUpgradePermission() {
		// Both "*" and "comparable" grant crafting and holding of the comparable upgrade. "other"
		// grants neither, so only that player is refused both the craft and the pickup.
		for (String id : new String[] { "*", "comparable", "other" }) {
			CraftPlayer crafter = server.addPlayer(id);
			crafter.addAttachment(plugin, "hoppers.crafting." + id, true);
			crafter.addAttachment(plugin, "hoppers.hold." + id, true);
			assertEquals(id.equals("other"), craft(crafter, new ItemStack(Material.HOPPER)));
			PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(crafter, world.dropItem(crafter.getLocation(), upgrade("comparable")), 0);
			assertEquals(id.equals("other"), call(pickup).isCancelled());
		}
	}
}
