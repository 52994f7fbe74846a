// Stand-in for Bukkit's CommandSender: the server console, and the base of the player; what it is sent is printed.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
	private final PrintStream out;

	public CommandSender(PrintStream out) {
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println(message);
	}
}
