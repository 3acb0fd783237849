/*
 * Bootstraps the plugin and holds its static state for the other classes. onEnable builds the
 * upgrade registry and fills missing language and timer settings into the config. It then loads
 * each hopper upgrade's settings and saves the config. After that it registers listeners and
 * commands, imports old hopper data and starts a think task and a save task. The static getters
 * give useful results only after onEnable has run. restart tears down through onDisable and runs
 * onEnable again, which rebuilds the registry and re-reads every setting.
 */
package obtatro.com.github.hoppers_basic;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import obtatro.com.github.hoppers_basic.helpers.BlockTaskManager;
import obtatro.com.github.hoppers_basic.helpers.YAMLWorld;
import obtatro.com.github.hoppers_basic.items.BlankUpgrade;
import obtatro.com.github.hoppers_basic.items.ComparableUpgrade;
import obtatro.com.github.hoppers_basic.items.FilterUpgrade;
import obtatro.com.github.hoppers_basic.items.HopperUpgrade;
import obtatro.com.github.hoppers_basic.items.MutedUpgrade;
import obtatro.com.github.hoppers_basic.items.Upgrade;
import obtatro.com.github.hoppers_basic.listeners.BlockListener;
import obtatro.com.github.hoppers_basic.listeners.FilterListener;
import obtatro.com.github.hoppers_basic.listeners.InventoryListener;
import obtatro.com.github.hoppers_basic.listeners.MiscListener;

public class Plugin extends JavaPlugin{

	/**
	 * Maps upgrade ID to upgrade; recreated on each enable, so a restart drops earlier
	 * registrations.
	 */
	private static HashMap<String, Upgrade> upgrades;
	private static Plugin plugin;
	private static BlockTaskManager manager;
	/**
	 * The config's "lang" section; default text is written only for missing nodes, so edited
	 * messages survive a reload.
	 */
	private static ConfigurationSection lang;
	private static Logger logger = Logger.getGlobal();
	
	
	private static BukkitTask taskThinkEvent;
	private static BukkitRunnable runThinkEvent;
	private static BukkitTask taskSaveWorld;
	private static BukkitRunnable runSaveWorld;
	
	
	/**
	 * Defaults only: loadTimerSettings replaces each value from the config and clamps it. Delays
	 * are in ticks, so SaveCheckDelay starts at 40, two seconds at 20 ticks per second.
	 */
	public static int BasicTransferRate = 3;
	
	public static long CheckThinkDelay = 8;
	public static long BasicTransferDelay = 8;
	public static long SaveCheckDelay = 20 * 2;
	
	public static long TilesPerTick = 100;
	
	public void onEnable(){
		
		plugin = this;
		
		
		upgrades = new HashMap<String, Upgrade>();
		
		//Blank Upgrade is created but not registered.
		new BlankUpgrade();
		// Only registered upgrades are reachable through getUpgrade, getUpgrades and the give
		// command.
		register(new ComparableUpgrade());
		register(new FilterUpgrade());
		register(new MutedUpgrade());
		
		FileConfiguration c = this.getConfig();
		
		// Load Language Settings
		if(!c.isConfigurationSection("lang")) lang = c.createSection("lang");
		else lang = c.getConfigurationSection("lang");
		// Callers fill the %...% placeholders with String.replace after reading. The & codes
		// become colours in addColors.
		addLangueSetting("no-reload-perms", "&cYou do not have permisson to reload comparable hoppers 2.");
		addLangueSetting("reload-plugin", "&cYou have reloaded comparable hoppers 2.");
		addLangueSetting("upgrade-install-conflict", "&cA %upgrade-name% &cconflicts with the %conflict-name% &cthat is allready installed.");
		addLangueSetting("upgrade-allready-installed", "&cA %upgrade-name% &c is allready installed.");
		addLangueSetting("upgrade-installed", "&aYou installed a %upgrade-name% &ainto this hopper.");
		addLangueSetting("upgrade-required", "&aThis upgrade require a %required-name% &ato be installed first.");
		addLangueSetting("no-crafting-perms", "&cYou do not have permisson to craft this item.");
		addLangueSetting("no-give-perms", "&cYou do not have permisson to summon this item.");
		addLangueSetting("give-player-item", "&aYou gave %player% a %upgrade-name%.");
		addLangueSetting("give-item-invalid", "&cNo sutch item %upgrade-name%.");
		addLangueSetting("give-invalid-player", "&cNo sutch player %player%.");
		addLangueSetting("show-upgrade-item", "&aValid Upgrades:");
		
		//Load timer vars
		loadTimerSettings(c);
		
		
		// An existing boolean is kept; only a missing or non-boolean value is reset to true.
		if(!c.isBoolean("enable-effects")) c.set("enable-effects", true);
		
		for(String id : upgrades.keySet()){
			Upgrade upgrade = upgrades.get(id);
			// A failure in one upgrade's settings is logged and the loop goes on, so one broken
			// node does not stop the others or the enable.
			if(upgrade == null || !(upgrade instanceof HopperUpgrade)) continue;
			
			try{
				upgrade.loadSettings(c);
			}catch(Exception e){
				logger.info("Comparable Hoppers 1 config is broken!");
				logger.info("Error loading config node for " + id);
				logger.info(e.getLocalizedMessage());
			}
		}
		// Saved after all defaults and clamps are applied, so the file shows every value in
		// effect.
		saveConfig();
		
		//Register Events
		getServer().getPluginManager().registerEvents(new MiscListener(), this);
		getServer().getPluginManager().registerEvents(new BlockListener(), this);
		getServer().getPluginManager().registerEvents(new InventoryListener(), this);
		getServer().getPluginManager().registerEvents(new FilterListener(), this);

		YAMLImporter importer = new YAMLImporter();
		
		// Runs on every enable, but the importer deletes the file after reading (unless it holds a
		// world that is not loaded), so its data is imported once.
		importer.Import(new File("plugins/ComparableHopper/config.yml"));
		getCommand("hopper-upgrade").setExecutor(new HopperCmd());
		getCommand("hopper-reload").setExecutor(new ReloadCmd());
		
		manager = new BlockTaskManager();
		
		startWorkerTask();
		
		log("Comparable hoppers has been installed!");
		log("Did you know you can get more features");
		log("check out Comparable hoppers 2 on spigot.");
	}
	
