package obtatro.com.github.hoppers_basic;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.ServerTest;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;

/** A comparable hopper with its whitelist, registered for thinking as its chunk loads. */
public abstract class HopperTestBase extends ServerTest {
	protected Block upgraded(int x, int y, int z, int facing, ItemStack... whitelist) {
		Block hopper = block(x, y, z, Material.HOPPER);
		hopper.setData((byte) facing);
		YAMLWorld.set(hopper, "upgraded", true);
		YAMLWorld.set(hopper, "comparable", true);
		for (int i = 0; i < whitelist.length; i++) YAMLWorld.set(hopper, "filter_slot_" + i, whitelist[i]);
		server.getPluginManager().callEvent(new ChunkLoadEvent(hopper.getChunk(), false));
		return hopper;
	}

	protected static int amount(Block block) {
		ItemStack item = inventory(block).getItem(0);
		return item == null ? 0 : item.getAmount();
	}
}
