package org.cyvevel.game24;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.cyvevel.game24.cards.ExpressionEvaluator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the games rest on: the target setting, the solver, the answer check, the limits,
 * the penalty for an unanswered round and the answer streaks.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Before
	public void setUp() {
		Fixtures.reset();
	}

	private static double value(String solution) {
		ExpressionEvaluator evaluator = new ExpressionEvaluator();
		evaluator.parse(solution);
		return evaluator.evaluate();
	}

	private static void dealKnownCards() {
		DisplayGamePlay.cardA = 4;
		DisplayGamePlay.cardB = 6;
		DisplayGamePlay.cardC = 1;
		DisplayGamePlay.cardD = 1;
	}

	private static Display1Player startGame() {
		Display1Player game = Robolectric.buildActivity(Display1Player.class).setup().get();
		dealKnownCards();
		return game;
	}

	private static void nextRound(Display1Player game) {
		game.findViewById(R.id.newCardsButton).performClick();
		dealKnownCards();
	}

	/** Builds 4*6*1*1 from the cards, or leaves the entry empty, and submits it. */
	private static void answer(Display1Player game, boolean right) {
		((TextView) game.findViewById(R.id.submit)).setText("");
		if (right) {
			int[] keys = { R.id.CardA, R.id.btnMult, R.id.CardB, R.id.btnMult, R.id.CardC, R.id.btnMult, R.id.CardD };
			for (int key : keys) {
				game.findViewById(key).performClick();
			}
		}
		game.findViewById(R.id.submitButton).performClick();
	}

	// The target stored by the settings screen reaches the answer check and the solver.
	@Test
	public void storedTargetReachesAnswerCheckAndSolver() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("XValue", "10").commit();
		PreferenceLoader.loadPreferences(context);

		assertTrue(GameSolver.matchesNumbers("2*3+5-1", new int[] { 2, 3, 5, 1 }));
		assertTrue(GameSolver.isCorrectAnswer("2*3+5-1"));
		String[] solutions = Game24Solver.solveFromStrings(new String[] { "2", "3", "5", "1" }, true);
		assertTrue(Integer.parseInt(solutions[0]) > 0);
		for (int i = 1; i < solutions.length; i++) {
			assertEquals(solutions[i], 10, value(solutions[i]), 1e-9);
		}
		assertFalse(GameSolver.isCorrectAnswer("4*6"));
	}

	// Every expression the solver lists reaches the target, none twice, and the count does not
	// depend on the order of the cards, over all hands of 1 to 10.
	@Test
	public void solverListsOnlyRightDistinctExpressions() {
		// Repeated cards must not make the solver skip an ordering: 5×5−3÷3.
		assertTrue(Game24Solver.solve(3, 3, 5, 5) > 0);
		// A division that rounds in double still counts: 8÷(3−8÷3).
		assertTrue(Arrays.asList(Game24Solver.solveFromStrings(new String[] { "3", "3", "8", "8" }, true)).contains("8÷(3-8÷3)"));
		for (int a = 1; a <= 10; a++)
			for (int b = a; b <= 10; b++)
				for (int c = b; c <= 10; c++)
					for (int d = c; d <= 10; d++) {
						String[] all = Game24Solver.solveFromStrings(new String[] { "" + a, "" + b, "" + c, "" + d }, true);
						List<String> listed = Arrays.asList(all).subList(1, all.length);
						assertEquals(listed.size(), new HashSet<String>(listed).size());
						assertEquals(all[0], Game24Solver.solveFromStrings(new String[] { "" + d, "" + c, "" + b, "" + a }, true)[0]);
						for (String solution : listed) {
							assertEquals(a + "," + b + "," + c + "," + d + ": " + solution, 24, value(solution), 1e-9);
						}
					}
	}

	// Without printAll: "No" for no solution, else the count and at most ten different picks.
	@Test
	public void solverPicksTenDifferentSolutions() {
		assertEquals("No", Game24Solver.solveFromStrings(new String[] { "1", "1", "1", "1" }, false)[0]);
		assertEquals("0", Game24Solver.solveFromStrings(new String[] { "1", "1", "1", "1" }, true)[0]);

		String[] hand = { "1", "2", "3", "4" };
		List<String> all = Arrays.asList(Game24Solver.solveFromStrings(hand, true));
		assertTrue(all.size() > 12);
		for (int run = 0; run < 200; run++) {
			String[] picked = Game24Solver.solveFromStrings(hand, false);
			assertEquals(all.get(0), picked[0]);
			List<String> picks = Arrays.asList(picked).subList(1, picked.length);
			assertEquals(10, picks.size());
			assertEquals(10, new HashSet<String>(picks).size());
			assertTrue(all.containsAll(picks));
		}
	}

	// Each card is used once: a repeated value must appear as often as it was dealt; the value must reach the target.
	@Test
	public void answerMustUseEachCardOnce() {
		assertTrue(GameSolver.matchesNumbers("6*2+6*2", new int[] { 6, 6, 2, 2 }));
		assertTrue(GameSolver.matchesNumbers("8\u00f7(3\u20138\u00f73)", new int[] { 3, 3, 8, 8 }));
		assertFalse(GameSolver.matchesNumbers("6*2+6*6", new int[] { 6, 6, 2, 2 }));
		assertFalse(GameSolver.matchesNumbers("4*6", new int[] { 4, 6, 1, 1 }));
		assertFalse(GameSolver.matchesNumbers("4*6*1+x", new int[] { 4, 6, 1, 1 }));
		assertFalse(GameSolver.matchesNumbers("-4+6*5-2", new int[] { 4, 6, 5, 2 }));
		assertFalse(GameSolver.matchesNumbers("6*4+0+0", new int[] { 6, 4, 1, 2 }));
		// The result must equal the target up to rounding: exactly 24 after rounding counts, 24.5 does not.
		assertTrue(GameSolver.isCorrectAnswer("8/(3-8/3)"));
		assertFalse(GameSolver.isCorrectAnswer("7*7/2"));
		// A malformed entry is judged wrong, not thrown on.
		assertFalse(GameSolver.isCorrectAnswer("4*6+"));
	}

	// A zero limit is no limit; each set limit ends the game when it is reached.
	@Test
	public void limitsEndTheGame() {
		Display1Player game = startGame();
		assertFalse(game.isGameOver());
		DisplayGamePlay.elapsedSeconds = 300;
		DisplayGamePlay.timeLimit = 300;
		assertTrue(game.isGameOver());
		DisplayGamePlay.timeLimit = 0;
		DisplayGamePlay.roundLimit = 2;
		answer(game, true);
		assertFalse(game.isGameOver());
		game.findViewById(R.id.newCardsButton).performClick();
		assertTrue(game.isGameOver());
		DisplayGamePlay.roundLimit = 0;
		DisplayGamePlay.pointLimit = 4;
		assertFalse(game.isGameOver());
		game.addPoints(2);
		assertTrue(game.isGameOver());
	}

	// New cards on an unanswered round cost 2 points and count as a wrong answer, unless the new
	// cards have no solution.
	@Test
	public void unansweredRoundIsChargedAtTheNextDeal() {
		Display1Player game = startGame();
		TextView points = (TextView) game.findViewById(R.id.points1);
		game.findViewById(R.id.newCardsButton).performClick();
		boolean newCardsSolvable = Game24Solver.solve(DisplayGamePlay.cardA, DisplayGamePlay.cardB,
				DisplayGamePlay.cardC, DisplayGamePlay.cardD) > 0;
		assertEquals(newCardsSolvable ? "-2" : "0", points.getText().toString());
		assertEquals(newCardsSolvable ? 1 : 0, DisplayStats.stats[2]);

		// An answered round is not charged.
		dealKnownCards();
		answer(game, true);
		int wrongAnswers = DisplayStats.stats[2];
		game.findViewById(R.id.newCardsButton).performClick();
		assertEquals(wrongAnswers, DisplayStats.stats[2]);
	}

	// Right answers extend a positive streak, wrong ones a negative one; the records keep the
	// longest of each, and only the first answer of a round counts.
	@Test
	public void answerStreaks() {
		Display1Player game = startGame();
		answer(game, true);
		answer(game, false);
		assertEquals(1, DisplayStats.stats[4]);
		assertEquals(1, DisplayStats.stats[1]);
		assertEquals(0, DisplayStats.stats[2]);

		nextRound(game);
		answer(game, true);
		assertEquals(2, DisplayStats.stats[20]);

		for (int round = 0; round < 2; round++) {
			nextRound(game);
			answer(game, false);
		}
		assertEquals(-2, DisplayStats.stats[4]);
		assertEquals(-2, DisplayStats.stats[21]);
		assertEquals(2, DisplayStats.stats[20]);

		nextRound(game);
		answer(game, true);
		assertEquals(1, DisplayStats.stats[4]);
	}
}
