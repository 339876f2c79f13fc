// Stand-in for Bukkit's Player: the state a player has on the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private Location location;
	private double health = 20;
	private int foodLevel = 20;
	private boolean allowFlight;
	private boolean flying;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Set<String> permissions, Location location) {
		this.name = name;
		this.permissions = permissions;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	/** Returns a copy: changing it moves nobody. */
	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		if (flying && !allowFlight) {
			throw new IllegalArgumentException(name + " is not allowed to fly");
		}
		this.flying = flying;
	}

	/** Leaves an effect of a type the player already has in place, and then returns false. */
	public boolean addPotionEffect(PotionEffect effect) {
		return effects.putIfAbsent(effect.getType(), effect) == null;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/**
	 * Walks from the player's block along +z, the way players face, to the first block that is not
	 * air, or to the block at the distance limit. Only air is seen through.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		World world = location.getWorld();
		for (int i = 0; i < maxDistance; i++) {
			Block block = world.getBlockAt(location.getBlockX(), location.getBlockY(),
					location.getBlockZ() + i);
			if (block.getType() != Material.AIR) {
				return block;
			}
		}
		return world.getBlockAt(location.getBlockX(), location.getBlockY(),
				location.getBlockZ() + maxDistance);
	}
}