	private void loadTimerSettings(FileConfiguration c){
		// A missing value is seeded, then the read value is clamped; e.g. save-delay-ticks: 5
		// becomes 20 in memory and in the config.
		if(!c.isInt("save-delay-ticks")) c.set("save-delay-ticks", SaveCheckDelay);
		SaveCheckDelay = c.getInt("save-delay-ticks");
		
		if(SaveCheckDelay < 20){
			SaveCheckDelay = 20;
			c.set("save-delay-ticks", 20);
		}
		log("CH1 - SaveCheckDelay: " + SaveCheckDelay);
		
		// A missing hopper-amount or ticks-per value is copied from the server's spigot.yml
		// world-settings. If that key is absent too, getInt gives 0. This becomes 1 for the
		// amount, 4 for the check delay and 8 for the transfer delay.
		if(!c.isInt("world-settings.hopper-amount")){
			BasicTransferRate = Bukkit.spigot().getConfig().getInt("world-settings.hopper-amount");
			c.set("world-settings.hopper-amount", BasicTransferRate);
		}
		
		BasicTransferRate = c.getInt("world-settings.hopper-amount");
		
		if(BasicTransferRate < 1){
			BasicTransferRate = 1;
			c.set("world-settings.hopper-amount", 1);
		}
		log("CH1 - BasicTransferRate: " + BasicTransferRate);
		
		if(!c.isInt("world-settings.ticks-per.hopper-check")){
			CheckThinkDelay = Bukkit.spigot().getConfig().getInt("world-settings.ticks-per.hopper-check");
			if(CheckThinkDelay <= 0) CheckThinkDelay = 4;
			
			c.set("world-settings.ticks-per.hopper-check", CheckThinkDelay);
		}
		
		CheckThinkDelay = c.getInt("world-settings.ticks-per.hopper-check");
		
		if(CheckThinkDelay < 1){
			CheckThinkDelay = 1;
			c.set("world-settings.ticks-per.hopper-check", 1);
		}
		
		log("CH1 - CheckThinkDelay: " + CheckThinkDelay);
		
		if(!c.isInt("world-settings.ticks-per.hopper-transfer")){
			BasicTransferDelay = Bukkit.spigot().getConfig().getInt("world-settings.ticks-per.hopper-transfer");
			if(BasicTransferDelay <= 0) BasicTransferDelay = 8;
			
			c.set("world-settings.ticks-per.hopper-transfer", BasicTransferDelay);
		}
		
		BasicTransferDelay = c.getInt("world-settings.ticks-per.hopper-transfer");
		
		if(BasicTransferDelay < 1){
			BasicTransferDelay = 1;
			c.set("world-settings.ticks-per.hopper-transfer", 1);
		}
		
		log("CH1 - BasicTransferDelay: " + BasicTransferDelay);
		
		if(!c.isInt("world-settings.tiles-per-tick")){
			// tiles-per-tick is not read from spigot.yml: a missing entry takes the field's
			// current value, 100 unless an earlier load changed it.
			if(TilesPerTick <= 0) TilesPerTick = 8;
			
			c.set("world-settings.tiles-per-tick", TilesPerTick);
		}
		
		TilesPerTick = c.getInt("world-settings.tiles-per-tick");
		
		if(TilesPerTick < 1){
			TilesPerTick = 1;
			c.set("world-settings.tiles-per-tick", 1);
		}
		
		log("CH1 - TilesPerTick: " + TilesPerTick);
	}
	
