// Stand-in for the Bukkit API's scoreboard objective.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Objective {
	DisplaySlot slot;
	private String displayName;
	private final Map<String, Score> scores = new HashMap<>();

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, e -> new Score());
	}

	/**
	 * Not in Bukkit: the title comes first, then entries by descending score.
	 */
	public List<String> lines() {
		List<String> entries = new ArrayList<>(scores.keySet());
		entries.sort((a, b) -> scores.get(b).score - scores.get(a).score);
		entries.add(0, displayName);
		return entries;
	}
}
