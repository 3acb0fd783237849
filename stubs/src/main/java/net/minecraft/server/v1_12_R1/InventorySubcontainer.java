// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.InventorySubcontainer: a container with no face rules.
package net.minecraft.server.v1_12_R1;

public class InventorySubcontainer implements IInventory {
}
