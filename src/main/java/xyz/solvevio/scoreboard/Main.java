/*
 * Renders a per-player sidebar scoreboard whose title and fifteen lines come from the plugin
 * config, with PlaceholderAPI placeholders resolved for that player and '&' colour codes
 * translated. A player's board is built when they join. A repeating one-second task then rebuilds
 * it for every online player, using the countdown field and the scoreboard.refresh setting to pace
 * these refreshes. Enabling requires PlaceholderAPI; without it the plugin disables itself before
 * creating the config, registering the join listener or scheduling the task.
 */
package xyz.solvevio.scoreboard;

import java.io.File;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin implements Listener, Runnable {
	/**
	 * Prefix for log messages; it already holds section-sign colour codes, so no '&' translation
	 * is applied to it.
	 */
	public String TAG = "§8[§9Powerboard§8]§e ";
	/**
	 * Runs of the timer left before the next rebuild; it is read from the config when the plugin
	 * object is constructed and read again after boards are rebuilt.
	 */
	int countdown = getConfig().getInt("scoreboard.refresh");

	public void onEnable() {
		if (!Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			getLogger().info(TAG + "PlaceHolderAPI has not been found, disabling!");
			Bukkit.getPluginManager().disablePlugin(this);
		} else {
			getServer().getLogger().info(TAG + "Plugin is enabled!");
			createConfig();
			getServer().getPluginManager().registerEvents(this, this);
			// Runs run() on the server thread every 20 ticks, about one second, after a 20-tick
			// delay, so each call of run() counts as one second of countdown.
			getServer().getScheduler().runTaskTimer(this, this, 20L, 20L);
		}
	}

	public void onDisable() {
		getServer().getLogger().info(TAG + "Plugin is disabled!");
	}

	private void createConfig() {
		try {
			// The data folder is created first so the config file check and saveDefaultConfig have
			// a directory to work in.
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File file = new File(getDataFolder(), "config.yml");
			// The bundled default config is copied only when no file exists, so an edited
			// config.yml is left as it is.
			if (!file.exists()) {
				getLogger().info(TAG + "§cConfig.yml has not been found, generating it now!");
				saveDefaultConfig();
			} else {
				getLogger().info(TAG + "§aConfig.yml has been found! Loading...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a brand-new scoreboard for one player and assigns it, replacing the board they had;
	 * the config is read again on each call, so changes to the loaded config appear on the next
	 * rebuild.
	 */
	public void add(Player player) {
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		
		// Line 15
		String line15UnFormatted = getConfig().getString("scoreboard.line15");
		// Placeholders are resolved against this player, so each player's board can show different
		// values for the same configured line.
		String line15Formatted = PlaceholderAPI.setPlaceholders(player, line15UnFormatted);
		
		//Line 14
		String line14UnFormatted = getConfig().getString("scoreboard.line14");
		String line14Formatted = PlaceholderAPI.setPlaceholders(player, line14UnFormatted);
		
		//Line 13
		String line13UnFormatted = getConfig().getString("scoreboard.line13");
		String line13Formatted = PlaceholderAPI.setPlaceholders(player, line13UnFormatted);
		
		//Line 12
		String line12UnFormatted = getConfig().getString("scoreboard.line12");
		String line12Formatted = PlaceholderAPI.setPlaceholders(player, line12UnFormatted);
		
		//Line 11
		String line11UnFormatted = getConfig().getString("scoreboard.line11");
		String line11Formatted = PlaceholderAPI.setPlaceholders(player, line11UnFormatted);
		
		//Line 10
		String line10UnFormatted = getConfig().getString("scoreboard.line10");
		String line10Formatted = PlaceholderAPI.setPlaceholders(player, line10UnFormatted);
		
		//Line 9
		String line9UnFormatted = getConfig().getString("scoreboard.line9");
		String line9Formatted = PlaceholderAPI.setPlaceholders(player, line9UnFormatted);
		
		//Line 8
		String line8UnFormatted = getConfig().getString("scoreboard.line8");
		String line8Formatted = PlaceholderAPI.setPlaceholders(player, line8UnFormatted);
		
		//Line 7
		String line7UnFormatted = getConfig().getString("scoreboard.line7");
		String line7Formatted = PlaceholderAPI.setPlaceholders(player, line7UnFormatted);
		
		//Line 6
		String line6UnFormatted = getConfig().getString("scoreboard.line6");
		String line6Formatted = PlaceholderAPI.setPlaceholders(player, line6UnFormatted);
		
		//Line 5
		String line5UnFormatted = getConfig().getString("scoreboard.line5");
		String line5Formatted = PlaceholderAPI.setPlaceholders(player, line5UnFormatted);
		
		//Line 4
		String line4UnFormatted = getConfig().getString("scoreboard.line4");
		String line4Formatted = PlaceholderAPI.setPlaceholders(player, line4UnFormatted);
		
		//Line 3
		String line3UnFormatted = getConfig().getString("scoreboard.line3");
		String line3Formatted = PlaceholderAPI.setPlaceholders(player, line3UnFormatted);
		
		//Line 2
		String line2UnFormatted = getConfig().getString("scoreboard.line2");
		String line2Formatted = PlaceholderAPI.setPlaceholders(player, line2UnFormatted);
		
		//Line 1 
		String line1UnFormatted = getConfig().getString("scoreboard.line1");
		String line1Formatted = PlaceholderAPI.setPlaceholders(player, line1UnFormatted);
		
		// Title
		String titleUnformatted = getConfig().getString("scoreboard.title");
		String titleFormatted = PlaceholderAPI.setPlaceholders(player, titleUnformatted);

		// Because the objective is registered on a freshly created board each time, the fixed name
		// "Scoreboard" cannot clash with an earlier registration.
		Objective obj = board.registerNewObjective("Scoreboard", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);

		// The sidebar orders entries from highest score to lowest, so line15 shows at the top and
		// line1 at the bottom. Entries are keyed by their text, so two lines that resolve to the
		// same text share one entry and the later setScore decides its position.
		Score spacer = obj.getScore(ChatColor.translateAlternateColorCodes('&', line15Formatted));
		spacer.setScore(15);
		Score score = obj.getScore(ChatColor.translateAlternateColorCodes('&', line14Formatted));
		score.setScore(14);
		Score score1 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line13Formatted));
		score1.setScore(13);
		Score spacer1 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line12Formatted));
		spacer1.setScore(12);
		Score score2 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line11Formatted));
		score2.setScore(11);
		Score score3 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line10Formatted));
		score3.setScore(10);
		Score spacer2 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line9Formatted));
		spacer2.setScore(9);
		Score score4 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line8Formatted));
		score4.setScore(8);
		Score score5 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line7Formatted));
		score5.setScore(7);
		Score spacer3 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line6Formatted));
		spacer3.setScore(6);
		Score score6 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line5Formatted));
		score6.setScore(5);
		Score score7 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line4Formatted));
		score7.setScore(4);
		Score score8 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line3Formatted));
		score8.setScore(3);
		Score score9 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line2Formatted));
		score9.setScore(2);
		Score score10 = obj.getScore(ChatColor.translateAlternateColorCodes('&', line1Formatted));
		score10.setScore(1);
		// The title is resolved and colour-translated the same way as the lines.
		obj.setDisplayName(ChatColor.translateAlternateColorCodes('&',  titleFormatted));
		
		player.setScoreboard(board);
	}

	@Override
	public void run() {
		// With scoreboard.refresh set to 5, countdown falls 5, 4, 3, 2, 1, 0 over five runs and
		// the sixth run rebuilds the boards, so they refresh every six seconds.
		if (countdown > 0) {
			countdown--;
		} else {
			for (Player pl : Bukkit.getOnlinePlayers()) {
				add(pl);
				countdown = getConfig().getInt("scoreboard.refresh");
			}
		}
	}
	@EventHandler
	   public void onJoin(PlayerJoinEvent e){
		// A joining player gets a board at once instead of waiting for the next timed rebuild.
		add(e.getPlayer());
	   }
}
