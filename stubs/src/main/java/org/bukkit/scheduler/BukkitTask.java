// Stand-in for the Spigot 1.12.2 interface org.bukkit.scheduler.BukkitTask.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();

	boolean isCancelled();
}
