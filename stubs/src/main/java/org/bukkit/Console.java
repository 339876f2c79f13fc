// Stand-in server's console: loads the plug-ins named on the command line, then takes one action a
// line from standard input and prints what happens, until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	private final Server server;
	private final List<String> messages = new ArrayList<>();
	/** The server console as a sender: what it is sent is printed and kept. */
	private final CommandSender sender = message -> {
		messages.add(message);
		System.out.println("[to console] " + message);
	};

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String arg : args) {
			server.load(new File(arg));
		}
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				console.run(line);
			} catch (Exception e) {
				System.out.println("Failed: " + e);
			}
		}
		server.stop();
	}

	/** Does what one console line says. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join" -> {
			Player player = new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)),
					new Location(server.getWorld(), 0, 64, 0));
			server.addPlayer(player);
			call(new PlayerJoinEvent(player));
		}
		case "move" -> call(new PlayerMoveEvent(player(words[1])));
		case "block" -> block(words, 1).setType(Material.STONE);
		case "sign" -> {
			Block block = block(words, 2);
			block.setType(Material.SIGN);
			String text = line.trim().split(" +", 6)[5] + "|||";
			call(new SignChangeEvent(player(words[1]), block, text.split("\\|", -1)));
			System.out.println("[sign] " + String.join("|", ((Sign) block.getState()).getLines()));
		}
		case "click" -> call(new PlayerInteractEvent(player(words[1]),
				words.length > 5 && words[5].equals("left") ? Action.LEFT_CLICK_BLOCK
						: Action.RIGHT_CLICK_BLOCK, block(words, 2)));
		case "money" -> server.getEconomy().depositPlayer(words[1], Double.parseDouble(words[2]));
		case "hurt" -> {
			Player player = player(words[1]);
			double amount = Double.parseDouble(words[2]);
			// Player.setHealth in this stub takes any value, so a large amount leaves health below
			// zero, whereas Bukkit's setHealth throws for health outside zero to the maximum.
			player.setHealth(player.getHealth() - amount);
			player.setFoodLevel(player.getFoodLevel() - (int) amount);
		}
		case "status" -> {
			Player player = player(words[1]);
			System.out.println("[status] " + player.getName() + " at " + player.getLocation()
					+ ", health " + player.getHealth() + ", food " + player.getFoodLevel()
					+ ", allow-flight " + player.getAllowFlight() + ", flying " + player.isFlying()
					+ ", balance " + server.getEconomy().getBalance(player.getName())
					+ ", effects " + player.getActivePotionEffects());
		}
		default -> {
			if (words.length < 2 || !words[1].startsWith("/")) {
				throw new IllegalArgumentException("Unknown line: " + line);
			}
			command(words[0].equals("console") ? sender : player(words[0]), words[1].substring(1),
					Arrays.copyOfRange(words, 2, words.length));
		}
		}
	}

	/** Hands the command to the plug-in whose plugin.yml declares it, by name or alias. */
	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : server.getPlugins()) {
			for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription()
					.getCommands().entrySet()) {
				List<?> aliases = command.getValue() == null ? List.of()
						: (List<?>) command.getValue().getOrDefault("aliases", List.of());
				if (command.getKey().equalsIgnoreCase(label)
						|| aliases.stream().anyMatch(alias -> label.equalsIgnoreCase(alias.toString()))) {
					// The value onCommand returns is ignored here, whereas Bukkit, when a
					// command's executor returns false, sends the sender the usage message of that
					// command.
					plugin.onCommand(sender, new Command(command.getKey()), label, args);
					return;
				}
			}
		}
		System.out.println("Unknown command");
	}

	/** What the console has been sent. */
	public List<String> getMessages() {
		return messages;
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Block block(String[] words, int first) {
		return server.getWorld().getBlockAt(Integer.parseInt(words[first]),
				Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}
}
