// Stand-in for the Spigot 1.12.2 interface org.bukkit.configuration.ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public interface ConfigurationSection {
	String getName();

	Set<String> getKeys(boolean deep);

	Object get(String path);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	boolean isConfigurationSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	boolean isString(String path);

	String getString(String path);

	String getString(String path, String def);

	boolean isInt(String path);

	int getInt(String path);

	int getInt(String path, int def);

	boolean isBoolean(String path);

	boolean getBoolean(String path);

	boolean getBoolean(String path, boolean def);

	boolean isList(String path);

	List<String> getStringList(String path);

	boolean isItemStack(String path);

	ItemStack getItemStack(String path);

	ItemStack getItemStack(String path, ItemStack def);
}
