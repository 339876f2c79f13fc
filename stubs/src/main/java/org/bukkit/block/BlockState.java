// Stand-in for Bukkit's BlockState: what a block holds beyond its material.
package org.bukkit.block;

public class BlockState {
}
