// Stand-in for the Spigot 1.12.2 interface net.minecraft.server.v1_12_R1.Packet.
package net.minecraft.server.v1_12_R1;

public interface Packet<T> {
}
