// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.NBTTagCompound: named tag values.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound {
	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public Set<String> getKeys() {
		return map.keySet();
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	public Object get(String key) {
		return map.get(key);
	}

	public void set(String key, Object value) {
		map.put(key, value);
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	/**
	 * Stores a Boolean, unlike Minecraft, which stores a byte tag, so get returns a Boolean.
	 */
	public void setBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public boolean getBoolean(String key) {
		Object value = map.get(key);
		return value instanceof Boolean && (Boolean) value;
	}

	public void setString(String key, String value) {
		map.put(key, value);
	}

	public String getString(String key) {
		Object value = map.get(key);
		return value instanceof String ? (String) value : "";
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NBTTagCompound && ((NBTTagCompound) other).map.equals(map);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}
}
