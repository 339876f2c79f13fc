/*
 * Drives the plugin end to end through console lines and checks balances, effects, locations and
 * chat against the plugin's default prices. Each test gets a fresh temporary folder. The start
 * method writes an opted-out stats config into it before the server loads the plugin, so only the
 * stats test ever reaches a collector. The helpers read state back by player name, so a player
 * must have joined before it is queried.
 */
package me.melneto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Plays Powerup on the stand-in server, loaded from target/classes as the start loads a jar.
 */
class PowerupTest {
	/**
	 * The bought, wand and gifted effect sets in the order they are added, each as type, duration
	 * in ticks and amplifier.
	 */
	static final String POWERUP = "[SPEED 250 5, INVISIBILITY 250 20, DAMAGE_RESISTANCE 250 20, HEAL 250 20, "
			+ "INCREASE_DAMAGE 250 3, FIRE_RESISTANCE 250 20, NIGHT_VISION 250 20, JUMP 250 2]";
	/**
	 * The join and move effects, which share the 2147000-tick duration.
	 */
	static final String ETERNAL = "[SPEED 2147000 1, REGENERATION 2147000 0, INCREASE_DAMAGE 2147000 2, JUMP 2147000 1]";

	@TempDir
	File folder;
	Server server;
	Console console;

	@BeforeEach
	void start() throws Exception {
		server = enable(folder, "opt-out: true");
	}

