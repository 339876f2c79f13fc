// Stand-in for Bukkit's world effects: only the ones this project plays.
package org.bukkit;

public enum Effect {
	MOBSPAWNER_FLAMES, SMOKE
}
