/*
 * Tests for the settings screen and for PreferenceLoader, run against the default shared
 * preferences. The helpers `open`, `summary`, `choose` and `changeLanguage` drive DisplaySettings
 * the way its dialogs do. The tests then read the effects in preferences, in DisplayGamePlay and
 * Display2Player statics, in scheduled alarms and in started activities. `setUp` puts
 * MainActivity.language back to 0 before each test, so English counts as the current language.
 */
package org.cyvevel.game24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void setUp() {
		Fixtures.reset();
		// With 0 as the current language, English is what the summary shows, and choosing "0" is
		// not a change.
		MainActivity.language = 0;
	}

	// Each setting shows its value as summary; a changed target and round limit are stored,
	// shown and reach the game through MainActivity's load.
	@Test
	public void summariesFollowValuesAndChangesReachTheGame() {
		// An empty intent has no launchedFromMain extra.
		DisplaySettings screen = open(new Intent()).get();
		assertEquals("24", summary(screen, "XValue"));
		assertEquals("Counting up", summary(screen, "showTimer"));
		assertEquals("Normal", summary(screen, "difficulty"));
		assertEquals("Player 1", summary(screen, "p1Name"));
		assertEquals("Player 2", summary(screen, "p2Name"));
		assertEquals("No limit", summary(screen, "totalRounds"));
		assertEquals("English", summary(screen, "language"));

		choose(screen, "XValue", "10");
		choose(screen, "totalRounds", "10");
		assertEquals("10", summary(screen, "XValue"));
		assertEquals("10 rounds", summary(screen, "totalRounds"));
		// The list setting stores the number as the string "10".
		assertEquals("10", prefs.getString("XValue", null));

		// Building MainActivity loads the stored strings, so "10" becomes the int 10 in both
		// statics.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(10, DisplayGamePlay.targetValue);
		assertEquals(10, DisplayGamePlay.roundLimit);
	}

	// German: player names still at the English default are renamed, custom names are kept.
	@Test
	public void germanRenamesDefaultNamesOnly() {
		// p1Name holds the English default while p2Name is custom, so one test covers both cases.
		prefs.edit().putString("language", "1").putString("p1Name", "Player 1")
				.putString("p2Name", "Bob").commit();
		// Called directly, without an activity, to show that loading alone switches the resources
		// and renames the players.
		PreferenceLoader.loadPreferences(context);
		assertEquals("Spieler 1", context.getString(R.string.player1));
		assertEquals("Spieler 1", prefs.getString("p1Name", null));
		assertEquals("Spieler 1", DisplayGamePlay.player1Name);
		assertEquals("Bob", prefs.getString("p2Name", null));
		assertEquals(1, MainActivity.language);
	}

	// Choosing the current language schedules nothing; another one schedules the app's restart.
	@Test
	public void otherLanguageSchedulesRestart() {
		// AsyncTask background work now runs inline on the calling thread, so any restart task
		// runs inside changeLanguage while its exit check is in place.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DisplaySettings screen = open(new Intent()).get();
		// The shadow lets the test see which alarms the language change scheduled.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// "0" is already the current language, so nothing exits and no alarm is set.
		assertFalse(changeLanguage(screen, "0"));
		assertNull(alarms.peekNextScheduledAlarm());

		assertTrue(changeLanguage(screen, "1"));
		// The alarm's pending intent carries the intent that relaunches the app.
		Intent relaunch = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
	}

	// Battery saver: the flag is set, the easter egg is cleared, the screen comes back dark and
	// the stats screen gets a black background.
	@Test
	public void batterySaverDarkensScreens() {
		// Set to true first, so clearing it by the battery saver can be seen.
		prefs.edit().putBoolean("easteregg", true).commit();
		ActivityController<DisplaySettings> controller = open(new Intent());
		CheckBoxPreference batsave = (CheckBoxPreference) controller.get().findPreference("batsave");
		// Calls the listener with the new value before storing it, the same order a click on the
		// checkbox uses.
		batsave.getOnPreferenceChangeListener().onPreferenceChange(batsave, true);
		batsave.setChecked(true);
		// Lets work posted by the change run before the flag and the theme are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DisplayGamePlay.batterySaver);
		assertFalse(prefs.getBoolean("easteregg", true));
		assertEquals(R.style.PreferenceDarkTheme, (int) shadowOf(controller.get()).callGetThemeResId());

		DisplayStats stats = Robolectric.buildActivity(DisplayStats.class).setup().get();
		ColorDrawable background = (ColorDrawable) stats.findViewById(R.id.stats_main_layout).getBackground();
		assertEquals(context.getResources().getColor(R.color.black), background.getColor());
		// Signs the stats screen out, as StatsTest does after each test that opens it.
		stats.signOut();
	}

	// Reset asks; Yes restores every default from the XML and reopens the screen.
	@Test
	public void resetRestoresDefaults() {
		// Each key gets a non-default value, so each restored default can be seen.
		prefs.edit().putString("XValue", "10").putBoolean("f2f", false).putString("p1Name", "Bob")
				.putString("totalRounds", "20").putBoolean("batsave", true).commit();
		DisplaySettings screen = open(new Intent(context, DisplaySettings.class)).get();
		shadowOf(screen).clickMenuItem(R.id.action_reset);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the Yes button posted before the stored values are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("24", prefs.getString("XValue", null));
		assertTrue(prefs.getBoolean("f2f", false));
		assertEquals("Player 1", prefs.getString("p1Name", null));
		// "0" is the stored default that the summary shows as "No limit".
		assertEquals("0", prefs.getString("totalRounds", null));
		assertFalse(prefs.getBoolean("batsave", true));
		assertEquals(24, DisplayGamePlay.targetValue);
		// The restored "f2f" default of true loads as sideBySide false.
		assertFalse(Display2Player.sideBySide);
		// The screen finishes and starts a new DisplaySettings, which is how it reopens.
		assertTrue(screen.isFinishing());
		assertEquals(DisplaySettings.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	// Back returns to the main screen only when the settings were opened from it.
	@Test
	public void backStartsMainOnlyWhenLaunchedFromMain() {
		// With the extra set, Back starts MainActivity before finishing.
		DisplaySettings fromMain = open(new Intent().putExtra("launchedFromMain", true)).get();
		fromMain.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fromMain.isFinishing());

		DisplaySettings other = open(new Intent()).get();
		other.onBackPressed();
		// Without the extra, Back only finishes and starts nothing.
		assertNull(shadowOf(other).getNextStartedActivity());
		assertTrue(other.isFinishing());
	}

	private ActivityController<DisplaySettings> open(Intent intent) {
		return Robolectric.buildActivity(DisplaySettings.class, intent).setup();
	}

	private static String summary(DisplaySettings screen, String key) {
		CharSequence summary = screen.findPreference(key).getSummary();
		// A preference with no summary gives null here instead of throwing.
		return summary == null ? null : summary.toString();
	}

	/** Changes a list setting as its dialog does: the listener first, then the stored value. */
	private static void choose(DisplaySettings screen, String key, String value) {
		ListPreference pref = (ListPreference) screen.findPreference(key);
		// The listener must accept the value, or the test fails before the value is stored.
		assertTrue(pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value));
		pref.setValue(value);
	}

	/**
	 * Chooses a language and runs the restart task, if any, with System.exit blocked. Returns
	 * whether the app tried to exit.
	 */
	private static boolean changeLanguage(DisplaySettings screen, String value) {
		// A one-element array, so the anonymous manager can record the exit attempt.
		final boolean[] exited = {false};
		SecurityManager previous = System.getSecurityManager();
		// This manager permits every other check and refuses only exit, so the rest of the test
		// runs as usual.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				// The exception stops System.exit and travels up through `choose` or the looper
				// idle to the catch below.
				throw new SecurityException("exit blocked by test");
			}
		});
		try {
			choose(screen, "language", value);
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// the restart task's System.exit(0)
		} finally {
			// Put back in every case, so later tests run without the exit block.
			System.setSecurityManager(previous);
		}
		return exited[0];
	}
}
