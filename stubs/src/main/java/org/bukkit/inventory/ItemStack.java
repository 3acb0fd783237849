// Stand-in for the Spigot 1.12.2 class org.bukkit.inventory.ItemStack: type, amount and meta (name, lore, enchantments, custom tags).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable, ConfigurationSerializable {
	private Material type;
	private int amount;
	private CraftMetaItem meta = new CraftMetaItem();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	/**
	 * This always answers true and stores any meta, while Spigot returns false when the meta
	 * cannot be applied to the item's type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? new CraftMetaItem() : ((CraftMetaItem) itemMeta).clone();
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level);
	}

	/**
	 * No durability is kept here, so unlike Spigot, two stacks of one type differ only by their
	 * meta.
	 */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && stack.type == type && stack.meta.equals(meta);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack stack = (ItemStack) super.clone();
			stack.meta = meta.clone();
			return stack;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + ", " + meta.serialize() + "}";
	}

	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("type", type.name());
		if (amount != 1) result.put("amount", amount);
		Map<String, Object> serializedMeta = meta.serialize();
		if (!serializedMeta.isEmpty()) result.put("meta", serializedMeta);
		return result;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> args) {
		Object amount = args.get("amount");
		ItemStack stack = new ItemStack(Material.getMaterial((String) args.get("type")), amount instanceof Number ? ((Number) amount).intValue() : 1);
		if (args.get("meta") instanceof Map) stack.meta = CraftMetaItem.deserialize((Map<String, Object>) args.get("meta"));
		return stack;
	}
}
