package obtatro.com.github.hoppers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An ItemStack with its custom NBT tags, kept in the item's tag compound as the 1.12 server does.
 * A null stack is allowed: item stays null and the getters give their defaults.
 */
public class NBTItem {
	public ItemStack item;
	
	public NBTItem(ItemStack item) {
		this.item = item;
	}
	
	public NBTItem(Material material, int amount) {
		this(new ItemStack(material, amount));
	}
	
	private NBTTagCompound getTag() {
		if (item == null) return null;
		return CraftItemStack.asNMSCopy(item).getTag();
	}
	
	/**
	 * Writes through an NMS copy and replaces item with the updated copy, so earlier changes stay.
	 */
	private void setTag(String key, Object value) {
		if (item == null) return;
		net.minecraft.server.v1_12_R1.ItemStack nms = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = nms.hasTag() ? nms.getTag() : new NBTTagCompound();
		
		if (value instanceof Boolean) tag.setBoolean(key, (Boolean) value);
		else tag.setString(key, (String) value);
		
		nms.setTag(tag);
		item = CraftItemStack.asBukkitCopy(nms);
	}
	
	public boolean getNBTBool(String key, boolean def) {
		NBTTagCompound tag = getTag();
		if (tag == null || !tag.hasKey(key)) return def;
		return tag.getBoolean(key);
	}
	
	public void setNBTBool(String key, boolean value) {
		setTag(key, value);
	}
	
	public String getNBTString(String key, String def) {
		NBTTagCompound tag = getTag();
		if (tag == null || !tag.hasKey(key)) return def;
		return tag.getString(key);
	}
	
	public void setNBTString(String key, String value) {
		setTag(key, value);
	}
	
	public void setDisplayName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}
	
	public void setDisplayLore(List<String> lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
	}
	
	public void clearDisplayLore() {
		setDisplayLore(new ArrayList<String>());
	}
	
	public void addDisplayLore(String line) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
		lore.add(line);
		meta.setLore(lore);
		item.setItemMeta(meta);
	}
}
