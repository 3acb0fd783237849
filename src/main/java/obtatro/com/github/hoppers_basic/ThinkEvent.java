package obtatro.com.github.hoppers_basic;

import java.util.ArrayList;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired with the upgraded hoppers whose turn it is to move items.
 */
public class ThinkEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	
	private ArrayList<Block> blocks;
	
	public ThinkEvent(ArrayList<Block> blocks) {
		this.blocks = blocks;
	}
	
	public ArrayList<Block> getBlocks() {
		return blocks;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
