package obtatro.com.github.hoppers_basic;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

import obtatro.com.github.ServerTest;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** Set-up of B8-B17: comparable hoppers with a whitelist, the plug-in's recipes, hoppers.yml as saved. */
public abstract class UpgradedHopperTest extends ServerTest {
	protected Block upgraded(int x, int y, int z, Material... whitelist) {
		Block hopper = block(x, y, z, Material.HOPPER);
		YAMLWorld.set(hopper, "upgraded", true);
		YAMLWorld.set(hopper, "comparable", true);
		for (int i = 0; i < whitelist.length; i++) YAMLWorld.set(hopper, "filter_slot_" + i, new ItemStack(whitelist[i]));
		return hopper;
	}

	protected Recipe recipe(String id) {
		for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext();) {
			Recipe recipe = it.next();
			if (new NBTItem(recipe.getResult()).getNBTString("upgradeID", "").equals(id)) return recipe;
		}
		throw new AssertionError(id);
	}

	protected YamlConfiguration saved() {
		world.save();
		return YamlConfiguration.loadConfiguration(new File(world.getName(), "hoppers.yml"));
	}
}
