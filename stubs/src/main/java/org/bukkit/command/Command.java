// Stand-in for Bukkit's Command: a command that a plug-in's plugin.yml registers, run through the plug-in's onCommand.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final JavaPlugin plugin;
	private final String usage;

	public Command(JavaPlugin plugin, String usage) {
		this.plugin = plugin;
		this.usage = usage;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// No permission check comes first, unlike Bukkit's plug-in commands.
		if (!plugin.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