	/**
	 * A null task means that task was not started and is skipped. Otherwise both the task and its
	 * runnable are cancelled and cleared.
	 */
	private void stopWorkerTasks(){
		if(taskThinkEvent != null){
			taskThinkEvent.cancel();
			taskThinkEvent = null;
			
			if (runThinkEvent != null) runThinkEvent.cancel();
			runThinkEvent = null;
		}
		
		if (taskSaveWorld != null){
			taskSaveWorld.cancel();
			taskSaveWorld = null;
			
			if (runSaveWorld != null) runSaveWorld.cancel();
			runSaveWorld = null;
		}
	}
	
	private void startWorkerTask(){
		// Runs on the main thread every tick after a 60-tick delay and hands each tick to
		// BlockTaskManager.runTick; first only gates the start-up log line.
		runThinkEvent = new BukkitRunnable(){
			boolean first = true;
			@Override
			public void run(){
				if(first){ log("CH2 - Think Task Started."); first = false; }
				
				BlockTaskManager.runTick();
			}
		};
		taskThinkEvent = runThinkEvent.runTaskTimer(this, 60, 1);
		
		// Runs off the main thread, first after 60 ticks, then every SaveCheckDelay ticks. Each
		// run saves the YAMLWorld data of every loaded world by name.
		runSaveWorld = new BukkitRunnable(){
			boolean first = true;
			@Override
			public void run(){
				if(first){ log("CH1 - Save Task Started."); first = false; }
				
				for(World world : Bukkit.getWorlds()) YAMLWorld.saveWorld(world.getName());
			}
		};
		taskSaveWorld = runSaveWorld.runTaskTimerAsynchronously(this, 60, SaveCheckDelay);
		
		log("CH1 - Hoppers Activated.");
	}
	
	/**
	 * onDisable saves every world, stops both tasks and drops the listeners first, so onEnable does
	 * not start a second pair or register the listeners twice.
	 */
	public void restart(){
		onDisable();
		// Between teardown and setup the config is re-read from disk, so onEnable sees edits made
		// to the file.
		reloadConfig();
		onEnable();
	}
	
	/**
	 * A second upgrade with the same ID replaces the first.
	 */
	public void register(Upgrade upgrade){
		upgrades.put(upgrade.getUpgradeID(), upgrade);
	}
	
	public static Set<String> getUpgrades(){
		return upgrades.keySet();
	}
	
	public static Upgrade getUpgrade(String id){
		return upgrades.get(id);
	}
	
	public static void addLangueSetting(String node, String def){
		if(!lang.isString(node)) lang.set(node, def);
	}
	
	public static String getLangueSetting(String node){
		// A missing or non-string node yields fixed error text instead of null, so callers'
		// replace calls never get null.
		if(lang.isString(node)) return addColors(lang.getString(node));
		return "<CH1 CONFIG ERROR>";
	}
	
	public void onDisable(){
		// Worlds are saved before the tasks stop; unregistering the listeners lets a following
		// onEnable register them anew.
		for(World world : Bukkit.getWorlds()) YAMLWorld.saveWorld(world.getName());
		stopWorkerTasks();
		HandlerList.unregisterAll(this);
	}
	
	
    /**
     * Each two-character &-code is swapped by String.replace; e.g. "&aYou installed" becomes GREEN
     * then "You installed". Codes are case-sensitive, so "&A" stays as typed.
     */
    public static String addColors(String d){
    	d = d.replace("&c", ChatColor.RED.toString());
    	d = d.replace("&4", ChatColor.DARK_RED.toString());
    	
    	d = d.replace("&e", ChatColor.YELLOW.toString());
    	d = d.replace("&6", ChatColor.GOLD.toString());
    	
    	d = d.replace("&a", ChatColor.GREEN.toString());
    	d = d.replace("&2", ChatColor.DARK_GREEN.toString());
    	
    	d = d.replace("&b", ChatColor.AQUA.toString());
    	d = d.replace("&3", ChatColor.DARK_AQUA.toString());
    	
    	d = d.replace("&9", ChatColor.BLUE.toString());
    	d = d.replace("&1", ChatColor.DARK_BLUE.toString());
    	
    	d = d.replace("&d", ChatColor.LIGHT_PURPLE.toString());
    	d = d.replace("&5", ChatColor.DARK_PURPLE.toString());
    	
    	d = d.replace("&0", ChatColor.BLACK.toString());
    	d = d.replace("&7", ChatColor.GRAY.toString());
    	d = d.replace("&8", ChatColor.DARK_GRAY.toString());
    	
    	d = d.replace("&f", ChatColor.WHITE.toString());
    	
    	d = d.replace("&l", ChatColor.BOLD.toString());
    	d = d.replace("&o", ChatColor.ITALIC.toString());
    	d = d.replace("&n", ChatColor.UNDERLINE.toString());
    	d = d.replace("&r", ChatColor.RESET.toString());
    	d = d.replace("&m", ChatColor.STRIKETHROUGH.toString());
    	
    	
    	return d;
    }

    public static void log(String message){
    	logger.info(message);
    }
    public static Plugin getPlugin(){
    	return plugin;
    }
}
