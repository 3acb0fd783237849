// Stand-in for the Spigot 1.12.2 interface net.minecraft.server.v1_12_R1.IInventory: the tile entity behind a container.
package net.minecraft.server.v1_12_R1;

public interface IInventory {
}
