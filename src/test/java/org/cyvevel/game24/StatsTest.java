/*
 * Tests for the stats screen. They cover figures stored by a finished one-player game, the reset
 * dialog, the Play Games menus and battery-saver colours. Games are built directly, and `answer`
 * enters a fixed hand, with the operator choosing between a right and a wrong answer. Each test
 * that opens DisplayStats keeps it in `screen`, so the @After method can sign it out.
 */
package org.cyvevel.game24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private DisplayStats screen;

	@Before
	public void setUp() {
		Fixtures.reset();
		// Display1Player is built directly here, without MainActivity's preference load, so the
		// mode and names are set by hand.
		DisplayGamePlay.gameMode = 0;
		DisplayGamePlay.player1Name = "Player 1";
		DisplayGamePlay.player2Name = "Player 2";
	}

	@After
	public void signOut() {
		// `screen` is null when a test failed before it opened the stats screen.
		if (screen != null) {
			screen.signOut();
		}
	}

	// A finished one-player game (right, right, wrong) shows its totals on the stats screen;
	// Reset asks, and Yes clears every stored and shown figure.
	@Test
	public void storedGameShowsAndResetClearsIt() {
		// With a limit of 3 rounds, the third New cards click ends the game.
		DisplayGamePlay.roundLimit = 3;
		DisplayGamePlay game = Robolectric.buildActivity(Display1Player.class).setup().get();
		// 1*2*3*4 = 24 twice and 1+2+3+4 = 10 once gives 2+2-2 = 2 points, 2 right and 1 wrong.
		answer(game, R.id.btnMult);
		game.findViewById(R.id.newCardsButton).performClick();
		answer(game, R.id.btnMult);
		game.findViewById(R.id.newCardsButton).performClick();
		answer(game, R.id.btnAdd);
		DisplayGamePlay.elapsedSeconds = 45;
		game.findViewById(R.id.newCardsButton).performClick(); // round limit reached: game ends

		screen = Robolectric.buildActivity(DisplayStats.class).setup().get();
		// 45 s shows as "0 min"; 2 of 3 right shows as 66%; the best game reads "2 in 45s"; and
		// with no two-player game played, stat31 shows "-".
		assertEquals("3", text(R.id.stat11));
		assertEquals("0 min", text(R.id.stat12));
		assertEquals("2", text(R.id.stat13));
		assertEquals("2", text(R.id.stat14));
		assertEquals("1", text(R.id.stat15));
		assertEquals("66%", text(R.id.stat17));
		assertEquals("2 in 45s", text(R.id.stat18));
		assertEquals("-", text(R.id.stat31));

		shadowOf(screen).clickMenuItem(R.id.action_reset);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		for (int id : new int[] {R.id.stat11, R.id.stat13, R.id.stat14, R.id.stat15, R.id.stat17, R.id.stat18}) {
			assertEquals("-", text(id));
		}
		assertEquals("0", text(R.id.stat12));
		SharedPreferences stored = context.getSharedPreferences("24Stats", Context.MODE_PRIVATE);
		// The default of -1 makes a key that is missing fail, instead of passing as 0.
		for (int i = 0; i < DisplayStats.stats.length; i++) {
			assertEquals("stats" + i, 0, stored.getInt("stats" + i, -1));
		}
	}

	// With Play Games off, Achievements asks to turn it on; Yes signs in and stores it; then
	// Achievements and Leaderboards open the Play Games screens, or sign in again if signed out.
	@Test
	public void playGamesMenusSignInThenOpenScreens() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean("playGames", false).commit();
		screen = Robolectric.buildActivity(DisplayStats.class).setup().get();
		// Ensures the test begins signed out, whatever the screen did when it started.
		screen.signOut();
		assertFalse(DisplayGamePlay.playGamesEnabled);

		// With Play Games off, the first press only asks; Yes signs in, enables Play Games and
		// stores it, but opens no screen.
		shadowOf(screen).clickMenuItem(R.id.action_achievements);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isSignedIn());
		assertTrue(DisplayGamePlay.playGamesEnabled);
		assertTrue(prefs.getBoolean("playGames", false));
		assertNull(shadowOf(screen).getNextStartedActivityForResult());

		// Now signed in and enabled, the same menu opens the achievements screen, matched by its
		// intent action.
		shadowOf(screen).clickMenuItem(R.id.action_achievements);
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.getAchievementsIntent(screen.getApiClient()).getAction(), started.intent.getAction());
		shadowOf(screen).clickMenuItem(R.id.action_leaderboards);
		assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(screen.getApiClient()).getAction(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

		// Enabled but signed out: the menu signs in instead of opening a screen.
		screen.signOut();
		shadowOf(screen).clickMenuItem(R.id.action_leaderboards);
		assertTrue(screen.isSignedIn());
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}

	// With battery saver on, the stats background turns black and its labels still read.
	@Test
	public void batterySaverKeepsLabelsReadable() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("batsave", true).commit();
		screen = Robolectric.buildActivity(DisplayStats.class).setup().get();
		assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.stats_main_layout).getBackground()).getColor());
		// The label is taken as the first child of the row that holds the stat11 value.
		TextView label = (TextView) ((ViewGroup) screen.findViewById(R.id.stat11).getParent()).getChildAt(0);
		assertEquals(context.getString(R.string.stats_rounds), label.getText().toString());
		// 4.5:1 is the WCAG minimum contrast ratio for normal text.
		assertTrue(Fixtures.contrastOnBlack(label.getCurrentTextColor()) >= 4.5);
	}

	/** Enters cardA op cardB op cardC op cardD with the cards 1, 2, 3, 4 and submits it. */
	private static void answer(DisplayGamePlay game, int operator) {
		// A fixed hand lets the operator alone decide the result: * gives 24 and + gives 10.
		DisplayGamePlay.cardA = 1;
		DisplayGamePlay.cardB = 2;
		DisplayGamePlay.cardC = 3;
		DisplayGamePlay.cardD = 4;
		// Cards are clicked by view id, so their shown digits do not matter.
		for (int id : new int[] {R.id.CardA, operator, R.id.CardB, operator, R.id.CardC, operator,
				R.id.CardD, R.id.submitButton}) {
			game.findViewById(id).performClick();
		}
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void clickLatestDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idles, so work posted by the button's listener has run before the test checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
