// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftTask.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {
	final Plugin owner;
	final Runnable task;
	final long period;
	long nextRun;
	private volatile boolean cancelled;

	CraftTask(Plugin owner, Runnable task, long nextRun, long period) {
		this.owner = owner;
		this.task = task;
		this.nextRun = nextRun;
		this.period = period;
	}

	/**
	 * Only flags it, unlike CraftBukkit's call to the scheduler.
	 */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
