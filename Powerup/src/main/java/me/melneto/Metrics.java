package me.melneto;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Submits stats about the plugin: its name and version, the number of players online and a random
 * guid for this server. The settings are in plugins/PluginMetrics/config.yml, where the server owner
 * can opt out or point url at the stats collector of their choice.
 */
public class Metrics {
	private static final long INTERVAL = 15 * 60 * 1000L;

	private final Plugin plugin;
	private final YamlConfiguration config = new YamlConfiguration();

	/**
	 * Reads the settings, writing them with a new guid first when there are none.
	 */
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		if (file.exists()) {
			config.load(file);
		} else {
			config.set("opt-out", false);
			config.set("guid", UUID.randomUUID().toString());
			config.set("url", "http://localhost:8080/");
			config.save(file);
		}
	}

	/**
	 * Returns false when the server owner opted out; else posts the stats now and every 15 minutes.
	 * A failed post is logged and tried again next time.
	 */
	public boolean start() {
		if (config.getBoolean("opt-out")) {
			return false;
		}
		new Timer("Metrics", true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				try {
					post();
				} catch (IOException e) {
					plugin.getLogger().warning("Error Submitting stats! " + e);
				}
			}
		}, 0, INTERVAL);
		return true;
	}

	private void post() throws IOException {
		String data = "guid=" + encode(config.getString("guid"))
				+ "&plugin=" + encode(plugin.getDescription().getName())
				+ "&version=" + encode(plugin.getDescription().getVersion())
				+ "&players=" + plugin.getServer().getOnlinePlayers().size();
		HttpURLConnection connection = (HttpURLConnection) new URL(config.getString("url"))
				.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(data.getBytes(StandardCharsets.UTF_8));
		out.close();
		connection.getResponseCode();
		connection.disconnect();
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
