/*
 * Checks import of the old plug-in's config.yml and migration of hoppers.yml from 0.2.0 and 0.2.1
 * to 0.2.2. beforeEnable picks the data by test name. Names starting with old get the old config,
 * names starting with broken get a broken hoppers.yml, names containing 020 get 0.2.0 data and all
 * others 0.2.1. Hoppers holding items are placed before enable so migration can take whitelists
 * from their inventories. Results are read back through saved().
 */
package obtatro.com.github.hoppers_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The old plug-in's config.yml is imported, hoppers.yml of 0.2.0 and 0.2.1 migrated to 0.2.2. */
public class OldDataTest extends UpgradedHopperTest {
	private static final String STONE = "{==: org.bukkit.inventory.ItemStack, type: STONE}";
	private static final File OLD = new File("plugins/ComparableHopper/config.yml");
	/**
	 * Left unclosed so the file is broken; the plug-in must leave it as it is.
	 */
	private static final String BROKEN = "ver: 0.2.1\n'0_64_0': {X: 0\n";

	@Override
	protected void beforeEnable() throws Exception {
		String test = testName.getMethodName();
		inventory(block(0, 64, 0, Material.HOPPER)).setItem(2, new ItemStack(Material.COBBLESTONE, 5));
		inventory(block(20, 64, 0, Material.HOPPER)).setItem(0, new ItemStack(Material.DIRT));
		if (test.startsWith("old")) write(OLD, world.getName() + ":\n chunk_-1_0: {a: {x: 15, y: 64, z: 3, comparable: true}, b: {x: 2, y: 64, z: 3}}\n"
				+ " chunk_1_2: {a: {x: 0, y: 70, z: 0, comparable: true}}\n");
		else write(new File(world.getName(), "hoppers.yml"), test.startsWith("broken") ? BROKEN : "ver: " + (test.contains("020") ? "0.2.0" : "0.2.1")
				+ "\n'36_64_0': {chunkX: 1, chunkZ: 0, X: 36, Y: 64, Z: 0, upgraded: true, comparable: true, black: true}"
				+ "\n'0_64_0': {X: 0, Y: 64, Z: 0, comparable: true, black: true, black_0: " + STONE + "}\n"
				+ "'0_64_2': {X: 0, Y: 64, Z: 2, comparable: true}\n'0_64_4': {X: 0, Y: 64, Z: 4, upgraded: true, comparable: true, filter_slot_0: " + STONE + "}\n");
	}

	@Test
	public void oldConfigIsImportedOnceWithNegativeChunks() {
		assertFalse(OLD.exists());
		YamlConfiguration yml = saved();
		// The expected keys fit chunk times 32 plus the offset. Chunk -1 with x 15 gives -17, and
		// chunk 2 with z 0 gives 64. Entry b has no comparable flag and does not appear at -30.
		assertTrue(yml.getBoolean("-17_64_3.comparable"));
		assertTrue(yml.getBoolean("32_70_64.comparable"));
		assertFalse(yml.isConfigurationSection("-30_64_3"));
	}

	@Test
	public void oldConfigOfAWorldNotLoadedIsKept() throws Exception {
		write(OLD, "nether:\n chunk_0_0: {a: {x: 2, y: 64, z: 3, comparable: true}}\n");
		// The nether world is not loaded, so its entry is not imported and the old file stays.
		new YAMLImporter().Import(OLD);
		assertTrue(OLD.exists());
	}

	@Test
	public void brokenHoppersYmlIsNotOverwritten() throws Exception {
		// Disabling saves, yet the broken file must come back unchanged.
		server.getPluginManager().disablePlugins();
		assertEquals(BROKEN, read(new File(world.getName(), "hoppers.yml")));
	}

