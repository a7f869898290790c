package org.cyvevel.game24;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The solver job: DisplaySolver takes four values and DisplaySolutions lists the ways to the target. */
@RunWith(RobolectricTestRunner.class)
public class SolverTest {

	private static final int[] INPUTS = { R.id.input0, R.id.input1, R.id.input2, R.id.input3 };
	private static final int[] CARDS = { R.id.cardA, R.id.cardB, R.id.cardC, R.id.cardD };

	private DisplaySolver solver;

	@Before
	public void setUp() {
		Fixtures.reset();
	}

	private EditText input(int i) {
		return (EditText) solver.findViewById(INPUTS[i]);
	}

	/** Types the values into the fields in turn and lets the card flips run. */
	private void type(String... values) {
		for (int i = 0; i < values.length; i++) {
			input(i).setText(values[i]);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Opens the DisplaySolutions that the solver started and returns the lines of its text. */
	private List<String> solutionsShown(String... sent) {
		Intent intent = shadowOf(solver).getNextStartedActivity();
		assertEquals(DisplaySolutions.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(sent, Arrays.copyOf(intent.getStringArrayExtra("org.cyvevel.game24.VALUES"), 4));
		DisplaySolutions screen = Robolectric.buildActivity(DisplaySolutions.class, intent).setup().get();
		String text = ((TextView) screen.findViewById(R.id.displaySolutions)).getText().toString();
		List<String> lines = new ArrayList<>(Arrays.asList(text.split("\n")));
		lines.removeIf(String::isEmpty);
		return lines;
	}

	private String found(String count) {
		return count + " " + solver.getString(R.string.Solutions) + " " + solver.getString(R.string.found);
	}

	// Typing flips each card to its value's picture, moves on for values above 1; Solve lists all
	// solutions; Reset clears; cards without a solution say so.
	@Test
	public void solvesTypedCardsAndResets() {
		solver = Robolectric.buildActivity(DisplaySolver.class).setup().get();
		input(0).requestFocus();
		type("4", "6", "1", "1");
		TypedArray pictures = solver.getResources().obtainTypedArray(R.array.cards_array);
		int[] values = { 4, 6, 1, 1 };
		for (int i = 0; i < 4; i++) {
			int shown = shadowOf(((ImageView) solver.findViewById(CARDS[i])).getDrawable()).getCreatedFromResId();
			List<Integer> faces = new ArrayList<>();
			for (int suit = 0; suit < 4; suit++) {
				faces.add(pictures.getResourceId(values[i] + 10 * suit, -1));
			}
			assertTrue("card " + i + " shows value " + values[i], faces.contains(shown));
		}
		pictures.recycle();
		// 4 and 6 moved the focus on; the 1 in the third field kept it there.
		assertTrue(input(2).isFocused());

		Fixtures.findButton(solver.findViewById(R.id.solver_main_layout), solver.getString(R.string.button_solve)).performClick();
		List<String> lines = solutionsShown("4", "6", "1", "1");
		String[] expected = Game24Solver.solveFromStrings(new String[] { "4", "6", "1", "1" }, true);
		int count = Game24Solver.solve(4, 6, 1, 1);
		assertTrue(count > 1);
		assertEquals(found(Integer.toString(count)), lines.get(0));
		assertEquals(Arrays.asList(expected).subList(1, count + 1), lines.subList(1, lines.size()));

		shadowOf(solver).clickMenuItem(R.id.action_reset);
		for (int i = 0; i < 4; i++) {
			assertEquals("", input(i).getText().toString());
		}
		assertTrue(input(0).isFocused());

		type("1", "1", "1", "1");
		Fixtures.findButton(solver.findViewById(R.id.solver_main_layout), solver.getString(R.string.button_solve)).performClick();
		lines = solutionsShown("1", "1", "1", "1");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith(solver.getString(R.string.Nosol) + " "));
	}

	// An empty field is read as 0: 6, 4 and two empty fields, sent with the keyboard's Send action.
	@Test
	public void emptyFieldsCountAsZero() {
		solver = Robolectric.buildActivity(DisplaySolver.class).setup().get();
		type("6", "4");
		input(3).onEditorAction(EditorInfo.IME_ACTION_SEND);
		List<String> lines = solutionsShown("6", "4", "", "");
		int count = Game24Solver.solve(6, 4, 0, 0);
		assertTrue(count > 0);
		assertEquals(found(Integer.toString(count)), lines.get(0));
		assertEquals(count, lines.size() - 1);
		assertTrue(lines.contains("6×4+0+0"));
	}

	// Battery saver paints both the solver and the solutions screen black.
	@Test
	public void batterySaverBlackensBothScreens() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("batsave", true).commit();
		solver = Robolectric.buildActivity(DisplaySolver.class).setup().get();
		assertEquals(Color.BLACK, ((ColorDrawable) solver.findViewById(R.id.solver_main_layout).getBackground()).getColor());
		input(3).onEditorAction(EditorInfo.IME_ACTION_SEND);
		Intent intent = shadowOf(solver).getNextStartedActivity();
		DisplaySolutions screen = Robolectric.buildActivity(DisplaySolutions.class, intent).setup().get();
		assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.solutions_main_layout).getBackground()).getColor());
	}
}
