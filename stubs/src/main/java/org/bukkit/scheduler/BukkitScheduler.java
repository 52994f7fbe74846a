// Stand-in for Bukkit's BukkitScheduler: repeating tasks run on the server's thread, counted in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	// For each task: the ticks left until it runs, then its period (a period below one tick runs every tick).
	private final List<long[]> waits = new ArrayList<>();

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		waits.add(new long[] {delay, Math.max(1, period)});
		return tasks.size();
	}

	public void tick() {
		for (int i = 0; i < tasks.size(); i++) {
			long[] wait = waits.get(i);
			if (--wait[0] <= 0) {
				wait[0] = wait[1];
				tasks.get(i).run();
			}
		}
	}
}
