// Stand-in for the Bukkit API's scoreboard, holding one objective.
package org.bukkit.scoreboard;

public class Scoreboard {
	private Objective objective;

	public Objective registerNewObjective(String name, String criteria) {
		return objective = new Objective();
	}

	public Objective getObjective(DisplaySlot slot) {
		return objective != null && objective.slot == slot ? objective : null;
	}
}
