// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), DARK_PURPLE('5'), BOLD('l'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
