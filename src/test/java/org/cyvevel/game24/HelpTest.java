package org.cyvevel.game24;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help job: DisplayHelp pages through five sections by menu, list and Back. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private ActivityController<DisplayHelp> controller;
	private DisplayHelp help;
	private ViewPager pager;

	@Before
	public void setUp() {
		Fixtures.reset();
		controller = Robolectric.buildActivity(DisplayHelp.class).setup();
		help = controller.get();
		pager = (ViewPager) help.findViewById(R.id.pager);
	}

	/** The options menu as the activity builds it now. */
	private Menu menu() {
		RoboMenu menu = new RoboMenu(help);
		help.onCreateOptionsMenu(menu);
		return menu;
	}

	private void assertSection(int index, boolean previous, boolean next) {
		assertEquals(index, pager.getCurrentItem());
		assertEquals(index, help.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(previous, menu().findItem(R.id.action_previous).isVisible());
		assertEquals(next, menu().findItem(R.id.action_next).isVisible());
	}

	private void press(int id) {
		help.onOptionsItemSelected(new RoboMenuItem(id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first section's page: the only one that shows the example link. */
	private View firstPage() {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.findViewById(R.id.click_content).getVisibility() == View.VISIBLE) {
				return page;
			}
		}
		throw new AssertionError("no page shows the example");
	}

	// Opens on section 1 of 5; Next and Previous walk the sections and hide at the ends; the list
	// jumps to a section; Back steps back and leaves from the first.
	@Test
	public void navigatesSections() {
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, help.getSupportActionBar().getNavigationMode());
		assertSection(0, false, true);
		press(R.id.action_next);
		assertSection(1, true, true);
		for (int i = 0; i < 3; i++) {
			press(R.id.action_next);
		}
		assertSection(4, true, false);
		press(R.id.action_previous);
		assertSection(3, true, true);

		help.getSupportActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertSection(1, true, true);

		help.onBackPressed();
		assertSection(0, false, true);
		assertFalse(help.isFinishing());
		help.onBackPressed();
		assertTrue(help.isFinishing());
	}

	// The first section renders its HTML strings and its example opens the solutions for 2, 10, 8, 4.
	@Test
	public void firstSectionShowsTextAndExample() {
		View page = firstPage();
		TextView title = (TextView) page.findViewById(R.id.title_help);
		TextView content = (TextView) page.findViewById(R.id.help_content);
		assertEquals(Html.fromHtml(help.getString(R.string.help_title0)).toString(), title.getText().toString());
		assertEquals(Html.fromHtml(help.getString(R.string.help_content0)).toString(), content.getText().toString());
		assertFalse(content.getText().toString().contains("<"));

		page.findViewById(R.id.click_content).performClick();
		Intent intent = shadowOf(help).getNextStartedActivity();
		assertEquals(DisplaySolutions.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(new String[] { "2", "10", "8", "4" }, intent.getStringArrayExtra("org.cyvevel.game24.VALUES"));
	}

	// Turning the device keeps the screen and its section.
	@Test
	public void turnKeepsSection() {
		press(R.id.action_next);
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(help, controller.get());
		assertSection(1, true, true);
	}

	// The system rebuilds the screen, as after the process was stopped in the background: it
	// comes back on the same section, with that section's text.
	@Test
	public void rebuildKeepsSection() {
		press(R.id.action_next);
		press(R.id.action_next);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		help = controller.get();
		pager = (ViewPager) help.findViewById(R.id.pager);
		assertSection(2, true, true);
		boolean shown = false;
		for (int i = 0; i < pager.getChildCount(); i++) {
			shown |= Html.fromHtml(help.getString(R.string.help_title2)).toString()
					.equals(((TextView) pager.getChildAt(i).findViewById(R.id.title_help)).getText().toString());
		}
		assertTrue(shown);
	}

	// With battery saver on, the help pages turn black and their texts still read.
	@Test
	public void batterySaverKeepsTextReadable() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("batsave", true).commit();
		help = Robolectric.buildActivity(DisplayHelp.class).setup().get();
		pager = (ViewPager) help.findViewById(R.id.pager);
		assertEquals(Color.BLACK, ((ColorDrawable) pager.getBackground()).getColor());
		TextView content = (TextView) firstPage().findViewById(R.id.help_content);
		assertTrue(Fixtures.contrastOnBlack(content.getCurrentTextColor()) >= 4.5);
	}
}
