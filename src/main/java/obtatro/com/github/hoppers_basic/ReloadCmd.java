/*
 * Reloads the plugin: players need op or hoppers.reload, console senders skip the check, and the
 * reply is read from the reloaded language section.
 */
package obtatro.com.github.hoppers_basic;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCmd implements CommandExecutor{

	public boolean onCommand(CommandSender sender, Command cmd, String line, String[] args) {
		if(sender instanceof Player){
			Player player = (Player)sender;
			if(!player.isOp() && !player.hasPermission("hoppers.reload")){
				player.sendMessage(Plugin.getLangueSetting("no-reload-perms"));
				return true;
			}
		}
		
		Plugin.getPlugin().restart();
		
		sender.sendMessage(Plugin.getLangueSetting("reload-plugin"));
		return true;
	}
	
}
