/*
 * Shared set-up for the hopper tests. It writes a hopper's upgraded, comparable and filter_slot_i
 * keys through YAMLWorld, finds the plug-in's recipes by upgradeID, and reads hoppers.yml back
 * after a world save.
 */
package obtatro.com.github.hoppers_basic;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

import obtatro.com.github.ServerTest;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** Set-up of the basic tests: comparable hoppers with a whitelist, the plug-in's recipes, hoppers.yml as saved. */
public abstract class UpgradedHopperTest extends ServerTest {
	/**
	 * Each material becomes a one-item stack, filling filter_slot_0 onward in order.
	 */
	protected Block upgraded(int x, int y, int z, Material... whitelist) {
		ItemStack[] items = new ItemStack[whitelist.length];
		for (int i = 0; i < whitelist.length; i++) items[i] = new ItemStack(whitelist[i]);
		return upgraded(block(x, y, z, Material.HOPPER), items);
	}

	/** As upgraded, facing the data byte given, and registered for thinking as its chunk loads. */
	protected Block thinking(int x, int y, int z, int facing, ItemStack... whitelist) {
		Block hopper = block(x, y, z, Material.HOPPER);
		hopper.setData((byte) facing);
		upgraded(hopper, whitelist);
		server.getPluginManager().callEvent(new ChunkLoadEvent(hopper.getChunk(), false));
		return hopper;
	}

	private static Block upgraded(Block hopper, ItemStack... whitelist) {
		YAMLWorld.set(hopper, "upgraded", true);
		YAMLWorld.set(hopper, "comparable", true);
		for (int i = 0; i < whitelist.length; i++) YAMLWorld.set(hopper, "filter_slot_" + i, whitelist[i]);
		return hopper;
	}

	protected static int amount(Block block) {
		ItemStack item = inventory(block).getItem(0);
		// Only slot 0 is read, and an empty slot counts as 0.
		return item == null ? 0 : item.getAmount();
	}

	protected Recipe recipe(String id) {
		for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext();) {
			Recipe recipe = it.next();
			if (new NBTItem(recipe.getResult()).getNBTString("upgradeID", "").equals(id)) return recipe;
		}
		// An unknown id fails the test with the id as the message.
		throw new AssertionError(id);
	}

	protected YamlConfiguration saved() {
		// world.save makes the plug-in write hoppers.yml before it is read back.
		world.save();
		return YamlConfiguration.loadConfiguration(new File(world.getName(), "hoppers.yml"));
	}
}
