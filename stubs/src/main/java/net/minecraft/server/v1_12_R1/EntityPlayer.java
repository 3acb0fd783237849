// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.EntityPlayer: the open window and the connection of a player.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class EntityPlayer {
	public final Container defaultContainer = new Container(0);
	public Container activeContainer = defaultContainer;
	public final PlayerConnection playerConnection;
	private final CraftPlayer bukkitEntity;

	public EntityPlayer(CraftPlayer bukkitEntity) {
		this.bukkitEntity = bukkitEntity;
		playerConnection = new PlayerConnection(this);
	}

	public CraftPlayer getBukkitEntity() {
		return bukkitEntity;
	}

	public void updateInventory(Container container) {
	}
}
