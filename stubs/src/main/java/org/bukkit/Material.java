// Stand-in for Bukkit's block materials: only the ones the stand-in server places.
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN
}
