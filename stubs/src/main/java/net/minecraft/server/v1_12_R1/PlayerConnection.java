// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.PlayerConnection: an open-window packet for the open window retitles it.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;

public class PlayerConnection {
	private final EntityPlayer player;

	public PlayerConnection(EntityPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet<?> packet) {
		if (!(packet instanceof PacketPlayOutOpenWindow)) return;
		PacketPlayOutOpenWindow open = (PacketPlayOutOpenWindow) packet;
		CraftInventoryView view = player.getBukkitEntity().getOpenInventory();
		if (view != null && open.windowId == player.activeContainer.windowId) view.setTitle(open.title.toPlainText());
	}
}
