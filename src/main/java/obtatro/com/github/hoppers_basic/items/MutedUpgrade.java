/*
 * Defines the upgrade with ID "mute", which FunctionalUpgrade checks before playing its vacuum and
 * push particles. It supplies default item settings and a recipe, and adds one install rule on top
 * of the base checks.
 */
package obtatro.com.github.hoppers_basic.items;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import obtatro.com.github.hoppers_basic.NBTItem;
import obtatro.com.github.hoppers_basic.helpers.Util;

public class MutedUpgrade extends FunctionalUpgrade { 
	/**
	 * Holds the most recently constructed instance; each constructor call overwrites it.
	 */
	public static MutedUpgrade upgrade;
	
	public MutedUpgrade() { upgrade = this; }
	
	public String getUpgradeID() { return "mute"; }
	
	@Override public Material getDefaultMaterial() { return Material.WOOL; }

	@Override public String getDefaultName() { return "Mute Upgrade"; }

	@Override public String getDefaultTag() { return "[M]"; }

	@Override public ArrayList<String> getDefaultLore() {
		ArrayList<String> lore = new ArrayList<String>();
		
		lore.add("Turns off particle effects");
		lore.add("when installed into a comparable hopper.");
		
		return lore;
	}

	@Override public HashMap<Integer, Material> getDefaultRecipie() {
		// Slots 0 to 8 fill the crafting grid row by row, so this recipe is obsidian in the centre
		// (slot 4) surrounded by eight wool.
		HashMap<Integer, Material> recipie = new HashMap<Integer, Material>();
		recipie.put(0, Material.WOOL);
		recipie.put(1, Material.WOOL);
		recipie.put(2, Material.WOOL);
		recipie.put(3, Material.WOOL);
		recipie.put(4, Material.OBSIDIAN);
		recipie.put(5, Material.WOOL);
		recipie.put(6, Material.WOOL);
		recipie.put(7, Material.WOOL);
		recipie.put(8, Material.WOOL);

		return recipie;
	}
	
	@Override public boolean installUpgrade(Player player, Block block, NBTItem item) {
		if (!super.installUpgrade(player, block, item)) return false;

		// The base checks run first; a hopper without the comparable upgrade is then refused with
		// a fixed English message.
		if (!Util.hasUpgrade(block, "comparable")) {
			player.sendMessage("This upgrade requires another upgrade to be installed.");
			return false;
		}
		
		return true;
	}
}
