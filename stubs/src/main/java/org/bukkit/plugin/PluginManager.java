// Stand-in for Bukkit's PluginManager: keeps the registered listeners.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Listeners are only kept; no event ever reaches them, unlike Bukkit.
		listeners.add(listener);
	}
}
