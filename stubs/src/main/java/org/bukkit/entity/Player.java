// Stand-in for Bukkit's Player: the one online player, who holds every permission when op and none otherwise.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private Location location;
	private boolean op;

	public Player(PrintStream out, Location location) {
		super(out);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String name) {
		return op;
	}
}
