// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.PacketPlayOutOpenWindow.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutOpenWindow implements Packet<Object> {
	final int windowId;
	final IChatBaseComponent title;

	/**
	 * Ignores type and slots, unlike the real packet.
	 */
	public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int slots) {
		this.windowId = windowId;
		this.title = title;
	}
}
