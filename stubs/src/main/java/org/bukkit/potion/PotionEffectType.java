// Stand-in for Bukkit's PotionEffectType: only the types this project gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, INVISIBILITY, DAMAGE_RESISTANCE, HEAL, INCREASE_DAMAGE, FIRE_RESISTANCE, NIGHT_VISION,
	JUMP, REGENERATION
}
