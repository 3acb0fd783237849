/*
 * Gives each test a fresh server and world: before each test it wipes the plugins folder, the
 * world folder named after the test class and method, and spigot.yml, then runs beforeStart,
 * starts the server, runs beforeEnable and loads the plugin. After each test it disables all
 * plugins. Subclasses share server, world and plugin, and use the block, inventory, write and read
 * helpers to build and check state.
 */
package obtatro.com.github;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;

/**
 * Starts the stand-in server in a fresh world named after the test, and loads the plugin of the
 * module under test from its plugin.yml as the server does. beforeStart runs before the server
 * starts, beforeEnable before the plugin is enabled.
 */
public abstract class ServerTest {
	@Rule
	public TestName testName = new TestName();

	protected CraftServer server;
	protected CraftWorld world;
	protected JavaPlugin plugin;

	@Before
	public void startServer() throws Exception {
		// The name is ClassName_method, for example
		// BlockDataTest_storedBlocksOfAChunkAreFoundAgain, so each test gets its own world folder.
		String worldName = getClass().getSimpleName() + "_" + testName.getMethodName();
		// These deletions run before the hooks, so files a subclass writes in beforeStart or
		// beforeEnable survive while files from an earlier run are gone.
		delete(new File("plugins"));
		delete(new File(worldName));
		delete(new File("spigot.yml"));
		beforeStart();
		server = new CraftServer(worldName);
		world = (CraftWorld) server.getWorlds().get(0);
		beforeEnable();
		// The plugin loads after beforeEnable, so anything written there, such as an old data
		// file, is in place when the plugin enables.
		plugin = server.loadPlugin(getClass().getClassLoader());
	}

	@After
	public void stopServer() {
		server.getPluginManager().disablePlugins();
	}

	protected void beforeStart() throws Exception {
	}

	protected void beforeEnable() throws Exception {
	}

	protected Block block(int x, int y, int z, Material type) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		return block;
	}

	/**
	 * The cast throws ClassCastException when the block's state holds no inventory, so callers
	 * pass only containers such as chests, hoppers and furnaces.
	 */
	protected static Inventory inventory(Block block) {
		BlockState state = block.getState();
		return ((InventoryHolder) state).getInventory();
	}

	protected static void write(File file, String text) throws IOException {
		// getAbsoluteFile comes first so that a bare relative name still has a parent directory to
		// create.
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Depth first: children are removed before their folder, because File.delete fails on a
	 * non-empty directory. A missing path lists as null and its delete just returns false.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}
}
