// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.Container: an open window and its id.
package net.minecraft.server.v1_12_R1;

public class Container {
	public int windowId;

	public Container(int windowId) {
		this.windowId = windowId;
	}
}
