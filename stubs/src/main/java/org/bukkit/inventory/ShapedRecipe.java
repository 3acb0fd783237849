// Stand-in for the Spigot 1.12.2 class org.bukkit.inventory.ShapedRecipe.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	/**
	 * Rows are not checked for count or length here, while Spigot allows only one to three of
	 * each.
	 */
	public ShapedRecipe shape(String... shape) {
		ingredients.clear();
		for (String row : shape) {
			for (char key : row.toCharArray()) {
				if (key != ' ') ingredients.put(key, null);
			}
		}
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
		ingredients.put(key, ingredient);
		return this;
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
