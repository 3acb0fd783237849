// Stand-in for the Spigot 1.12.2 class org.bukkit.configuration.file.YamlConfiguration, over snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private static final String SERIALIZED_TYPE_KEY = "==";

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String dump = new Yaml(options).dump(toPlain(this));
		return dump.equals("{}\n") ? "" : dump;
	}

	@Override
	public void loadFromString(String contents) {
		map.clear();
		Object root = new Yaml().load(contents);
		// A root that is not a map leaves the configuration empty here, where Bukkit throws
		// InvalidConfigurationException.
		if (root instanceof Map) fill(this, (Map<?, ?>) root);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception e) {
			Logger.getGlobal().log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	private static Object toPlain(Object value) {
		if (value instanceof ConfigurationSection) {
			ConfigurationSection section = (ConfigurationSection) value;
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			for (String key : section.getKeys(false)) result.put(key, toPlain(section.get(key)));
			return result;
		}
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put(SERIALIZED_TYPE_KEY, value.getClass().getName());
			result.putAll(((ConfigurationSerializable) value).serialize());
			return result;
		}
		if (value instanceof List) {
			List<Object> result = new ArrayList<Object>();
			for (Object element : (List<?>) value) result.add(toPlain(element));
			return result;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void fill(MemorySection section, Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			// Only maps tagged as ItemStack become objects again; Bukkit rebuilds any registered
			// ConfigurationSerializable from its == key, while other tagged maps here stay
			// sections.
			if (value instanceof Map && ItemStack.class.getName().equals(((Map<?, ?>) value).get(SERIALIZED_TYPE_KEY))) {
				section.set(key, ItemStack.deserialize((Map<String, Object>) value));
			} else if (value instanceof Map) {
				fill((MemorySection) section.createSection(key), (Map<?, ?>) value);
			} else {
				section.set(key, value);
			}
		}
	}
}
