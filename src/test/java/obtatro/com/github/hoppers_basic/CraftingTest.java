/*
 * Checks crafting upgrade items in the basic module and their use as ingredients. bench fills a
 * workbench grid from slot 1, sets a result and fires PrepareItemCraftEvent so that the plugin can
 * replace or clear the result. take fires a CraftItemEvent on the result and reports cancellation.
 * beforeEnable writes a config that gives the mute recipe an empty slot0 and obsidian in slot4.
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

/** Crafting upgrade items, and upgrade items as ingredients. */
public class CraftingTest extends UpgradedHopperTest {
	private static final Material R = Material.REDSTONE;

	@Override
	protected void beforeEnable() throws Exception {
		// Written before enable, so the plugin reads this recipe as it loads.
		write(new File("plugins/hoppers_basic/config.yml"), "mute:\n  recipie: {slot0: '', slot4: OBSIDIAN}\n");
	}

	private CraftPlayer player(String permission) {
		CraftPlayer player = server.addPlayer(permission);
		// Each player is named after the one permission it holds, which keeps the players
		// distinct.
		player.addAttachment(plugin, permission, true);
		return player;
	}

	private CraftInventoryView bench(CraftPlayer crafter, ItemStack result, ItemStack... grid) {
		CraftingInventory inventory = (CraftingInventory) server.createInventory(crafter, InventoryType.WORKBENCH);
		// Grid items go to slots 1 to 9 because slot 0 holds the result.
		for (int i = 0; i < grid.length; i++) inventory.setItem(i + 1, grid[i]);
		inventory.setResult(result);
		CraftInventoryView view = new CraftInventoryView(crafter, inventory);
		server.getPluginManager().callEvent(new PrepareItemCraftEvent(inventory, view, false));
		return view;
	}

	private ItemStack[] grid(Material... types) {
		ItemStack[] grid = new ItemStack[types.length];
		for (int i = 0; i < types.length; i++) grid[i] = new ItemStack(types[i]);
		return grid;
	}

	private boolean take(Recipe recipe, CraftInventoryView view) {
		CraftItemEvent event = new CraftItemEvent(recipe, view, SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void craftingAnUpgradeNeedsPermissionAndTheConfiguredGrid() {
		Recipe recipe = recipe("comparable");
		// The grid runs row by row: redstone along the top, then comparator, hopper and torch
		// across the middle, then redstone along the bottom.
		ItemStack[] grid = grid(R, R, R, Material.REDSTONE_COMPARATOR, Material.HOPPER, Material.REDSTONE_TORCH_ON, R, R, R);
		// The filter permission does not cover comparable. The shown result keeps its upgrade tag,
		// but its lore becomes the refusal and taking it is cancelled.
		CraftInventoryView view = bench(player("hoppers.crafting.filter"), recipe.getResult(), grid);
		ItemStack shown = view.getTopInventory().getItem(0);
		assertEquals("comparable", new NBTItem(shown).getNBTString("upgradeID", ""));
		assertEquals(Arrays.asList("\u00a7cYou do not have permisson to craft this item."), shown.getItemMeta().getLore());
		assertTrue(take(recipe, view));
		// A cancelled take also empties the result slot.
		assertNull(view.getTopInventory().getItem(0));

		CraftPlayer op = player("none");
		op.setOp(true);
		// An op, the exact permission and the wildcard each see the unchanged result and may take
		// it.
		for (CraftPlayer crafter : new CraftPlayer[] {op, player("hoppers.crafting.comparable"), player("hoppers.crafting.*")}) {
			view = bench(crafter, recipe.getResult(), grid);
			assertEquals(recipe.getResult().toString(), view.getTopInventory().getItem(0).toString());
			assertFalse(take(recipe, view));
		}

		ItemMeta named = grid[4].getItemMeta();
		named.setDisplayName("Fake");
		grid[4].setItemMeta(named);
		// grid[4] is the centre hopper, and once renamed it no longer counts as the ingredient, so
		// the result is cleared.
		assertNull(bench(op, recipe.getResult(), grid).getTopInventory().getItem(0));
	}

	@Test
	public void anEmptySlotOfTheConfiguredRecipeStaysEmpty() {
		CraftPlayer op = player("none");
		op.setOp(true);
		ItemStack[] grid = new ItemStack[5];
		grid[4] = new ItemStack(Material.OBSIDIAN);
		// Only grid[4], the centre, is set, and config slot4 names obsidian there. The other
		// slots, including slot0 configured as '', stay empty and still give the result.
		assertNotNull(bench(op, recipe("mute").getResult(), grid).getTopInventory().getItem(0));
	}

	@Test
	public void anUpgradeItemIsNoIngredientOfAnOrdinaryRecipe() {
		ItemStack[] grid = grid(Material.WOOD, Material.WOOD, Material.WOOD, Material.WOOD, Material.WOOL);
		// Four planks and a wool under a chest result are left alone, because the plugin leaves
		// the result of an ordinary recipe in place.
		assertEquals(Material.CHEST, bench(player("none"), new ItemStack(Material.CHEST), grid).getTopInventory().getItem(0).getType());
		grid[4] = recipe("mute").getResult();
		// Putting a mute upgrade in place of the wool clears the chest result.
		assertNull(bench(player("none"), new ItemStack(Material.CHEST), grid).getTopInventory().getItem(0));
	}
}
