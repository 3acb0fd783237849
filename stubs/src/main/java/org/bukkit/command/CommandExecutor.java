// Stand-in for the Spigot 1.12.2 interface org.bukkit.command.CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
