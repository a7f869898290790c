package org.cyvevel.game24;

import java.util.Arrays;

/**
 * Puts the static game state, which lasts across tests in Robolectric's sandbox, back to a fresh
 * start: target 24, counting-up timer, no limits, no sounds, Play Games and battery saver off.
 */
final class Defaults {

	static void reset() {
		DisplayGamePlay.targetValue = 24;
		DisplayGamePlay.timerMode = 1;
		DisplayGamePlay.timeLimit = 0;
		DisplayGamePlay.roundLimit = 0;
		DisplayGamePlay.pointLimit = 0;
		DisplayGamePlay.elapsedSeconds = 0;
		DisplayGamePlay.soundsOn = false;
		DisplayGamePlay.playGamesEnabled = false;
		DisplayGamePlay.batterySaver = false;
		DisplayGamePlay.themeEasterEgg = false;
		Arrays.fill(DisplayStats.stats, 0);
	}
}
