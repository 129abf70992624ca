// Stand-in for the Minecraft server: plug-in manager, scheduler and console.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> enabled = new HashSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	/** A server on which the named other plug-ins are installed and enabled. */
	public Server(String... plugins) {
		enabled.addAll(List.of(plugins));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		JavaPlugin plugin = server.enablePlugin();
		Scanner console = new Scanner(System.in);
		String line;
		while (console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop")) {
			String[] command = line.split("\\s+", 2);
			switch (command[0]) {
			case "join" -> server.join(command[1]);
			case "wait" -> server.runSeconds(Long.parseLong(command[1]));
			case "board" -> {
				List<String> board = server.board(command[1]);
				System.out.println(board == null ? command[1] + " has no board" : String.join("\n", board));
			}
			default -> System.out.println("Unknown command: " + line);
			}
		}
		server.disablePlugin(plugin);
	}

	/** Creates and enables the plug-in that plugin.yml names. */
	public JavaPlugin enablePlugin() throws ReflectiveOperationException {
		String main = new FileConfiguration(Server.class.getResourceAsStream("/plugin.yml")).getString("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		enabled.add(plugin.getName());
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Unlike Bukkit, this leaves the plugin's scheduled tasks and listeners registered; only
	 * onDisable runs.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin.getName())) {
			plugin.onDisable();
		}
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * Tasks are keyed by the Runnable, so scheduling the same one again replaces it, unlike
	 * Bukkit, which keeps both.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period});
	}

	/** Runs 20 ticks a second. */
	public void runSeconds(long seconds) {
		for (long end = ticks + 20 * seconds; ticks < end;) {
			ticks++;
			tasks.forEach((task, next) -> {
				if (ticks >= next[0]) {
					next[0] += next[1];
					task.run();
				}
			});
		}
	}

	public void join(String name) throws ReflectiveOperationException {
		Player player = new Player(name);
		players.put(name, player);
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			handler.getKey().invoke(handler.getValue(), new PlayerJoinEvent(player));
		}
	}

	/** The title and lines of the player's sidebar, or null. */
	public List<String> board(String name) {
		Scoreboard board = players.containsKey(name) ? players.get(name).getScoreboard() : null;
		Objective sidebar = board == null ? null : board.getObjective(DisplaySlot.SIDEBAR);
		return sidebar == null ? null : sidebar.lines();
	}
}
