package org.cyvevel.game24;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;

/**
 * What several tests share: the reset of the static game state, the search for a button and the
 * contrast of a text colour on black.
 */
final class Fixtures {

	/**
	 * Puts the static game state, which lasts across tests in Robolectric's sandbox, back to a
	 * fresh start: target 24, counting-up timer, no limits, no sounds, Play Games and battery
	 * saver off.
	 */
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

	/** The button under view that shows text, or null. */
	static Button findButton(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The contrast ratio of a text colour, its alpha blended in, on a black background. */
	static double contrastOnBlack(int color) {
		float alpha = Color.alpha(color) / 255f;
		int shown = Color.rgb(Math.round(Color.red(color) * alpha), Math.round(Color.green(color) * alpha),
				Math.round(Color.blue(color) * alpha));
		return (Color.luminance(shown) + 0.05) / 0.05;
	}
}
