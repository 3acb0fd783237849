// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftContainer: a block state whose inventory the world keeps.
package org.bukkit.craftbukkit.v1_12_R1.block;

import net.minecraft.server.v1_12_R1.IInventory;
import net.minecraft.server.v1_12_R1.InventorySubcontainer;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class CraftContainer extends CraftBlockState implements InventoryHolder {
	private final InventoryType type;

	protected CraftContainer(CraftBlock block, InventoryType type) {
		super(block);
		this.type = type;
	}

	public IInventory createTileEntity() {
		return new InventorySubcontainer();
	}

	public Inventory getInventory() {
		return ((CraftBlock) getBlock()).getWorld().getTileInventory((CraftBlock) getBlock(), type, this);
	}
}
