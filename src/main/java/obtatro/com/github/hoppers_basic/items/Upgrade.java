/*
 * Base for every upgrade item: it ties an upgrade to its own configuration section, fills in
 * missing defaults, builds the upgrade item, registers its shaped recipe and checks crafting.
 * loadSettings must run first, because the config field read by the getters stays null until it
 * does. loadSettings also calls createRecipie, which fills the ingredients map that PreCraft
 * compares against. PreCraft and PostCraft handle the crafting events and deny crafting when
 * canCraft fails.
 */
package obtatro.com.github.hoppers_basic.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.yaml.snakeyaml.error.YAMLException;

import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.helpers.Util;

public abstract class Upgrade {
	
	/**
	 * The upgrade's own section, keyed by getUpgradeID(), rather than the whole configuration
	 * passed in.
	 */
	public ConfigurationSection config;
	/**
	 * Maps grid slots 0 to 8 to the ingredients parsed from config; rebuilt on every createRecipie
	 * call.
	 */
	private HashMap<Integer, NBTItem> ingredients;
	
	public ConfigurationSection getConfig() { return config; }
	
	public abstract Material getDefaultMaterial(); 
	public abstract String getDefaultName();
	public abstract List<String> getDefaultLore();
	public abstract String getUpgradeID();
	
	public abstract HashMap<Integer, Material> getDefaultRecipie();

	// Load Settings
	
	public void loadSettings(ConfigurationSection config) {
		
		// An existing section is reused so edited values are kept; each default below is written
		// only when its key is missing or has the wrong type.
		if (config.isConfigurationSection(getUpgradeID()))
			this.config = config.getConfigurationSection(getUpgradeID());
		else this.config = config.createSection(getUpgradeID());

		if (this.config == null) {
			Plugin.log("Failed to create config file.");
			return;
		}
		
		if (!this.config.isBoolean("enabled")) 
			this.config.set("enabled", true);
		
		// filterRequired() reads this.config, so this line relies on the section having been
		// assigned above.
		if (!filterRequired() && !this.config.isBoolean("comparable-upgrade-required")) 
			this.config.set("comparable-upgrade-required", false);

		if (!this.config.isString("tag"))
			this.config.set("tag", getDefaultTag());
		
		if (!this.config.isString("name"))
			this.config.set("name", getDefaultName());
		
		if (!this.config.isString("display-name"))
			this.config.set("display-name", getDefaultName());
		
		if (!this.config.isList("lore"))
			this.config.set("lore", getDefaultLore());
		
		if (!this.config.isBoolean("dropOnExploshion"))
			this.config.set("dropOnExploshion", true);

		// Runs before the enabled check, so the recipe section is written to config even for a
		// disabled upgrade.
		ConfigurationSection selectedRecipie = setDefaultRecipie();
		
		// A disabled upgrade, or one with neither a recipe section nor a default recipe, registers
		// no recipe.
		if (this.config.getBoolean("enabled", true) && selectedRecipie != null) 
			createRecipie(selectedRecipie);
		
		postCreateConfig(this.config);
	}
	
	// Used when loading settings, can be used to add more config options if needed.
	public void postCreateConfig(ConfigurationSection config) {
	}
	
	/**
	 * Returns the config's recipe section when there is one. Otherwise it writes the defaults as
	 * slot0 to slot8 using material names (for example slot4: OBSIDIAN), skipping indices with no
	 * default, and returns null when there are no defaults at all.
	 */
	public ConfigurationSection setDefaultRecipie() {
		HashMap<Integer, Material> def = getDefaultRecipie();
		
		if (config.isConfigurationSection("recipie")) {
			return config.getConfigurationSection("recipie");
		}
		
		if (def != null && !def.isEmpty()) {
			ConfigurationSection recipeSection =  config.createSection("recipie"); 
			
			for (int i = 0; i < 9; i++) {
				if (def.containsKey(i)) {
					recipeSection.set("slot" + i, def.get(i).name());
				}
			}
			return recipeSection;
		}
		return null;
	}
	

	// Tags
	
	public String getDefaultTag() { return ""; }
	
	public String getTag() {
		return config.getString("tag", getDefaultTag());
	}

	// Name
	
	public String getItemName() {
		// A missing key falls back to a fixed placeholder, and colour codes are converted by
		// Plugin.addColors.
		return Plugin.addColors(config.getString("name", "Inavlid Item"));
	}

	// Display Name
	
	public String getItemDisplayName() {
		return Plugin.addColors(config.getString("display-name", "Inavlid Item"));
	}
	
	// Display Lore
		
	public List<String> getItemDisplayLore() {
		return format(config.getStringList("lore"));
	}
	
	// Drop on explosion.
	public boolean dropOnExploshion() {
		return config.getBoolean("dropOnExploshion", true);
	}

	// Comparable
	public boolean isfilterRequired() {
		// Falls back to filterRequired(), which reads the same key, so a missing key gives false.
		return config.getBoolean("comparable-upgrade-required", filterRequired());
	}
	
	// Upgrade Item
	
	public NBTItem newItem() {
		// Every upgrade item carries the NBT values upgrade=true and upgradeID, plus an
		// enchantment with HideFlags set.
		NBTItem item = new NBTItem(getDefaultMaterial(), 1);

		item.item.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
		item.setNBTBool("HideFlags", true);

		item.setDisplayName(getItemDisplayName());
		item.setDisplayLore(getItemDisplayLore());
		
		item.setNBTBool("upgrade", true);
		item.setNBTString("upgradeID", getUpgradeID());
		
		return item;
	}

