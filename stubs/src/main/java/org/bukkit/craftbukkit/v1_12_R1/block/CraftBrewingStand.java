// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.block.CraftBrewingStand.
package org.bukkit.craftbukkit.v1_12_R1.block;

import net.minecraft.server.v1_12_R1.IInventory;
import net.minecraft.server.v1_12_R1.TileEntityBrewingStand;

import org.bukkit.event.inventory.InventoryType;

public class CraftBrewingStand extends CraftContainer {
	public CraftBrewingStand(CraftBlock block) {
		super(block, InventoryType.BREWING);
	}

	@Override
	public IInventory createTileEntity() {
		return new TileEntityBrewingStand();
	}
}