	@Test
	public void version020IsMigratedWhenLoaded() {
		YamlConfiguration yml = saved();
		assertEquals("0.2.2", yml.getString("ver"));
		assertTrue(yml.getBoolean("0_64_0.upgraded"));
		// In 0.2.0 data, a hopper with only comparable set is marked upgraded too, unlike in the
		// 0.2.1 test.
		assertTrue(yml.getBoolean("0_64_2.upgraded"));
		assertEquals(Material.STONE, yml.getItemStack("0_64_0.filter_slot_0").getType());
		// Slot 2 comes from the cobblestone put in the hopper's slot 2 before enable. black_0 does
		// not survive as it is.
		assertEquals(Material.COBBLESTONE, yml.getItemStack("0_64_0.filter_slot_2").getType());
		assertFalse(yml.isItemStack("0_64_0.black_0"));
	}

	@Test
	public void version021IsMigratedAndOldBlocksGetTheirWhiteListOnceWhenRegistered() {
		YamlConfiguration yml = saved();
		assertEquals("0.2.2", yml.getString("ver"));
		assertFalse(yml.isBoolean("0_64_2.upgraded"));
		assertEquals(Material.STONE, yml.getItemStack("0_64_0.filter_slot_0").getType());
		assertFalse(yml.isItemStack("0_64_0.black_0"));

		// On the first chunk reload the sand in slot 3 becomes a one-item whitelist entry, while
		// the hopper keeps all 5. The dirt added before the second reload is not copied, so the
		// whitelist is taken only once.
		inventory(block(0, 64, 4, Material.HOPPER)).setItem(3, new ItemStack(Material.SAND, 5));
		world.unloadChunk(0, 0);
		world.loadChunk(0, 0);
		inventory(world.getBlockAt(0, 64, 4)).setItem(1, new ItemStack(Material.DIRT));
		world.unloadChunk(0, 0);
		world.loadChunk(0, 0);
		yml = saved();
		assertEquals(Material.STONE, yml.getItemStack("0_64_4.filter_slot_0").getType());
		assertEquals(new ItemStack(Material.SAND).toString(), yml.getItemStack("0_64_4.filter_slot_3").toString());
		assertFalse(yml.isItemStack("0_64_4.filter_slot_1"));
		assertEquals(5, inventory(world.getBlockAt(0, 64, 4)).getItem(3).getAmount());
	}

	@Test
	public void version021BlackListOutsideChunk0IsTakenFromTheHopperAndRefusesWhatItLists() {
		Inventory chest = inventory(block(20, 65, 0, Material.CHEST));
		chest.setItem(0, new ItemStack(Material.DIRT, 5));
		chest.setItem(1, new ItemStack(Material.STONE, 5));
		server.tick(62);
		// The black-listed 36_64_0 entry gets its filter slot from the dirt in the hopper at x 20,
		// so the dirt stays in the chest while stone is pulled.
		assertEquals(Material.DIRT, saved().getItemStack("36_64_0.filter_slot_0").getType());
		assertEquals(5, chest.getItem(0).getAmount());
		assertTrue(chest.getItem(1).getAmount() < 5);
	}

	@Test
	public void blocksInChunksLoadedAtEnableGetTheirWhiteList() {
		inventory(block(0, 64, 4, Material.HOPPER)).setItem(3, new ItemStack(Material.SAND, 5));
		// Sand placed after enable becomes the 0_64_4 whitelist through the reload command.
		server.dispatchCommand(server.getConsoleSender(), "hopper-reload");
		assertEquals(Material.SAND, saved().getItemStack("0_64_4.filter_slot_3").getType());
	}

	@Test
	public void oldConfigHoppersAreUpgradedAndPullWhatTheyHold() {
		Block hopper = block(-1, 64, 3, Material.HOPPER), chest = block(-1, 65, 3, Material.CHEST);
		inventory(hopper).setItem(0, new ItemStack(Material.IRON_INGOT));
		inventory(chest).setItem(0, new ItemStack(Material.IRON_INGOT, 10));
		// Reloading chunk -1 lets the hopper there work, so it pulls iron ingots, the type it
		// holds, from the chest.
		world.unloadChunk(-1, 0);
		world.loadChunk(-1, 0);
		server.tick(62);
		assertTrue(amount(chest) < 10);
	}
}
