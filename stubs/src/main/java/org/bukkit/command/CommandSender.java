// Stand-in for the Spigot 1.12.2 interface org.bukkit.command.CommandSender.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
