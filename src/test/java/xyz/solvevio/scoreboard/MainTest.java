/*
 * Runs the plug-in end to end on the stubbed Server: each test enables it, joins players and reads
 * each sidebar back as its title followed by its lines. All tests share one config file on disk,
 * which is reset before each test, so a test that edits it must write it before enabling.
 */
package xyz.solvevio.scoreboard;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest {
	static final Path DATA = Path.of("plugins/Powerboard"), CONFIG = DATA.resolve("config.yml");

	@BeforeEach
	void emptyDataFolder() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	/** Writes an edited config; returns Alice's board with it. */
	static List<String> editConfig() throws Exception {
		String yml = "scoreboard:\n  refresh: 5\n  title: '&6Hi %player_name%'\n";
		List<String> board = new ArrayList<>(List.of("§6Hi Alice"));
		// Example for i = 15: the config gets line15: '&f15 %server_online%' and the expected
		// board gets §f15 1, with one player online; lines are written and expected from 15 down
		// to 1.
		for (int i = 15; i > 0; i--) {
			yml += "  line" + i + ": '&" + Integer.toHexString(i) + i + " %server_online%'\n";
			board.add("§" + Integer.toHexString(i) + i + " 1");
		}
		Files.createDirectories(DATA);
		Files.writeString(CONFIG, yml);
		return board;
	}

	@Test
	void enableWritesBundledConfigAndShowsBoardOnJoin() throws Exception {
		Server server = new Server("PlaceholderAPI");
		server.enablePlugin();
		assertArrayEquals(Main.class.getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(CONFIG));
		server.join("Alice");
		// Sixteen entries: the title plus fifteen lines.
		assertEquals(16, server.board("Alice").size());
	}

	@Test
	void joinShowsEditedConfigTopDownAndLeavesItAsItWas() throws Exception {
		List<String> board = editConfig();
		String yml = Files.readString(CONFIG);
		Server server = new Server("PlaceholderAPI");
		server.enablePlugin();
		server.join("Alice");
		assertEquals(board, server.board("Alice"));
		assertEquals(yml, Files.readString(CONFIG));
	}

	@Test
	void withoutPlaceholderApiDisablesItself() throws Exception {
		var log = new ByteArrayOutputStream();
		var handler = new StreamHandler(log, new SimpleFormatter());
		Server server = new Server();
		server.getLogger().addHandler(handler);
		server.enablePlugin();
		server.join("Alice");
		// StreamHandler buffers its output, so it must be flushed before the captured log is read.
		handler.flush();
		assertFalse(server.isPluginEnabled("Powerboard"));
		assertFalse(Files.exists(CONFIG));
		assertNull(server.board("Alice"));
		assertTrue(log.toString().contains("Plugin is disabled!"));
	}

	@Test
	void refreshRebuildsBoardsEverySixSeconds() throws Exception {
		editConfig();
		Server server = new Server("PlaceholderAPI");
		server.enablePlugin();
		server.join("Alice");
		server.join("Bob");
		// At five seconds Alice's line still shows the one player who was online when she joined;
		// one second later it counts Bob too.
		server.runSeconds(5);
		assertEquals("§f15 1", server.board("Alice").get(1));
		server.runSeconds(1);
		assertEquals("§f15 2", server.board("Alice").get(1));
	}
}
