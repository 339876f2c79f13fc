// Stand-in for the game server: its players, world, plug-in and services managers, a plain
// economy in Vault's place, and the loader that enables plug-ins from their jars or class folders.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	/** A balance per player name, starting at 0. */
	public static class Bank implements Economy {
		private final Map<String, Double> balances = new HashMap<>();

		public double getBalance(String playerName) {
			return balances.getOrDefault(playerName, 0.0);
		}

		public void depositPlayer(String playerName, double amount) {
			balances.put(playerName, getBalance(playerName) + amount);
		}

		/** Fails, changing nothing, for a negative amount or more than the balance. */
		public EconomyResponse withdrawPlayer(String playerName, double amount) {
			boolean success = amount >= 0 && amount <= getBalance(playerName);
			if (success) {
				balances.put(playerName, getBalance(playerName) - amount);
			}
			return new EconomyResponse(success);
		}
	}

	private final File folder;
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Bank economy = new Bank();

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		servicesManager.register(Economy.class, economy);
		Bukkit.setServer(this);
	}

	/** Loads a plug-in jar or class folder with its own class loader and enables it. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() },
				getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain())
				.getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	/** Finds an online player by name, ignoring case, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public World getWorld() {
		return world;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public Bank getEconomy() {
		return economy;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
