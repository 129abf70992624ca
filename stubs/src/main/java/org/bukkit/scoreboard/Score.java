// Stand-in for the Bukkit API's score of one scoreboard entry.
package org.bukkit.scoreboard;

public class Score {
	int score;

	public void setScore(int score) {
		this.score = score;
	}
}
