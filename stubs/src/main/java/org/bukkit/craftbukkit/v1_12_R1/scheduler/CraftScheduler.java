// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler: due tasks run when the server ticks, asynchronous ones too.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
	private final List<CraftTask> tasks = new ArrayList<CraftTask>();
	private long currentTick;

	private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		CraftTask task = new CraftTask(plugin, runnable, currentTick + Math.max(delay, 1), period == 0 ? 1 : period);
		tasks.add(task);
		return task;
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period);
	}

	/**
	 * Runs on the ticking thread during mainThreadHeartbeat, unlike CraftBukkit, which hands
	 * asynchronous tasks to a worker pool.
	 */
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for (CraftTask task : tasks) {
			if (task.owner == plugin) task.cancel();
		}
	}

	/**
	 * Counts ticks itself, unlike CraftBukkit, whose heartbeat is passed the server's tick number.
	 */
	public void mainThreadHeartbeat() {
		List<CraftTask> due = new ArrayList<CraftTask>();
		synchronized (this) {
			currentTick++;
			for (CraftTask task : new ArrayList<CraftTask>(tasks)) {
				if (task.isCancelled()) tasks.remove(task);
				else if (task.nextRun <= currentTick) due.add(task);
			}
		}
		for (CraftTask task : due) {
			if (task.isCancelled()) continue;
			try {
				task.task.run();
			} catch (Throwable e) {
				Logger.getGlobal().log(Level.WARNING, "Task for " + task.owner.getName() + " generated an exception", e);
			}
			synchronized (this) {
				if (task.period > 0) task.nextRun = currentTick + task.period;
				else tasks.remove(task);
			}
		}
	}
}
