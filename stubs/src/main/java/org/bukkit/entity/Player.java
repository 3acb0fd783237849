// Stand-in for the Spigot 1.12.2 interface org.bukkit.entity.Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	boolean isSneaking();

	String getDisplayName();
}