	/** A new server on the folder, with those stats settings, that has enabled Powerup. */
	Server enable(File folder, String metrics) throws Exception {
		// The settings file must exist before enabling, because Metrics writes a file with opt-out
		// false and a random guid only when none is there.
		File file = new File(folder, "plugins/PluginMetrics/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), metrics + "\nguid: test\n");
		Server server = new Server(folder);
		server.load(new File("target/classes"));
		console = new Console(server);
		return server;
	}

	void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	double balance(String name) {
		return server.getEconomy().getBalance(name);
	}

	String effects(String name) {
		return server.getPlayer(name).getActivePotionEffects().toString();
	}

	List<String> messages(String name) {
		return server.getPlayer(name).getMessages();
	}

	String last(String name) {
		List<String> messages = messages(name);
		return messages.get(messages.size() - 1);
	}

	@Test
	void enableWritesTheDefaultConfigAndHooksTheEconomy() throws Exception {
		String config = Files.readString(new File(folder, "plugins/Powerup/config.yml").toPath());
		assertTrue(config.contains("powerupsignprice: 70"), config);
		// setupEconomy stores the server's registered provider itself in the static field.
		assertSame(server.getEconomy(), Powerup.econ);
	}

	@Test
	void powerupbuyChargesThePriceForTheEffects() {
		// The default price is 100: at 99 the withdrawal fails, so nothing is taken or given, and
		// the message ends with the bold price.
		run("join Poor powerup.buy", "money Poor 99", "Poor /Powerupbuy");
		assertEquals(99, balance("Poor"));
		assertEquals("[]", effects("Poor"));
		assertTrue(last("Poor").endsWith("You Need $ \u00a7l100"), last("Poor"));

		// One more coin reaches 100, so the whole balance goes and the full effect set applies.
		run("money Poor 1", "Poor /Powerupbuy");
		assertEquals(0, balance("Poor"));
		assertEquals(POWERUP, effects("Poor"));

		// Without powerup.buy nothing is withdrawn even with enough money.
		run("join Guest", "money Guest 100", "Guest /Powerupbuy");
		assertEquals(100, balance("Guest"));
		assertEquals("[]", effects("Guest"));
	}

	@Test
	void powerupinfoAndItsAliasShowTheInfo() {
		run("join Steve", "Steve /Powerupinfo", "Steve /Powerinfo");
		// Two runs of five lines each; index 1 and index 6 are each run's title, so the alias
		// printed the same block.
		assertEquals(10, messages("Steve").size());
		assertEquals("\u00a75Powerup Plugin!", messages("Steve").get(1));
		assertEquals("\u00a75Powerup Plugin!", messages("Steve").get(6));
	}

	@Test
	void powerjumpLiftsTenBlocks() {
		run("join Jumper powerup.jump", "money Jumper 20", "Jumper /Powerjump");
		assertEquals(0, balance("Jumper"));
		// The jump price is 20, and the join height of 64 plus 10 gives 74.
		assertEquals(74, server.getPlayer("Jumper").getLocation().getY());
	}

	@Test
	void powersprintGoesOntoTheBlockInSight() {
		run("block 0 64 9", "join Runner powerup.sprint", "money Runner 30", "Runner /Powersprint");
		assertEquals(0, balance("Runner"));
		// The block at 0 64 9 is hit in the line of sight; adding 0.5, 1 and 0.5 gives 0.5 65.0
		// 9.5.
		assertEquals("0.5 65.0 9.5", server.getPlayer("Runner").getLocation().toString());
	}

	@Test
	void powerhealAndPowerfeedRestoreEachForItsPrice() {
		run("join Hurt powerup.heal powerup.feed", "hurt Hurt 5", "money Hurt 90", "Hurt /Powerheal");
		Player player = server.getPlayer("Hurt");
		// The heal price is 40 (90 to 50), and the food level left by the hurt line shows that
		// healing does not feed.
		assertEquals(50, balance("Hurt"));
		assertEquals(20, player.getHealth());
		assertEquals(15, player.getFoodLevel());

		run("Hurt /Powerfeed");
		// The feed price is 50, which spends the remaining 50.
		assertEquals(0, balance("Hurt"));
		assertEquals(20, player.getFoodLevel());
	}

	@Test
	void powerupsListsTheCommands() {
		run("join Steve", "Steve /Powerups");
		assertTrue(last("Steve").contains("Powerupbuy") && last("Steve").contains("Powerinfo"));
	}

	@Test
	void powerupotherGivesTheNamedPlayerTheEffectsForFree() {
		run("join Giver powerup.other", "join Taker", "money Giver 100", "money Taker 100",
				"Giver /Powerupother taker");
		assertEquals(POWERUP, effects("Taker"));
		assertEquals(100, balance("Giver"));
		assertEquals(100, balance("Taker"));

		run("Giver /Powerupother", "Giver /Powerupother Nobody");
		// With no argument or an offline name, Taker gets no further message beyond the first
		// gift.
		assertEquals(1, messages("Taker").size());
	}

	@Test
	void powerspeedChargesTheSenderForTheTargetsSpeed() {
		run("join Sender powerup.speed", "join Target", "money Sender 60", "Sender /Powerspeed Target");
		// The speed price is 60, paid by the sender rather than the target.
		assertEquals(0, balance("Sender"));
		assertEquals("[SPEED 2000000 2]", effects("Target"));

		run("money Sender 60", "Sender /Powerspeed", "Sender /Powerspeed Nobody");
		// The target is checked before withdrawing, so both failed calls leave the 60 untouched.
		assertEquals(60, balance("Sender"));
	}

	@Test
	void powersmokeNeedsItsPermission() {
		run("join Smoker powerup.smoke", "join Guest", "Smoker /Powersmoke", "Guest /Powersmoke");
		assertEquals("\u00a78[Powerup] \u00a7cYou have been hidden by smoke!", last("Smoker"));
		// Without the permission the command sends nothing at all.
		assertEquals(List.of(), messages("Guest"));
	}

	@Test
	void powerupWaitsForItsCooldown() {
		run("join Wand powerup.acess", "Wand /Powerup");
		assertEquals(POWERUP, effects("Wand"));

		// Clearing every type makes it visible whether the second use grants effects again.
		Arrays.stream(PotionEffectType.values()).forEach(server.getPlayer("Wand")::removePotionEffect);
		run("Wand /Powerup");
		assertEquals("[]", effects("Wand"));
		Matcher left = Pattern.compile("You have (\\d+) Seconds left").matcher(last("Wand"));
		assertTrue(left.find(), last("Wand"));
		// The wand cooldown is 600000 ms; the time left is rounded up, so just after starting it
		// reads 600 or slightly less.
		assertTrue(Integer.parseInt(left.group(1)) > 590 && Integer.parseInt(left.group(1)) <= 600);
	}

	@Test
	void joinAndMoveGiveTheEternalEffects() {
		run("join Watcher", "join Star powerup.login", "join Mover powerup.always");
		assertEquals(ETERNAL, effects("Star"));
		assertTrue(last("Watcher").endsWith("Star Has Logged In With Powerups!"));
		// Holding powerup.always gives nothing on join; the move event grants the effects.
		assertEquals("[]", effects("Mover"));

		run("move Mover");
		assertEquals(ETERNAL, effects("Mover"));
	}

	@Test
	void signsAreMadeWithTheHeaderAndSellOnARightClick() {
		run("join Maker powerup.sign.create powerup.sign.use", "money Maker 140",
				"sign Maker 3 64 3 [Powerup]|10 Minute");
		Sign sign = (Sign) server.getWorld().getBlockAt(3, 64, 3).getState();
		assertEquals("[\u00a74[Powerup], 10 Minute, \u00a7c$70, ]", Arrays.toString(sign.getLines()));

		run("click Maker 3 64 3 left");
		// A left click is ignored, so the 140 stays until the right click takes the price of 70.
		assertEquals(140, balance("Maker"));
		run("click Maker 3 64 3");
		assertEquals(70, balance("Maker"));
		assertEquals("[SPEED 12000 1, REGENERATION 12000 0, INCREASE_DAMAGE 12000 2, JUMP 12000 1]",
				effects("Maker"));

		// Guest lacks powerup.sign.create, so the header keeps no color code and clicking that
		// sign charges nothing.
		run("join Guest", "sign Guest 4 64 4 [Powerup]", "click Maker 4 64 4");
		assertEquals(70, balance("Maker"));
	}

	@Test
	void statsArePostedUnlessOptedOut() throws Exception {
		BlockingQueue<String> posts = new LinkedBlockingQueue<>();
		HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		collector.createContext("/", exchange -> {
			posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		collector.start();
		try {
			String url = "url: http://127.0.0.1:" + collector.getAddress().getPort() + "/";
			// A new server in its own subfolder posts at once, since the timer starts with no
			// delay; up to ten seconds are allowed for the first post.
			enable(new File(folder, "stats"), "opt-out: false\n" + url);
			String post = posts.poll(10, TimeUnit.SECONDS);
			assertTrue(post.contains("plugin=Powerup") && post.contains("version=1.0"), post);

			enable(new File(folder, "opted-out"), "opt-out: true\n" + url);
			// Opting out returns before the timer is created, so nothing arrives within the
			// second.
			assertNull(posts.poll(1, TimeUnit.SECONDS));
		} finally {
			collector.stop(0);
		}
	}
}
