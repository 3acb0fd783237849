/*
 * Base for upgrade items: a subclass supplies defaults, and loadSettings fills the upgrade's
 * config section with any missing enabled, name, lore and recipe values, then registers a shaped
 * recipe when enabled. The recipe's result comes from newItem, which reads name and lore from
 * config, so loadSettings must set config before newItem or createRecipie runs.
 */
package obtatro.com.github.hoppers.items;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ShapedRecipe;

import obtatro.com.github.hoppers.NBTItem;
import obtatro.com.github.hoppers.Plugin;

public abstract class Upgrade
{
	/**
	 * Stays null until loadSettings runs; newItem reads it directly.
	 */
	public ConfigurationSection config;
	
	public ConfigurationSection getConfig(){ return config; }
	
	public abstract Material getDefaultMaterial();
	
	public abstract String getDefaultName();
	
	public abstract List<String> getDefaultLore();
	
	public abstract String getUpgradeID();
	public abstract HashMap<Integer, Material> getDefaultRecipie();
	
	public void loadSettings(ConfigurationSection c)
	{
		// The section is named by the upgrade ID, e.g. comparable, and values already in it are
		// kept.
		if (c.isConfigurationSection(getUpgradeID()))
		{
			config = c.getConfigurationSection(getUpgradeID());
		}
		else
		{
			config = c.createSection(getUpgradeID());
		}
		
		if (config == null)
		{
			Plugin.log("Failed to create config file.");
			return;
		}
		
		//Default load all features of an upgrade.
		
		if (!config.isBoolean("enabled"))
		{
			config.set("enabled", true);
		}
		
		if (!config.isString("name"))
		{
			config.set("name", getDefaultName());
		}
		
		if (!config.isList("lore"))
		{
			config.set("lore", getDefaultLore());
		}
		
		ConfigurationSection recipieNode;
		
		// Default slots are written only when no recipe section exists, so an edited recipe is not
		// overwritten.
		if (!config.isConfigurationSection("recipie"))
		{
			recipieNode = config.createSection("recipie");
			setDefaultRecipie(recipieNode);
		}
		else
		{
			recipieNode = config.getConfigurationSection("recipie");
		}
		
		if (config.getBoolean("enabled", true))
		{
			createRecipie(recipieNode);
		}
	}
	
	private void setDefaultRecipie(ConfigurationSection c)
	{
		HashMap<Integer, Material> def = getDefaultRecipie();
		
		for (int i = 0; i < 9; i ++)
		{
			if (def.containsKey(i))
			{
				// Stored as the material's enum name, which createRecipie turns back with
				// Material.getMaterial; slots absent from the map get no key.
				c.set("slot" + i, def.get(i).name());
			}
		}
	}
	
	public NBTItem newItem()
	{
		NBTItem item = new NBTItem(getDefaultMaterial(), 1);
		
		item.item.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
		item.setNBTBool("HideFlags", true);
		
		item.setDisplayName(config.getString("name", "Inavlid Item"));
		item.setDisplayLore(config.getStringList("lore"));
		
		// The item carries the upgrade flag and ID as NBT values alongside the display name and
		// lore taken from config.
		item.setNBTBool("upgrade", true);
		item.setNBTString("upgradeID", getUpgradeID());
		
		return item;
	}
	
	public void createRecipie(ConfigurationSection c)
	{
		HashMap<String, Material> chars = new HashMap<String, Material>();
		
		ShapedRecipe recipe = new ShapedRecipe(newItem().item);
		
		String shape1 = "";
		
		// Each row string uses the slot's digit as its ingredient character and a space for an
		// empty slot; e.g. slots 0 and 2 set with 1 empty give "0 2".
		for (int i = 0; i <= 2; i ++)
		{
			String s = "slot" + i;
			
			if (c.isString(s))
			{
				chars.put(i + "", Material.getMaterial(c.getString(s)));
				shape1 += i;
			}
			else
			{
				shape1 += ' ';
			}
		}
		
		String shape2 = "";
		
		for (int i = 3; i <= 5; i ++)
		{
			String s = "slot" + i;
			
			if (c.isString(s))
			{
				chars.put(i + "", Material.getMaterial(c.getString(s)));
				shape2 += i;
			}
			else
			{
				shape2 += ' ';
			}
		}
		
		String shape3 = "";
		
		for (int i = 6; i <= 8; i ++)
		{
			String s = "slot" + i;
			
			if (c.isString(s))
			{
				chars.put(i + "", Material.getMaterial(c.getString(s)));
				shape3 += i;
			}
			else
			{
				shape3 += ' ';
			}
		}
		
		recipe.shape(shape1, shape2, shape3);
		
		for (Map.Entry<String, Material> set : chars.entrySet())
		{
			// Keys are single digits, so charAt(0) is the same character used in the shape.
			recipe.setIngredient(set.getKey().charAt(0), set.getValue());
		}

		// Adds the recipe to the server each time this method is called.
		Plugin.getPlugin().getServer().addRecipe(recipe);
	}
}
