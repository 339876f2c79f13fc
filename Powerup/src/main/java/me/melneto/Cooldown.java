package me.melneto;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one PlayerCooldown per cooldown name and player name.
 */
public class Cooldown {
	private static final Map<String, PlayerCooldown> cooldowns = new HashMap<String, PlayerCooldown>();

	/**
	 * Returns the player's cooldown of that name, or null before its first use.
	 */
	public static PlayerCooldown getCooldown(String name, String player) {
		return cooldowns.get(name + ":" + player);
	}

	/**
	 * Starts a cooldown of the given length in milliseconds now.
	 */
	public static void addCooldown(String name, String player, long length) {
		cooldowns.put(name + ":" + player, new PlayerCooldown(length));
	}
}
