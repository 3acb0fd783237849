// Stand-in for the Spigot 1.12.2 class org.bukkit.configuration.MemorySection: values by dotted path in nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
	/**
	 * The path separator is fixed at '.'; Bukkit takes it from the configuration's options.
	 */
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private String name = "";

	public String getName() {
		return name;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) keys.add(entry.getKey() + "." + key);
			}
		}
		return keys;
	}

	/**
	 * No defaults are consulted, unlike Bukkit, and an empty path is looked up as a key rather
	 * than giving this section itself.
	 */
	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return map.get(path);
		Object section = map.get(path.substring(0, dot));
		return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) map.remove(path);
			else map.put(path, value);
			return;
		}
		String head = path.substring(0, dot);
		ConfigurationSection section = getConfigurationSection(head);
		if (section == null) {
			if (value == null) return;
			section = createSection(head);
		}
		section.set(path.substring(dot + 1), value);
	}

	public ConfigurationSection createSection(String path) {
		MemorySection section = new MemorySection();
		section.name = path.substring(path.lastIndexOf('.') + 1);
		set(path, section);
		return section;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value != null ? value.toString() : def;
	}

	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				// Character elements are dropped here; Bukkit keeps them as strings.
				if (element instanceof String || element instanceof Number || element instanceof Boolean) result.add(element.toString());
			}
		}
		return result;
	}

	public boolean isItemStack(String path) {
		return get(path) instanceof ItemStack;
	}

	public ItemStack getItemStack(String path) {
		return getItemStack(path, null);
	}

	public ItemStack getItemStack(String path, ItemStack def) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : def;
	}
}
