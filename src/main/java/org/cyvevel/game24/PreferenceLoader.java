/*
 * Copies the user's settings from the default shared preferences into static fields of
 * DisplayGamePlay, Display2Player and MainActivity, applying the chosen locale on the way.
 * List-type settings are stored as strings and parsed with Integer.parseInt, so a non-numeric
 * stored value throws. MainActivity.loadSettings calls it on create and on every resume.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class PreferenceLoader {
	// Composite method to load all preferences from shared preferences
	public static void loadPreferences(Context ctx) {
		// The default names are read before applyLocale changes the locale, so they come from the
		// language in effect on entry.
		String defaultName1 = ctx.getString(R.string.player1);
		String defaultName2 = ctx.getString(R.string.player2);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		MainActivity.language = Integer.parseInt(settings.getString(
				"language", "0"));
		applyLocale(ctx, MainActivity.language);

		// Difficulty
		DisplayGamePlay.difficulty = Integer.parseInt(settings.getString(
				"difficulty", "1"));

		// XValue
		DisplayGamePlay.targetValue = Integer.parseInt(settings.getString(
				"XValue", "24"));

		// Show/hide timer
		DisplayGamePlay.timerMode = Integer.parseInt(settings.getString(
				"showTimer", "1"));

		// Player 1 name
		DisplayGamePlay.player1Name = settings.getString("p1Name", defaultName1);
		// A stored empty name falls back to the default, just as a missing key does.
		if (DisplayGamePlay.player1Name.length() < 1) {
			DisplayGamePlay.player1Name = defaultName1;
		}

		// Player 2 name
		DisplayGamePlay.player2Name = settings.getString("p2Name", defaultName2);
		if (DisplayGamePlay.player2Name.length() < 1) {
			DisplayGamePlay.player2Name = defaultName2;
		}

		// Stored as face-to-face ("f2f", default true), so sideBySide is its negation and defaults
		// to false.
		Display2Player.sideBySide = !settings.getBoolean("f2f", true);

		DisplayGamePlay.soundsOn = settings.getBoolean("sounds", true);

		// API level 8 (Froyo) and below always get Play Games off, whatever the stored value.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
			DisplayGamePlay.playGamesEnabled = false;
		} else {
			DisplayGamePlay.playGamesEnabled = settings.getBoolean("playGames",
					true);
		}
		/*-
		 * battery saver
		 */
		DisplayGamePlay.batterySaver = settings.getBoolean("batsave", false);

		/*-
		 * easteregg
		 */
		DisplayGamePlay.themeEasterEgg = settings.getBoolean("easteregg", false);

		/*-
		 * easteggcolor
		 */
		DisplayGamePlay.easterEggColor = settings.getString("eastereggColor",
				"#0099CC");

		/*-
		 * firstlaunch
		 */

		MainActivity.firstLaunch = settings.getBoolean("firstLaunch", true);

	}

	@SuppressLint("ApplySharedPref")
	private static void applyLocale(Context ctx, int language) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String languagePref = "en";
		int storedLanguage = Integer.parseInt(settings.getString("language", "0"));
		if (storedLanguage == 0) {
			languagePref = "en";

		} else if (storedLanguage == 1) {
			languagePref = "de";
		}
		boolean p1Clean = (settings.getString("p1Name",
				ctx.getResources().getString(R.string.player1)).equals(ctx
				.getResources().getString(R.string.player1)));

		boolean p2Clean = (settings.getString("p2Name",
				ctx.getResources().getString(R.string.player2)).equals(ctx
				.getResources().getString(R.string.player2)));
		Locale thisLocale = new Locale(languagePref);
		if (Locale.getDefault() != thisLocale) {
			Locale.setDefault(thisLocale);
			Configuration conf = ctx.getResources().getConfiguration();
			conf.locale = thisLocale;
			ctx.getResources().updateConfiguration(conf,
					ctx.getResources().getDisplayMetrics());
			if (p1Clean) {
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("p1Name",
						ctx.getResources().getString(R.string.player1));
				editor.commit();
			}

			if (p2Clean) {
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("p2Name",
						ctx.getResources().getString(R.string.player2));
				editor.commit();
			}
		}
	}
}
