// Stand-in for Bukkit's chat colours: only the ones this project uses.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8'), RED('c'), BOLD('l'), DARK_PURPLE('5'), GREEN('a'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
