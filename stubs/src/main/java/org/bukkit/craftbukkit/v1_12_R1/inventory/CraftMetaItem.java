// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem: display name, lore, enchantments and the other tags of an item.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
	private String displayName;
	private List<String> lore;
	private Map<String, Integer> enchantments = new LinkedHashMap<String, Integer>();
	private NBTTagCompound unhandledTags = new NBTTagCompound();

	public CraftMetaItem() {
	}

	@SuppressWarnings("unchecked")
	public CraftMetaItem(NBTTagCompound tag) {
		for (String key : tag.getKeys()) {
			Object value = tag.get(key);
			if (key.equals("display")) {
				NBTTagCompound display = (NBTTagCompound) value;
				if (display.hasKey("Name")) displayName = display.getString("Name");
				if (display.hasKey("Lore")) lore = new ArrayList<String>((List<String>) display.get("Lore"));
			} else if (key.equals("ench")) {
				enchantments.putAll((Map<String, Integer>) value);
			} else {
				unhandledTags.set(key, value);
			}
		}
	}

	public void applyToItem(NBTTagCompound tag) {
		for (String key : unhandledTags.getKeys()) tag.set(key, unhandledTags.get(key));
		if (displayName != null || lore != null) {
			NBTTagCompound display = new NBTTagCompound();
			if (displayName != null) display.setString("Name", displayName);
			if (lore != null) display.set("Lore", new ArrayList<String>(lore));
			tag.set("display", display);
		}
		// Stored as a name-to-level map, unlike CraftBukkit, which writes a list of id and lvl
		// compounds.
		if (!enchantments.isEmpty()) tag.set("ench", new LinkedHashMap<String, Integer>(enchantments));
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public void addEnchant(Enchantment enchantment, int level) {
		enchantments.put(enchantment.getName(), level);
	}

	@Override
	public CraftMetaItem clone() {
		NBTTagCompound tag = new NBTTagCompound();
		applyToItem(tag);
		return new CraftMetaItem(tag);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CraftMetaItem && serialize().equals(((CraftMetaItem) other).serialize());
	}

	@Override
	public int hashCode() {
		return serialize().hashCode();
	}

	/**
	 * Lacks the meta-type entry that CraftBukkit writes, and puts unhandled tags raw under custom,
	 * where CraftBukkit writes them base64-encoded under internal.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (displayName != null) result.put("display-name", displayName);
		if (lore != null) result.put("lore", new ArrayList<String>(lore));
		if (!enchantments.isEmpty()) result.put("enchants", new LinkedHashMap<String, Integer>(enchantments));
		Map<String, Object> custom = new LinkedHashMap<String, Object>();
		for (String key : unhandledTags.getKeys()) custom.put(key, unhandledTags.get(key));
		if (!custom.isEmpty()) result.put("custom", custom);
		return result;
	}

	@SuppressWarnings("unchecked")
	public static CraftMetaItem deserialize(Map<String, Object> args) {
		CraftMetaItem meta = new CraftMetaItem();
		meta.displayName = (String) args.get("display-name");
		if (args.get("lore") instanceof List) meta.setLore((List<String>) args.get("lore"));
		if (args.get("enchants") instanceof Map) {
			// Keeps every enchantment name as given, unlike CraftBukkit, which drops names
			// Enchantment.getByName does not know.
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) args.get("enchants")).entrySet()) meta.enchantments.put(entry.getKey(), ((Number) entry.getValue()).intValue());
		}
		if (args.get("custom") instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) args.get("custom")).entrySet()) meta.unhandledTags.set(entry.getKey(), entry.getValue());
		}
		return meta;
	}
}
