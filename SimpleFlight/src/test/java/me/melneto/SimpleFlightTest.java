/*
 * Joins players with and without the SimpleFlight permissions, then checks height, flight flags
 * and chat after each command. The console sender is checked too: it is refused for the flight
 * commands but can read the info block. Each test loads the plugin into a new server on a fresh
 * temporary folder.
 */
package me.melneto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays SimpleFlight on the stand-in server, loaded from target/classes as the start loads a jar.
 */
class SimpleFlightTest {
	@TempDir
	File folder;
	Server server;
	Console console;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.load(new File("target/classes"));
		console = new Console(server);
	}

	void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	@Test
	void sfFliesFromOneBlockUpAndSfsStops() {
		run("join Pilot simpleflight.use simpleflight.stop", "join Guest", "Pilot /sf", "Guest /sf");
		Player pilot = server.getPlayer("Pilot");
		// Starting flight lifts the pilot from the join height of 64 to 65.
		assertEquals(65, pilot.getLocation().getY());
		assertTrue(pilot.getAllowFlight() && pilot.isFlying());
		Player guest = server.getPlayer("Guest");
		// Without simpleflight.use the guest stays at 64 with flight off.
		assertEquals(64, guest.getLocation().getY());
		assertFalse(guest.getAllowFlight() || guest.isFlying());

		run("Pilot /sfs");
		assertFalse(pilot.getAllowFlight() || pilot.isFlying());

		run("console /sf", "console /sfs");
		// Both flight commands refuse the console, each with the same message.
		assertEquals(List.of("\u00a7a[SimpleFlight] \u00a7cOnly Players Can Fly!",
				"\u00a7a[SimpleFlight] \u00a7cOnly Players Can Fly!"), console.getMessages());
	}

	@Test
	void infoAndFlyingFromJoin() {
		run("join Watcher", "Watcher /simpleflight", "join Flyer simpleflight.login");
		List<String> messages = server.getPlayer("Watcher").getMessages();
		assertEquals("\u00a75SimpleFlight Plugin!", messages.get(1));
		// Index 5 follows the five-line info block and holds the broadcast sent when Flyer joins.
		assertTrue(messages.get(5).endsWith("Has Logged In With Flying Abilities!"));
		assertTrue(server.getPlayer("Flyer").isFlying());

		run("console /simpleflight");
		assertEquals("\u00a75SimpleFlight Plugin!", console.getMessages().get(1));
	}
}
