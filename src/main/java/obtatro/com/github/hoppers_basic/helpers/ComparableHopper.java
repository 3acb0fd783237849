/*
 * Wraps the plain upgrade's vacuum, pull and push actions for a hopper. Each action runs only when
 * the block gets no redstone power, and a successful one delays the block's next scheduled check
 * by Plugin.BasicTransferDelay ticks through BlockTaskManager. getInventoryTitle builds the
 * hopper's window title from its stored upgrade flags.
 */
package obtatro.com.github.hoppers_basic.helpers;

import java.util.Random;

import org.bukkit.block.Block;

import obtatro.com.github.hoppers_basic.Plugin;
import obtatro.com.github.hoppers_basic.items.BlankUpgrade;
import obtatro.com.github.hoppers_basic.items.ComparableUpgrade;

public class ComparableHopper {

	public static Random random = new Random();

	public static boolean vacuumItems(Block block) {
		boolean vacuumed = false;

		// A powered hopper does nothing and reports false, so its schedule is left unchanged.
		if (!block.isBlockPowered()) {
			vacuumed = BlankUpgrade.upgrade.vacuumItems(block);
		}
		
		if(vacuumed){
			BlockTaskManager.setNextThink(block, Plugin.BasicTransferDelay);
		}
		
		return vacuumed;
	}
	
	public static boolean pullItems(Block block) {
		boolean pulled = false;

		if (!block.isBlockPowered()) {
			pulled = BlankUpgrade.upgrade.pullItems(block);
		}
		
		if(pulled){
			BlockTaskManager.setNextThink(block, Plugin.BasicTransferDelay);
		}
		
		return pulled;
	}

	public static boolean pushItems(Block block) {
		boolean pushed = false;

		if (!block.isBlockPowered()) {
			pushed = BlankUpgrade.upgrade.pushItems(block);
		}
		
		if(pushed){
			BlockTaskManager.setNextThink(block, Plugin.BasicTransferDelay);
		}
		
		return pushed;
	}
	
	/**
	 * Puts the tag of each registered upgrade the block has, in Plugin.getUpgrades order, in front
	 * of the comparable upgrade's title, or in front of the given title when that upgrade is
	 * absent.
	 */
	public static String getInventoryTitle(Block block, String origonal){
		String title = "";
		
		if(Util.hasUpgrade(block, "comparable")){
			title = ComparableUpgrade.getInventoryTitle();
		}
		
		String prefix = "";		
		for(String id : Plugin.getUpgrades()){
			if(Util.hasUpgrade(block, id)){
				prefix += Plugin.getUpgrade(id).getTag();
			}
		}
		
		if(title == ""){
			title = origonal;
		}
		
		return prefix + title;
	}
}
