package net.BravaRel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private File config() {
		return new File(folder.getRoot(), "plugins/Generator/config.yml");
	}

	// Starts the stand-in server with the plug-in's classes, over the given config.yml if any.
	private void start(String config) throws Exception {
		if (config != null) {
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), config.getBytes());
		}
		// The file has to exist before this point, because load enables the plug-in straight away.
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		server.load(new File("target/classes"));
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	// How often the text is printed in the given number of ticks.
	private int printed(String text, int ticks) {
		out.reset();
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		// The limit of -1 keeps trailing empty pieces, so "a X b X" split on "X" gives three
		// pieces, a count of 2. Pattern.quote makes dots and brackets such as "[world_nether]"
		// match literally.
		return out.toString().split(Pattern.quote(text), -1).length - 1;
	}

	private String saved() throws Exception {
		try (Reader in = new FileReader(config())) {
			return new Yaml().load(in).toString();
		}
	}

	@Test
	public void enablingWritesConfigAndDropsNothingWhereNoGeneratorIsSet() throws Exception {
		start(null);
		assertTrue(config().isFile());
		assertEquals(0, printed("dropped ", 20));
	}

	@Test
	public void helpNeedsPermission() throws Exception {
		start(null);
		assertTrue(run("/g").contains("No permission"));
		String help = run("op", "/g");
		assertTrue(help.contains("/g d = Diamond"));
		assertFalse(help.contains("No permission"));
	}

	@Test
	public void generatorStoresPlayersBlockAndDropsThere() throws Exception {
		start(null);
		run("op", "tp 10.5 64 -5.2 world_nether");
		for (String[] ore : new String[][] {{"d", "Diamond", "DIAMOND"}, {"i", "Iron", "IRON_INGOT"}}) {
			assertTrue(run("/g " + ore[0]).contains(ore[1] + " Generator Made"));
			String saved = saved();
			assertTrue(saved.contains("world=world_nether"));
			assertTrue(saved.contains(ore[1] + "={X=10, Y=64, Z=-6}"));
			assertEquals(1, printed("[world_nether] dropped " + ore[2] + " at 10.0, 64.0, -6.0", 20));
		}
	}

	@Test
	public void resetPutsZeroBackAndStopsDrops() throws Exception {
		start(null);
		assertTrue(run("op", "tp 10 64 -5", "/g d", "/g resetd").contains("Diamond Generator reset"));
		assertTrue(saved().contains("Diamond={X=0, Y=0, Z=0}"));
		assertEquals(0, printed("dropped ", 20));
	}

	@Test
	public void delaySetsTicksBetweenDrops() throws Exception {
		start("world: world\nDiamond:\n  X: 1\nTime:\n  DelayDiamond: 3\n");
		// Two drops in 120 ticks fit a spacing of 60 ticks, three times the 20-tick default that
		// the next test expects.
		assertEquals(2, printed("dropped DIAMOND", 120));
	}

	@Test
	public void missingDelayDropsEverySecond() throws Exception {
		start("world: world\nCoal:\n  X: 1\n");
		// With no delay set, 60 ticks are expected to give three drops, one per 20 ticks, which is
		// one second at the server's rate.
		assertEquals(3, printed("dropped COAL", 60));
	}

	@Test
	public void consoleGetsNoReply() throws Exception {
		start(null);
		// Lines without a leading "/" come from the console, which must get no output at all, not
		// even a usage or permission message.
		assertEquals("", run("g", "g d"));
	}
}
