// Stand-in for Bukkit's World: a named world that prints a line for each item dropped in it.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final PrintStream out;

	World(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prints the exact point and returns nothing; Bukkit offsets a natural drop randomly and
	 * returns the Item.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		out.println("[" + name + "] dropped " + item.getType() + " at " + location.x + ", " + location.y + ", " + location.z);
	}
}
