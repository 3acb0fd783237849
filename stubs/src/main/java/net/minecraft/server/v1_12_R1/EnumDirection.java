// Stand-in for the Spigot 1.12.2 enum net.minecraft.server.v1_12_R1.EnumDirection.
package net.minecraft.server.v1_12_R1;

public enum EnumDirection {
	DOWN, UP, NORTH, SOUTH, WEST, EAST
}
