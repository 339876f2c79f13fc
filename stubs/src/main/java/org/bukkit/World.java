// Stand-in for Bukkit's World: blocks by position; effects and explosions are printed, since nothing
// renders.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("[world] effect " + effect + " (data " + data + ") at " + location);
	}

	/**
	 * Only prints and always returns true; Bukkit's createExplosion really damages blocks and
	 * entities.
	 */
	public boolean createExplosion(Location location, float power, boolean setFire) {
		System.out.println("[world] explosion of power " + power + (setFire ? " with fire" : "")
				+ " at " + location);
		return true;
	}
}
