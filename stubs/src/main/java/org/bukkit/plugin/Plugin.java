// Stand-in for Bukkit's Plugin: what the plug-in reaches through its static Plugin field.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	Server getServer();

	FileConfiguration getConfig();

	void saveConfig();
}
