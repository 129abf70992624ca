// Stand-in for PlaceholderAPI: resolves %player_name% and %server_online% only.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
	public static String setPlaceholders(Player player, String text) {
		return text.replace("%player_name%", player.getName())
				.replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
	}
}
