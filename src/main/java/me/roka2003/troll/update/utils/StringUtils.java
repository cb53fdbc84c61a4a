/*
 * Builds the colored chat prefixes once at class load, then uses Prefix in sendPlayerMessage for
 * player messages, while information writes a plain tag to standard output.
 */
package me.roka2003.troll.update.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class StringUtils {

	public static String Prefix;
	public static String Version = "2.6";
	public static String PrefixTeamChat;

	public static String No_Permissions_Deutsch;
	public static String No_Permissions_English;
	public static String No_Player_Deutsch;
	public static String No_Player_English;

	static {
		Prefix = ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE + ChatColor.BOLD
				+ "Troll" + ChatColor.GRAY + "]: ";

		// Ends with GREEN so any team-chat text appended after the prefix shows in green.
		PrefixTeamChat = ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE
				+ ChatColor.BOLD + "Troll-CsapatChat" + ChatColor.GRAY + "]: "
				+ ChatColor.GREEN;
	}
	
	public static void information(String message) {
		System.out.println("[Troll]: " + message);
	}
	
	public static void sendPlayerMessage(Player player, String message) {
		player.sendMessage(Prefix + message);
	}
	
}
