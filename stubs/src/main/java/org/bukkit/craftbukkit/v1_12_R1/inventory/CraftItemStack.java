// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack: copies between the Bukkit and the NMS item, tags included.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
	private CraftItemStack() {
	}

	/**
	 * Null throws here, unlike CraftBukkit, which returns the empty item for null or air.
	 */
	public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
		net.minecraft.server.v1_12_R1.ItemStack stack = new net.minecraft.server.v1_12_R1.ItemStack(original.getType(), original.getAmount());
		NBTTagCompound tag = new NBTTagCompound();
		((CraftMetaItem) original.getItemMeta()).applyToItem(tag);
		if (!tag.isEmpty()) stack.setTag(tag);
		return stack;
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
		ItemStack stack = new ItemStack(original.getType(), original.getCount());
		if (original.hasTag()) stack.setItemMeta(new CraftMetaItem(original.getTag()));
		return stack;
	}
}
