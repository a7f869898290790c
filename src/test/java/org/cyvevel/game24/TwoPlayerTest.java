/*
 * Robolectric tests for the two-player game, opened by pressing "Two players" on MainActivity. A
 * round is claimed by a raw touch on a player's button. The accept, decline, undo and New cards
 * buttons respond to clicks. Scores and messages are then read from the game's views, and the
 * final totals from the stored stats. Before each test, sideBySide is set to true so the tests can
 * see MainActivity overwrite it from "f2f". Each game is paused after its test, or before `start`
 * builds another one.
 */
package org.cyvevel.game24;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<Display2Player> controller;
	private Display2Player game;

	@Before
	public void reset() {
		Fixtures.reset();
		// The opposite of the default, so the test sees MainActivity load "f2f".
		Display2Player.sideBySide = true;
	}

	@After
	public void stopClock() {
		if (controller != null) controller.pause();
	}

	/** Starts MainActivity from the launcher intent, presses "Two players" and opens the game it starts. */
	private void start() {
		// `start` can run twice in one test, so the previous game is paused first.
		if (controller != null) controller.pause();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Idles, so the main screen's posted work has run before the button is looked up by its
		// text.
		shadowOf(Looper.getMainLooper()).idle();
		Fixtures.findButton(main.getWindow().getDecorView(), context.getString(R.string.button_two_players)).performClick();
		controller = Robolectric.buildActivity(Display2Player.class, shadowOf(main).getNextStartedActivity()).setup();
		game = controller.get();
	}

	private void touch(int id) {
		// The claim buttons react to a raw touch rather than a click, so an ACTION_DOWN event at
		// (0, 0) with zero times is dispatched.
		game.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private void click(int id) {
		game.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return game.findViewById(id).getVisibility();
	}

	// The first touch claims the round; accept, undo and decline move the claimer's score; a round limit ends the game.
	@Test
	public void claimVerdictsAndGameEnd() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("p1Name", "Ann").putString("p2Name", "Bob").commit();
		start();
		// The names stored in preferences appear on the two claim buttons.
		assertEquals("Ann", text(R.id.p1Button));
		assertEquals("Bob", text(R.id.p2Button));
		assertEquals(context.getString(R.string.find_sol), text(R.id.cards));
		assertEquals(View.GONE, visibility(R.id.decider));

		String bobClaims = "Bob " + context.getString(R.string.suggest);
		touch(R.id.p2Button);
		// Bob touched first, so Ann's later touch does not take the claim.
		touch(R.id.p1Button);
		assertEquals(bobClaims, text(R.id.cards));
		assertEquals(View.VISIBLE, visibility(R.id.decider));
		assertEquals(View.VISIBLE, visibility(R.id.acceptButton));
		assertEquals(View.VISIBLE, visibility(R.id.declineButton));
		// Accepting gives the claimer 2 points, and the verdict buttons hide.
		click(R.id.acceptButton);
		assertEquals("2", text(R.id.points2));
		assertEquals("0", text(R.id.points1));
		assertEquals(View.GONE, visibility(R.id.decider));
		// Undo takes the 2 points back and shows Bob's claim and the verdict buttons again.
		click(R.id.undoButton);
		assertEquals("0", text(R.id.points2));
		assertEquals(bobClaims, text(R.id.cards));
		assertEquals(View.VISIBLE, visibility(R.id.decider));
		// Declining costs the claimer 2 points, taking Bob from 0 to -2.
		click(R.id.declineButton);
		assertEquals("-2", text(R.id.points2));
		assertEquals(context.getString(R.string.sol_declined), text(R.id.cards));

		// A new round frees the claim for either player.
		click(R.id.newCardsButton);
		assertEquals(View.GONE, visibility(R.id.decider));
		touch(R.id.p1Button);
		assertEquals("Ann " + context.getString(R.string.suggest), text(R.id.cards));
		click(R.id.newCardsButton);

		// The limit is set after the game started, so it takes effect on the next click, which is
		// the third New cards click and ends the game.
		DisplayGamePlay.roundLimit = 3;
		DisplayGamePlay.elapsedSeconds = 45;
		click(R.id.newCardsButton);
		assertEquals(context.getString(R.string.do_better) + "!\n\nAnn won!\n\nAnn achieved 0 points\n\nBob achieved -2 points",
				text(R.id.cards));
		assertEquals(View.VISIBLE, visibility(R.id.mainMenuButton));
		assertEquals(View.GONE, visibility(R.id.p2Button));
		SharedPreferences stats = context.getSharedPreferences("24Stats", Context.MODE_PRIVATE);
		// Three rounds and 45 s are stored; stats33 matches Bob's final score of -2.
		assertEquals(3, stats.getInt("stats31", 0));
		assertEquals(45, stats.getInt("stats32", 0));
		assertEquals(-2, stats.getInt("stats33", 0));
	}

	// Face to face (the "f2f" default) turns player two's button and score; side by side turns nothing.
	@Test
	public void seatingFollowsFaceToFace() {
		start();
		// The "f2f" default loaded by MainActivity turns player two's side by 180°, even though
		// setup left sideBySide true.
		assertEquals(180f, game.findViewById(R.id.p2Button).getRotation(), 0);
		assertEquals(180f, game.findViewById(R.id.points2).getRotation(), 0);
		assertEquals(0f, game.findViewById(R.id.p1Button).getRotation(), 0);
		assertEquals(0f, game.findViewById(R.id.points1).getRotation(), 0);

		// With "f2f" false, a freshly started game rotates nothing.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("f2f", false).commit();
		start();
		assertEquals(0f, game.findViewById(R.id.p2Button).getRotation(), 0);
		assertEquals(0f, game.findViewById(R.id.points2).getRotation(), 0);
	}
}
