// Stand-in for a Minecraft server running Bukkit: it loads plug-in jars, ticks 20 times a second and runs the
// console's lines, with one online player who types the lines that start with "/". Run it with the plug-in jars
// as arguments; "op", "deop", "tp <x> <y> <z> [world]" and "stop" act on the player and the server.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final File folder;
	private final CommandSender console;
	private final Player player;
	private boolean running = true;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name, out));
		}
		console = new CommandSender(out);
		player = new Player(out, new Location(getWorld("world"), 0, 64, 0));
		// This replaces any earlier server without complaint, so each test can build a new one.
		// Bukkit's setServer throws once a server is already set.
		Bukkit.server = this;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// Loads a plug-in from a jar or a folder of classes, registers its commands and enables it.
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), loader);
		Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : entries.entrySet()) {
			// Only usage and aliases are read from each entry. A permission set there is never
			// checked before onCommand, whereas Bukkit refuses a sender who lacks it first.
			Command command = new Command(plugin, String.valueOf(entry.getValue().getOrDefault("usage", "/<command>")));
			// Labels are not also registered with the plug-in's name as a prefix, as Bukkit does.
			commands.put(entry.getKey().toLowerCase(), command);
			Object aliases = entry.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<Object>) aliases : Collections.singletonList(aliases)) {
				if (alias != null) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
		}
		plugin.onEnable();
	}

	// Runs one line typed at the console.
	public void line(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "":
			return;
		case "op":
		case "deop":
			player.setOp(words[0].equals("op"));
			return;
		case "tp":
			World world = words.length > 4 ? getWorld(words[4]) : player.getLocation().getWorld();
			player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			return;
		case "stop":
			running = false;
			return;
		}
		CommandSender sender = words[0].startsWith("/") ? player : console;
		String label = words[0].replaceFirst("^/", "").toLowerCase();
		Command command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (server.running) {
			try {
				for (String line; server.running && (line = lines.poll()) != null;) {
					server.line(line);
				}
				server.scheduler.tick();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			Thread.sleep(50);
		}
	}
}
