// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftFurnace.
package org.bukkit.craftbukkit.v1_12_R1.block;

import net.minecraft.server.v1_12_R1.IInventory;
import net.minecraft.server.v1_12_R1.TileEntityFurnace;

import org.bukkit.event.inventory.InventoryType;

public class CraftFurnace extends CraftContainer {
	public CraftFurnace(CraftBlock block) {
		super(block, InventoryType.FURNACE);
	}

	@Override
	public IInventory createTileEntity() {
		return new TileEntityFurnace();
	}
}
