/*
 * Turns up to six stored block positions into item generators on a Bukkit server, each dropping
 * one iron ingot, gold ingot, emerald, diamond, redstone or coal item at its position on a
 * repeating timer. The /g command writes the player's block position into the plugin config under
 * <Ore>.X, .Y and .Z, plus one shared world name, and saves the file; a reset writes 0, 0, 0
 * instead. Each repeating task is scheduled once at enable and rereads the world and its own
 * coordinates from that config on every run, so the config is the only state that commands and
 * tasks share. The static plugin reference must be set before the defaults are added or any task
 * is scheduled.
 */
package net.BravaRel.com;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Holds the enabled instance so the static generator methods and their tasks can reach the
	 * config and scheduler; it stays null until onEnable assigns it.
	 */
	static Plugin plugin;

	@Override
	public void onEnable() {
		// Writes the bundled config.yml to the data folder only when no file exists there yet, so
		// positions saved by earlier /g commands survive a restart.
		saveDefaultConfig();
		// Must run before loadConfiguration and the Generator calls, because all of them reach the
		// config through this static field.
		plugin = this;
		// Defaults must exist before any task is scheduled, since each schedule call reads its
		// Time.Delay value only once; with no such key in the file the default 1 gives a period of
		// 20 ticks.
		loadConfiguration();
		getServer().getPluginManager().registerEvents(this, this);
		
		// Each repeating task is started at enable time for every ore, whether or not a position
		// has been set for it yet. The world looked up here is passed in, but each task finds its
		// world again from the "world" config key on every run. A task drops nothing while its
		// position is 0, 0, 0, as it is before a /g command sets it or after a reset.
		World world = Bukkit.getServer().getWorld("world");
		GeneratorCoal(world);
		GeneratorDiamond(world);
		GeneratorEmerald(world);
		GeneratorGold(world);
		GeneratorIron(world);
		GeneratorRedstone(world);
		
	}
	
	/**
	 * Returns whatever onEnable stored, so a call made before enable gets null.
	 */
	public static Plugin getPlugin() {
		return plugin;
	}
	
	/**
	 * This adds in-memory defaults for the "Time.Delay<ore>" keys that the generator tasks read.
	 */
	public void loadConfiguration() {
		String path = "Time";
		plugin.getConfig().addDefault(path + ".DelayDiamond", 1);
		plugin.getConfig().addDefault(path + ".DelayEmerald", 1);
		plugin.getConfig().addDefault(path + ".DelayCoal", 1);
		plugin.getConfig().addDefault(path + ".DelayIron", 1);
		plugin.getConfig().addDefault(path + ".DelayRedstone", 1);
		plugin.getConfig().addDefault(path + ".DelayGold", 1);
		
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Matches on the alias the sender typed, not the command's registered name. Any /g returns
		// true, so the server never prints a usage line for it, and a sender that is not a player
		// gets no reply at all.
		if (label.equalsIgnoreCase("g")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Only zero or one argument is handled; with two or more arguments nothing is sent
				// or saved.
				if (args.length == 0) {
					if (p.hasPermission("generator.command")) {
						p.sendMessage(ChatColor.GREEN + "-_-_-_-_-_-_-_-_-_-_-_-");
						p.sendMessage(ChatColor.LIGHT_PURPLE.toString() + ChatColor.BOLD + ChatColor.MAGIC + "iii" + ChatColor.RESET + ChatColor.AQUA + "Ultra Generator" + ChatColor.MAGIC + "iii" + ChatColor.RESET);
						p.sendMessage(ChatColor.BLUE.toString() + "/g d = Diamond");
						p.sendMessage(ChatColor.BLUE.toString() + "/g resetd = Reset diamond generator");
						p.sendMessage(ChatColor.GOLD.toString() + "/g g = Gold");
						p.sendMessage(ChatColor.GOLD.toString() + "/g resetg = Reset gold generator");
						p.sendMessage(ChatColor.GREEN.toString() + "/g e = Emerald");
						p.sendMessage(ChatColor.GREEN.toString() + "/g resete = Reset emerald generator");
						p.sendMessage(ChatColor.RED.toString() + "/g r = Redstone");
						p.sendMessage(ChatColor.RED.toString() + "/g resetr = Reset redstone generator");
						p.sendMessage(ChatColor.GRAY.toString() + "/g c = Coal");
						p.sendMessage(ChatColor.GRAY.toString() + "/g resetc = Reset coal generator");
						p.sendMessage(ChatColor.WHITE.toString() + "/g i = Iron");
						p.sendMessage(ChatColor.WHITE.toString() + "/g reseti = Reset iron generator");
						p.sendMessage(ChatColor.GREEN + "-_-_-_-_-_-_-_-_-_-_-_-");
					} else {
						p.sendMessage(ChatColor.RED + "No permission");
					}
				} else if (args.length == 1) {
					// These checks are separate ifs rather than an else chain, but the keywords
					// all differ, so at most one matches; an unknown keyword passes through all of
					// them with no reply.
					if (args[0].equalsIgnoreCase("i")) {
						if (p.hasPermission("g.iron")) {
							// The world key is shared by all six ores, so placing any generator
							// moves every generator's world to the player's current one. getBlockX
							// floors, so a player standing at x = -12.7 is stored as -13.
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Iron.X", p.getLocation().getBlockX());
							getPlugin().getConfig().set("Iron.Y", p.getLocation().getBlockY());
							getPlugin().getConfig().set("Iron.Z", p.getLocation().getBlockZ());
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Iron Generator Made");
						} else {
							p.sendMessage(ChatColor.RED + "You have no permission");
						}
					}
					if (args[0].equalsIgnoreCase("d")) {
						if (p.hasPermission("g.diamond")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Diamond.X", p.getLocation().getBlockX());
							getPlugin().getConfig().set("Diamond.Y", p.getLocation().getBlockY());
							getPlugin().getConfig().set("Diamond.Z", p.getLocation().getBlockZ());
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Diamond Generator Made");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					if (args[0].equalsIgnoreCase("g")) {
						if (p.hasPermission("g.gold")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Gold.X", p.getLocation().getBlockX());
							getPlugin().getConfig().set("Gold.Y", p.getLocation().getBlockY());
							getPlugin().getConfig().set("Gold.Z", p.getLocation().getBlockZ());
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Gold Generator Made");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					if (args[0].equalsIgnoreCase("r")) {
						if (p.hasPermission("g.redstone")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Redstone.X", p.getLocation().getBlockX());
							getPlugin().getConfig().set("Redstone.Y", p.getLocation().getBlockY());
							getPlugin().getConfig().set("Redstone.Z", p.getLocation().getBlockZ());
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Restone Generator Made");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					if (args[0].equalsIgnoreCase("c")) {
						if (p.hasPermission("g.coal")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Coal.X", p.getLocation().getBlockX());
							getPlugin().getConfig().set("Coal.Y", p.getLocation().getBlockY());
							getPlugin().getConfig().set("Coal.Z", p.getLocation().getBlockZ());
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Coal Generator Made");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					if (args[0].equalsIgnoreCase("e")) {
						if (p.hasPermission("g.emerald")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Emerald.X", p.getLocation().getBlockX());
							getPlugin().getConfig().set("Emerald.Y", p.getLocation().getBlockY());
							getPlugin().getConfig().set("Emerald.Z", p.getLocation().getBlockZ());
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Emerald Generator Made");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					// A reset does not stop the repeating task. It only sets the stored position
					// to 0, 0, 0, where the task drops nothing. All six resets share the single
					// permission g.reset.
					if (args[0].equalsIgnoreCase("reseti")) {
						if (p.hasPermission("g.reset")) {
							// A reset also rewrites the shared world key, so resetting one ore
							// moves the other five into the player's current world as well.
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Iron.X", 0);
							getPlugin().getConfig().set("Iron.Y", 0);
							getPlugin().getConfig().set("Iron.Z", 0);
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Iron Generator Reset");
						} else {
							p.sendMessage(ChatColor.RED + "You have no permission");
						}
					}
					if (args[0].equalsIgnoreCase("resetd")) {
						if (p.hasPermission("g.reset")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Diamond.X", 0);
							getPlugin().getConfig().set("Diamond.Y", 0);
							getPlugin().getConfig().set("Diamond.Z", 0);
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Diamond Generator reset");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					if (args[0].equalsIgnoreCase("resetg")) {
						if (p.hasPermission("g.reset")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Gold.X", 0);
							getPlugin().getConfig().set("Gold.Y", 0);
							getPlugin().getConfig().set("Gold.Z", 0);
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Gold Generator reset");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					if (args[0].equalsIgnoreCase("resetr")) {
						if (p.hasPermission("g.reset")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Redstone.X", 0);
							getPlugin().getConfig().set("Redstone.Y", 0);
							getPlugin().getConfig().set("Redstone.Z", 0);
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Restone Generator reset");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}

					if (args[0].equalsIgnoreCase("resetc")) {
						if (p.hasPermission("g.reset")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Coal.X", 0);
							getPlugin().getConfig().set("Coal.Y", 0);
							getPlugin().getConfig().set("Coal.Z", 0);
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Coal Generator reset");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}

					if (args[0].equalsIgnoreCase("resete")) {
						if (p.hasPermission("g.reset")) {
							getConfig().set("world", p.getLocation().getWorld().getName());
							getPlugin().getConfig().set("Emerald.X", 0);
							getPlugin().getConfig().set("Emerald.Y", 0);
							getPlugin().getConfig().set("Emerald.Z", 0);
							getPlugin().saveConfig();
							p.sendMessage(ChatColor.GREEN + "Emerald Generator reset");
						} else {
							p.sendMessage(ChatColor.RED + "No permission");
						}
					}
					
					// Runs after every one-argument command, including unknown keywords and denied
					// ones, so the file is rewritten even when no branch changed it.
					saveConfig();
				}
			}
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Schedules a task on the main server thread that rereads Iron.X, Iron.Y, Iron.Z and the world
	 * on every run, so /g i or /g reseti takes effect from the next run without rescheduling.
	 */
	public static void GeneratorIron(World w) {
		// An initial delay of 0 runs the task on the first tick. The period is Time.DelayIron
		// times 20 ticks, read only here: a delay of 3 gives 60 ticks, about three seconds, and a
		// later edit has no effect until the plugin is enabled again.
		getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {

			@Override
			public void run() {
					World world = Bukkit.getWorld(getPlugin().getConfig().getString("world"));
					// The ints written by the command come back as doubles, so the drop point is
					// the block's minimum corner; stored 5, 64, -3 gives 5.0, 64.0, -3.0.
					double x = getPlugin().getConfig().getDouble("Iron.X");
					double y = getPlugin().getConfig().getDouble("Iron.Y");
					double z = getPlugin().getConfig().getDouble("Iron.Z");
					// All three axes at zero means unset, so a generator placed at exactly block
					// 0, 0, 0 can never drop anything.
					if (x == 0 && y == 0 && z == 0) return;
					Location spawner = new Location(world, x, y, z);
					spawner.getWorld().dropItemNaturally(spawner, new ItemStack(Material.IRON_INGOT));


			}

		}, 0L, plugin.getConfig().getInt("Time.DelayIron") * 20);
	}
	
	
	
	/**
	 * Same scheme as the iron task, for gold ingots at Gold.X, Gold.Y and Gold.Z, with a period of
	 * Time.DelayGold times 20 ticks.
	 */
	public static void GeneratorGold(World w) {
		getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {

			@Override
			public void run() {
					World world = Bukkit.getWorld(getPlugin().getConfig().getString("world"));
					double x = getPlugin().getConfig().getDouble("Gold.X");
					double y = getPlugin().getConfig().getDouble("Gold.Y");
					double z = getPlugin().getConfig().getDouble("Gold.Z");
					// A gold generator placed at 0, 0, 0 is treated as reset, the same as every
					// other ore.
					if (x == 0 && y == 0 && z == 0) return;
					Location spawner = new Location(world, x, y, z);
					spawner.getWorld().dropItemNaturally(spawner, new ItemStack(Material.GOLD_INGOT));

			}

		}, 0L, plugin.getConfig().getInt("Time.DelayGold") * 20);
	}
	
	
	
	/**
	 * Same scheme for emeralds, reading Emerald.X, Emerald.Y and Emerald.Z each run, with a period
	 * of Time.DelayEmerald times 20 ticks.
	 */
	public static void GeneratorEmerald(World w) {
		getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {

			@Override
			public void run() {
					// The world comes from the single shared key, so emeralds drop in whichever
					// world the most recent /g command named.
					World world = Bukkit.getWorld(getPlugin().getConfig().getString("world"));
					double x = getPlugin().getConfig().getDouble("Emerald.X");
					double y = getPlugin().getConfig().getDouble("Emerald.Y");
					double z = getPlugin().getConfig().getDouble("Emerald.Z");
					if (x == 0 && y == 0 && z == 0) return;
					Location spawner = new Location(world, x, y, z);
					spawner.getWorld().dropItemNaturally(spawner, new ItemStack(Material.EMERALD));

			}

		}, 0L, plugin.getConfig().getInt("Time.DelayEmerald") * 20);
	}
	
	
	
	/**
	 * Same scheme for diamonds at Diamond.X, Diamond.Y and Diamond.Z; a Time.DelayDiamond of 10
	 * gives one diamond every 200 ticks.
	 */
	public static void GeneratorDiamond(World w) {
		getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {

			@Override
			public void run() {
					World world = Bukkit.getWorld(getPlugin().getConfig().getString("world"));
					double x = getPlugin().getConfig().getDouble("Diamond.X");
					double y = getPlugin().getConfig().getDouble("Diamond.Y");
					double z = getPlugin().getConfig().getDouble("Diamond.Z");
					// After /g resetd this check stops further drops, while the task itself keeps
					// running and rechecking each period.
					if (x == 0 && y == 0 && z == 0) return;
					Location spawner = new Location(world, x, y, z);
					spawner.getWorld().dropItemNaturally(spawner, new ItemStack(Material.DIAMOND));

			}

		}, 0L, plugin.getConfig().getInt("Time.DelayDiamond") * 20);
	}
	
	
	
	/**
	 * Same scheme for redstone at Redstone.X, Redstone.Y and Redstone.Z, with a period of
	 * Time.DelayRedstone times 20 ticks.
	 */
	public static void GeneratorRedstone(World w) {
		getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {

			@Override
			public void run() {
					World world = Bukkit.getWorld(getPlugin().getConfig().getString("world"));
					double x = getPlugin().getConfig().getDouble("Redstone.X");
					double y = getPlugin().getConfig().getDouble("Redstone.Y");
					double z = getPlugin().getConfig().getDouble("Redstone.Z");
					if (x == 0 && y == 0 && z == 0) return;
					Location spawner = new Location(world, x, y, z);
					// Each run drops a stack of one item; quantity is never read from the config.
					spawner.getWorld().dropItemNaturally(spawner, new ItemStack(Material.REDSTONE));

			}

		}, 0L, plugin.getConfig().getInt("Time.DelayRedstone") * 20);
	}
	
	
	
	/**
	 * Same scheme for coal at Coal.X, Coal.Y and Coal.Z, with a period of Time.DelayCoal times 20
	 * ticks; it is the first of the six scheduled in onEnable.
	 */
	public static void GeneratorCoal(World w) {
		getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {

			@Override
			public void run() {
					// The world name is looked up by name on every run rather than held as a
					// reference, so a /g command in another world changes where coal drops from
					// the next run on.
					World world = Bukkit.getWorld(getPlugin().getConfig().getString("world"));
					double x = getPlugin().getConfig().getDouble("Coal.X");
					double y = getPlugin().getConfig().getDouble("Coal.Y");
					double z = getPlugin().getConfig().getDouble("Coal.Z");
					if (x == 0 && y == 0 && z == 0) return;
					Location spawner = new Location(world, x, y, z);
					spawner.getWorld().dropItemNaturally(spawner, new ItemStack(Material.COAL));

			}

		}, 0L, plugin.getConfig().getInt("Time.DelayCoal") * 20);
	}
	
}
