// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.CraftWorld: blocks kept sparse (AIR elsewhere), container inventories, loaded chunks, dropped items and played effects.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftContainer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	private static class BlockEntry {
		Material type;
		byte data;
		CraftInventory inventory;
	}

	private final String name;
	private final Map<String, BlockEntry> blocks = new HashMap<String, BlockEntry>();
	private final Map<String, CraftChunk> chunks = new LinkedHashMap<String, CraftChunk>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final List<Effect> effects = new ArrayList<Effect>();

	public CraftWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		BlockEntry entry = blocks.get(x + "," + y + "," + z);
		return entry == null ? Material.AIR : entry.type;
	}

	public void setType(int x, int y, int z, Material type) {
		getChunkAt(x >> 4, z >> 4);
		if (type == Material.AIR) {
			blocks.remove(x + "," + y + "," + z);
			return;
		}
		BlockEntry entry = new BlockEntry();
		entry.type = type;
		blocks.put(x + "," + y + "," + z, entry);
	}

	public byte getData(int x, int y, int z) {
		BlockEntry entry = blocks.get(x + "," + y + "," + z);
		return entry == null ? 0 : entry.data;
	}

	public void setData(int x, int y, int z, byte data) {
		BlockEntry entry = blocks.get(x + "," + y + "," + z);
		if (entry != null) entry.data = data;
	}

	public CraftInventory getTileInventory(CraftBlock block, InventoryType type, CraftContainer state) {
		BlockEntry entry = blocks.get(block.getX() + "," + block.getY() + "," + block.getZ());
		if (entry.inventory == null) entry.inventory = new CraftInventory(block, type, type.getDefaultSize(), type.getDefaultTitle(), state.createTileEntity());
		return entry.inventory;
	}

	public Chunk getChunkAt(int x, int z) {
		CraftChunk chunk = chunks.get(x + "," + z);
		if (chunk == null) {
			chunk = new CraftChunk(this, x, z);
			chunks.put(x + "," + z, chunk);
		}
		return chunk;
	}

	public Chunk[] getLoadedChunks() {
		return chunks.values().toArray(new Chunk[0]);
	}

	public boolean loadChunk(int x, int z) {
		if (chunks.containsKey(x + "," + z)) return true;
		Bukkit.getServer().getPluginManager().callEvent(new ChunkLoadEvent(getChunkAt(x, z), false));
		return true;
	}

	public boolean unloadChunk(int x, int z) {
		ChunkUnloadEvent event = new ChunkUnloadEvent(getChunkAt(x, z), true);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) return false;
		chunks.remove(x + "," + z);
		return true;
	}

	public BlockState[] getTileEntities(CraftChunk chunk) {
		List<BlockState> states = new ArrayList<BlockState>();
		for (String key : blocks.keySet()) {
			String[] xyz = key.split(",");
			int x = Integer.parseInt(xyz[0]), y = Integer.parseInt(xyz[1]), z = Integer.parseInt(xyz[2]);
			if (x >> 4 != chunk.getX() || z >> 4 != chunk.getZ()) continue;
			BlockState state = getBlockAt(x, y, z).getState();
			if (state.getClass() != CraftBlockState.class) states.add(state);
		}
		return states.toArray(new BlockState[0]);
	}

	public void save() {
		// Only the WorldSaveEvent is fired and nothing is written to disk, unlike a real world
		// save.
		Bukkit.getServer().getPluginManager().callEvent(new WorldSaveEvent(this));
	}

	public List<Entity> getEntities() {
		// Returns the live list, so changes to it add or remove entities; CraftBukkit returns a
		// new list.
		return entities;
	}

	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity entity : entities) {
			Location at = entity.getLocation();
			// Only entity positions are compared, where the real world tests entity bounding boxes
			// against the box.
			if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) nearby.add(entity);
		}
		return nearby;
	}

	public Item dropItem(Location location, ItemStack item) {
		CraftItem entity = new CraftItem(this, location, item);
		entities.add(entity);
		return entity;
	}

	public void playEffect(Location location, Effect effect, int data, int radius) {
		// Location, data and radius are ignored and the effect is only recorded for
		// getPlayedEffects, where the real world sends it to nearby players.
		effects.add(effect);
	}

	public List<Effect> getPlayedEffects() {
		return effects;
	}
}
