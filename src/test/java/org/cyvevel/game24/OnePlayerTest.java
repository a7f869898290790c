/*
 * Robolectric tests that play the one-player game through the same buttons a user presses. `start`
 * opens MainActivity from the launcher intent, clicks main-screen buttons by their shown text and
 * builds Display1Player from the intent MainActivity started. `deal` fixes the hand by writing
 * DisplayGamePlay's static card fields, and `answer` types and submits an entry. `start` must run
 * before `deal`, `answer`, `click` or `text`, because they all use `game`. The static game fields
 * are shared by every test, so `Fixtures.reset` runs before each one and the game is paused after
 * each one.
 */
package org.cyvevel.game24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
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
public class OnePlayerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<Display1Player> controller;
	private Display1Player game;

	@Before
	public void reset() {
		Fixtures.reset();
	}

	@After
	public void stopClock() {
		// The controller is null when a test failed before `start` assigned it, so there is
		// nothing to pause.
		if (controller != null) controller.pause();
	}

	/** Starts MainActivity from the launcher intent, presses the main-screen buttons with these texts and opens the game it starts. */
	private void start(int... buttonTexts) {
		// The activity comes from the manifest's launcher entry, so the test starts wherever the
		// app really starts.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		for (int text : buttonTexts) {
			// Idles the main looper before each click, so work posted by the previous click has
			// run before the next button is looked up by its text.
			shadowOf(Looper.getMainLooper()).idle();
			Fixtures.findButton(main.getWindow().getDecorView(), context.getString(text)).performClick();
		}
		// The game's intent is the one MainActivity queued after the clicks, so its extras reach
		// Display1Player as they would in the app.
		Intent started = shadowOf(main).getNextStartedActivity();
		controller = Robolectric.buildActivity(Display1Player.class, started).setup();
		game = controller.get();
	}

	/**
	 * Writing the static cards and then calling `showCards` replaces the dealt hand with a known
	 * one. For example, deal(1, 2, 3, 4) makes "(1+2+3)*4" a right answer.
	 */
	private void deal(int a, int b, int c, int d) {
		DisplayGamePlay.cardA = a;
		DisplayGamePlay.cardB = b;
		DisplayGamePlay.cardC = c;
		DisplayGamePlay.cardD = d;
		game.showCards();
	}

	/** Presses the card (by its shown digit) and operator buttons for each key, then Submit. */
	private void answer(String keys) {
		// Each operator's index in this string picks its button id from `opIds`: '(' is at index
		// 4, which gives `btnLPar`.
		String ops = "+-*/()";
		int[] opIds = {R.id.btnAdd, R.id.btnSub, R.id.btnMult, R.id.btnDiv, R.id.btnLPar, R.id.btnRPar};
		for (char key : keys.toCharArray()) {
			if (ops.indexOf(key) >= 0) {
				game.findViewById(opIds[ops.indexOf(key)]).performClick();
			} else {
				// Any other character is taken as a card digit and clicked by its text anywhere in
				// the window. Each character is one press, so this works only for cards shown as
				// one digit.
				Fixtures.findButton(game.findViewById(R.id.CardA).getRootView(), String.valueOf(key)).performClick();
			}
		}
		// The entry must echo the keys exactly, which checks that each press appended one
		// character.
		assertEquals(keys, text(R.id.submit));
		click(R.id.submitButton);
	}

	private void click(int id) {
		game.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	// One-player rounds: a right answer scores 2, a wrong one costs 2 and only the first answer of a round counts.
	@Test
	public void roundsWithRightAndWrongAnswers() {
		start(R.string.button_one_player);
		deal(1, 2, 3, 4);
		// (1+2+3)*4 = 24, so the score goes from 0 to 2.
		answer("(1+2+3)*4");
		assertEquals(context.getString(R.string.correct), text(R.id.cards));
		assertEquals("2", text(R.id.points1));

		// New cards clear the message and the entry but keep the score.
		click(R.id.newCardsButton);
		assertEquals(context.getString(R.string.enter_sol), text(R.id.cards));
		assertEquals("", text(R.id.submit));
		assertEquals("2", text(R.id.points1));
		deal(1, 2, 3, 4);
		// 1+2+3+4 = 10, so the score drops from 2 to 0.
		answer("1+2+3+4");
		assertEquals(context.getString(R.string.not24), text(R.id.cards));
		assertEquals("0", text(R.id.points1));
		// Backspace removes the final "4"; the trailing "+" makes the resubmitted entry invalid,
		// and the score stays at 0.
		click(R.id.btnBckspc);
		assertEquals("1+2+3+", text(R.id.submit));
		click(R.id.submitButton);
		assertEquals(context.getString(R.string.invalid), text(R.id.cards));
		assertEquals("0", text(R.id.points1));
	}

	// An unsolvable hand is answered with an empty entry; giving up lists the count and up to ten solutions.
	@Test
	public void unsolvableHandAndGiveUp() {
		start(R.string.button_one_player);
		// With four ones the largest reachable value is 4, so the solver counts 0 solutions.
		assertEquals(0, Game24Solver.solve(1, 1, 1, 1));
		deal(1, 1, 1, 1);
		// The entry is empty when submitted; the message confirms there is no solution, yet the
		// score does not move.
		click(R.id.submitButton);
		assertEquals(context.getString(R.string.correct_no_sol), text(R.id.cards));
		assertEquals("0", text(R.id.points1));

		click(R.id.newCardsButton);
		deal(1, 2, 3, 4);
		// The count comes from the solver instead of being hard-coded, so the test follows the
		// solver.
		int count = Game24Solver.solve(1, 2, 3, 4);
		click(R.id.giveupButton);
		// Splitting on runs of newlines drops blank separator lines, leaving the heading followed
		// by one line per listed solution.
		String[] lines = text(R.id.cards).trim().split("\n+");
		assertEquals(count + " Solutions found", lines[0]);
		assertEquals(Math.min(count, 10), lines.length - 1);
		for (int i = 1; i < lines.length; i++) {
			assertTrue(lines[i], GameSolver.isCorrectAnswer(lines[i]));
		}
		// After giving up, Submit is hidden and only New cards goes on.
		assertEquals(View.GONE, game.findViewById(R.id.submitButton).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.newCardsButton).getVisibility());
	}

	// The 5-minute challenge ends at 300 s with its summary, and saveStats adds the game to the stored totals.
	@Test
	public void challengeEndsWithSummaryAndStats() {
		// Seeds earlier totals. After this game, stats11 goes from 10 to 13 with the three rounds,
		// stats13 from 20 to 22 with the 2 points, and stats18 from 1 to 2 because 2 beats the
		// stored best.
		context.getSharedPreferences("24Stats", Context.MODE_PRIVATE).edit()
				.putInt("stats11", 10).putInt("stats13", 20).putInt("stats18", 1).commit();
		// Two presses: the Challenges button, then the first challenge it shows.
		start(R.string.button_challenges, R.string.challenge0);
		deal(1, 2, 3, 4);
		answer("(1+2+3)*4");
		click(R.id.newCardsButton);
		deal(2, 3, 4, 5);
		// (5-2+3)*4 = 24 is right; 2*3*4*5 = 120 below is wrong, so the score is 2+2-2 = 2.
		answer("(5-2+3)*4");
		click(R.id.newCardsButton);
		deal(2, 3, 4, 5);
		answer("2*3*4*5");
		assertEquals("2", text(R.id.points1));

		// Setting the elapsed time directly stands in for waiting 300 s; the next New cards click
		// sees it and ends the challenge.
		DisplayGamePlay.elapsedSeconds = 300;
		click(R.id.newCardsButton);
		// Accuracy is 2 right out of 3 answers, shown as 66% rather than 67%.
		assertEquals("Congratulations,\nPlayer 1!\n\nYou achieved 2 points\nin 300 seconds"
				+ "\n\nCorrect answers: 2\nIncorrect answers: 1\nAccuracy: 66%\n\nNew high score!", text(R.id.cards));
		assertEquals(View.VISIBLE, game.findViewById(R.id.mainMenuButton).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.newCardsButton).getVisibility());
		SharedPreferences stats = context.getSharedPreferences("24Stats", Context.MODE_PRIVATE);
		assertEquals(13, stats.getInt("stats11", 0));
		assertEquals(300, stats.getInt("stats12", 0));
		assertEquals(22, stats.getInt("stats13", 0));
		assertEquals(2, stats.getInt("stats14", 0));
		assertEquals(1, stats.getInt("stats15", 0));
		assertEquals(2, stats.getInt("stats18", 0));
		assertEquals(300, stats.getInt("stats19", 0));
	}

	// A point limit counts points: with a time limit too, the countdown in points2 must not end the game at once.
	@Test
	public void pointLimitIgnoresTheClock() {
		// Both limits are stored as strings, in the form the list settings use.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("totalTime", "120").putString("totalPoints", "10").commit();
		start(R.string.button_one_player);
		assertEquals("120", text(R.id.points2));
		assertEquals(View.VISIBLE, game.findViewById(R.id.submitButton).getVisibility());
		assertEquals(context.getString(R.string.enter_sol), text(R.id.cards));
	}
}