	/**
	 * Each set slot is written into the shape as its own digit and unset slots become spaces. With
	 * only slot 4 set, the rows are "   ", " 4 " and "   ". An empty value leaves its slot unset. A
	 * value that cannot be parsed throws YAMLException.
	 */
	public void createRecipie(ConfigurationSection config) {
		// A new map is made on each call, so slots removed from config no longer count in
		// PreCraft.
		ingredients = new HashMap<Integer, NBTItem>();

		HashMap<String, Material> chars = new HashMap<String, Material>();
		
		// The crafted result is a fresh upgrade item built from the current display settings.
		ShapedRecipe recipe = new ShapedRecipe(newItem().item);
		
		String shape1 = "";
		for (int i = 0; i <= 2; i++) {
			String s = "slot" + i;
			if (config.isString(s) && !config.getString(s).isEmpty()) {
				String value = config.getString(s);
				NBTItem ingr = Util.parseIngredient(value);
				if (ingr == null && !value.isEmpty()) throw new YAMLException("Invalid recipe for " + getUpgradeID() + ", ingredient for slot " + i + " is invalid.");
				
				Material type = ingr.item.getType();
				chars.put(i + "", type);
				ingredients.put(i, ingr);

				shape1 += i;
			} else shape1 +=' ';
		}
		
		String shape2 ="";
		for (int i = 3; i <= 5; i++) {
			String s = "slot" + i;
			if (config.isString(s) && !config.getString(s).isEmpty()) {
				String value = config.getString(s);
				NBTItem ingr = Util.parseIngredient(value);
				if (ingr == null && !value.isEmpty()) throw new YAMLException("Invalid recipe for " + getUpgradeID() + ", ingredient for slot " + i + " is invalid.");
				
				Material type = ingr.item.getType();
				chars.put(i + "", type);
				ingredients.put(i, ingr);

				shape2 += i;
			} else shape2 +=' ';
		}
		
		String shape3 = "";
		for (int i = 6; i <= 8; i++) {
			String s = "slot" + i;
			if (config.isString(s) && !config.getString(s).isEmpty()) {
				String value = config.getString(s);
				NBTItem ingr = Util.parseIngredient(value);
				if (ingr == null && !value.isEmpty()) throw new YAMLException("Invalid recipe for " + getUpgradeID() + ", ingredient for slot " + i + " is invalid.");
				
				Material type = ingr.item.getType();
				chars.put(i + "", type);
				ingredients.put(i, ingr);

				shape3 += i;
			} else shape3 +=' ';
		}
	
		recipe.shape(shape1, shape2, shape3);
		
		// Each digit used in the shape is bound to its slot's material; PreCraft later compares
		// the full NBT items.
		for (Map.Entry<String, Material> set : chars.entrySet()) 
			recipe.setIngredient(set.getKey().charAt(0), set.getValue());
	
		Plugin.getPlugin().getServer().addRecipe(recipe);
	}
	
	public boolean canCraft(HumanEntity player) {
		// Passes for operators, then for the wildcard permission, then for
		// hoppers.crafting.<upgrade ID>.
		boolean canCraft = player.isOp();

		if (!canCraft) canCraft = player.hasPermission("hoppers.crafting.*");
		
		if (!canCraft) canCraft = player.hasPermission("hoppers.crafting." + getUpgradeID());

		return canCraft;
	}
	
	
	public boolean PreCraft(String recipie, CraftingInventory inv, HumanEntity player) {
		// Any non-empty recipie string returns true without touching the inventory.
		if (!recipie.isEmpty()) return true;
		
		if (!canCraft(player)) {
			// Without permission, the result slot shows the upgrade item with its lore replaced by
			// the no-permission message.
			NBTItem result = newItem();
			
			result.clearDisplayLore();
			result.addDisplayLore(Plugin.getLangueSetting("no-crafting-perms"));
			
			inv.setResult(result.item);
			return true;
		}
		
		boolean validated = true;
		for (int i = 0; i <= 8; i++) {
			// Grid slot i is inventory index i + 1, because index 0 of a crafting inventory is the
			// result slot. Empty slots are skipped, and an occupied slot with no configured
			// ingredient is compared against null.
			ItemStack slot = inv.getItem(i + 1);
			
			if (slot != null) {
				NBTItem req =  null, given = new NBTItem(slot);
				if (ingredients.containsKey(i)) req = ingredients.get(i);
				
				if (!Util.compareNBTItem(req, given)) {
					validated = false;
					break;
				}
			}
		}
		// On a mismatch it returns false without setting the result.
		if (!validated) return false;
		
		inv.setResult(newItem().item);
		
		return true;
	}
	
	public boolean PostCraft(String recipie, CraftingInventory inv, HumanEntity player) {
		if (!recipie.isEmpty()) return true;
		
		if (!canCraft(player)) {
			// The result is set to air, so nothing is handed out to a player without permission.
			inv.setResult(new ItemStack(Material.AIR));
			return false;
		}
		
		return true;
	}
	
	
	// Misc
	
	private List<String> format(List<String> lore) {
		List<String> newLore = new ArrayList<String>();
		
		for (String line : lore) {
			newLore.add(Plugin.addColors(line));
		}
		
		return newLore;
	}
	
	public boolean filterRequired() { 
		// Reads the key with no fallback, giving false when it is absent or not a boolean.
		if (config.isBoolean("comparable-upgrade-required"))
			return config.getBoolean("comparable-upgrade-required");
		else return false;
	}

	/**
	 * The lore argument is ignored.
	 */
	public NBTItem newItem(String[] lore) {
		return newItem();
	}
	
	public boolean compare(NBTItem itemA, NBTItem itemB) {
		// Returns true for any pair of items.
		return true; // Do nothing;
	}
}
