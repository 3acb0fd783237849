/*
 * Gives hopper upgrade items to players through a command that only players can use. With no
 * arguments it lists the registered upgrade IDs whose upgrade is a HopperUpgrade. Otherwise
 * args[0] names the upgrade and an optional args[1] names the player who gets it. Every path
 * returns true.
 */
package obtatro.com.github.hoppers_basic;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import obtatro.com.github.hoppers_basic.items.HopperUpgrade;
import obtatro.com.github.hoppers_basic.items.Upgrade;

public class HopperCmd implements CommandExecutor{

	public boolean onCommand(CommandSender sender, Command cmd, String line, String[] args) {
		// Console and other non-player senders get no reply.
		if(!(sender instanceof Player))	return true;
		
		Player player = (Player)sender;
		Player target = player;
		
		if(args.length == 0){
			sender.sendMessage(Plugin.getLangueSetting("show-upgrade-item"));
			
			for(String id : Plugin.getUpgrades())
				if(Plugin.getUpgrade(id) instanceof HopperUpgrade) sender.sendMessage(ChatColor.GREEN + " " + id);
			
			return true;
		}
		
		NBTItem item = null;
		
		Upgrade upgrade = Plugin.getUpgrade(args[0]);

		if(upgrade != null ){
			item = upgrade.newItem();
			// Only exactly two arguments pick another target; with three or more the sender gets
			// the item.
			if(args.length == 2){
				target = Bukkit.getPlayer(args[1]);
				if(target == null) {
					sender.sendMessage(Plugin.getLangueSetting("give-invalid-player").replace("%player%", args[1]));
					return true;
				}
			}
			
			// Permissions are tested on the sender, not the target: op first, then "hoppers.give."
			// plus args[0] as typed, then the wildcard node.
			boolean canHave = player.isOp();
			
			if(!canHave) canHave = player.hasPermission("hoppers.give." + args[0]);
			if(!canHave) canHave = player.hasPermission("hoppers.give.*");
			
			if(!canHave){
				sender.sendMessage(Plugin.getLangueSetting("no-give-perms").replace("%upgrade-name%", upgrade.getItemName()));
				return true;
			}
			
			sender.sendMessage(Plugin.getLangueSetting("give-player-item").replace("%upgrade-name%", upgrade.getItemName()).replace("%player%", target.getDisplayName()));
			target.getInventory().addItem(item.item);
			
			return true;
		}
		
		sender.sendMessage(Plugin.getLangueSetting("give-item-invalid").replace("%upgrade-name%", args[0]));
		return true;
	}
	
	
}
