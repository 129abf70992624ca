// Stand-in for the Minecraft server: the plug-in manager, the scheduler and a console that runs the plug-in.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> enabled = new TreeSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	/** A server on which the named other plug-ins are installed and enabled. */
	public Server(String... plugins) {
		enabled.addAll(List.of(plugins));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(args);
		JavaPlugin plugin = server.enablePlugin();
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] command = console.nextLine().trim().split("\\s+");
			if (command[0].equals("stop")) {
				break;
			} else if (command[0].equals("join") && command.length == 2) {
				server.join(command[1]);
			} else if (command[0].equals("wait") && command.length == 2) {
				for (long i = 20 * Long.parseLong(command[1]); i > 0; i--) {
					server.tick();
				}
			} else if (command[0].equals("board") && command.length == 2) {
				List<String> board = server.board(command[1]);
				System.out.println(board == null ? command[1] + " has no board" : String.join("\n", board));
			} else {
				System.out.println("Unknown command: " + String.join(" ", command));
			}
		}
		server.disablePlugin(plugin);
	}

	/** Creates the plug-in that plugin.yml names and enables it. */
	public JavaPlugin enablePlugin() throws ReflectiveOperationException {
		String main = new FileConfiguration(Server.class.getResourceAsStream("/plugin.yml")).getString("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		enabled.add(plugin.getName());
		plugin.onEnable();
		return plugin;
	}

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

	/** Runs the task after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period});
	}

	public void tick() {
		ticks++;
		tasks.forEach((task, next) -> {
			if (ticks >= next[0]) {
				next[0] += next[1];
				task.run();
			}
		});
	}

	/** The player comes online and the join event fires. */
	public void join(String name) throws ReflectiveOperationException {
		Player player = new Player(name);
		players.put(name, player);
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	/** The sidebar that the player sees: the title, then its entries from the top; null without one. */
	public List<String> board(String name) {
		Player player = players.get(name);
		if (player == null || player.getScoreboard() == null || player.getScoreboard().getObjective(DisplaySlot.SIDEBAR) == null) {
			return null;
		}
		return player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).lines();
	}
}
