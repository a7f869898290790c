/*
 * Drives MainActivity through Robolectric as a launcher would, checking the welcome and review
 * dialogs, the two-page pager and its buttons, the options menu, the Play Games badge and sign-in,
 * and how the screen lives through a turn and a rebuild. Every test begins in setUp, which puts
 * the static game state back to a fresh start and signs out. Tests write preferences before they
 * launch, so the activity starts with them. The helpers launch and then idle the main looper, find
 * a view by its string, read the class of the next started screen, build the menu and press Yes on
 * the latest dialog.
 */
package org.cyvevel.game24;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Fixtures.reset();
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The activity is only built, not set up, so none of its lifecycle runs; it is used just
		// to call signOut.
		Robolectric.buildActivity(MainActivity.class).get().signOut(); // the sign-in state is static
	}

	/** Starts MainActivity from the launcher intent, as a launcher does. */
	private ActivityController<MainActivity> launchController() {
		// The launcher intent from the package manager makes the start match a real launch instead
		// of a bare intent.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Idling runs whatever startup posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private MainActivity launch() {
		return launchController().get();
	}

	private MainActivity launchNotFirst() {
		// With firstLaunch false the welcome dialog is skipped, so the latest dialog a test sees
		// comes only from what it does next.
		prefs.edit().putBoolean("firstLaunch", false).commit();
		return launch();
	}

	private static View withText(MainActivity activity, int textId) {
		ArrayList<View> found = new ArrayList<>();
		activity.findViewById(android.R.id.content).findViewsWithText(found,
				activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
		// Exactly one match is required: a missing or repeated text fails here instead of clicking
		// the wrong view.
		assertEquals(1, found.size());
		return found.get(0);
	}

	private static Class<?> started(MainActivity activity) throws ClassNotFoundException {
		// getNextStartedActivity takes the recorded intent off the shadow's queue, so each call
		// checks the next start in order.
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static MenuItem menuItem(MainActivity activity, int id) {
		Menu menu = new RoboMenu(activity);
		// Create and then prepare, in the order the framework calls them, so the items show their
		// state as prepared, such as the sign-in title.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu.findItem(id);
	}

	private static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click's work run before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A first launch shows the welcome dialog once and builds both pages.
	@Test
	public void firstLaunchShowsWelcomeOnceAndBothPages() {
		MainActivity activity = launch();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.welcome_title), shadowOf(dialog).getTitle().toString());
		assertFalse(prefs.getBoolean("firstLaunch", true));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertNotNull(activity.findViewById(R.id.main_title));
		assertNotNull(activity.findViewById(R.id.show_main_text));

		// The second launch must add no dialog, since the first one stored firstLaunch false.
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	// Challenges and the page title move between the pages; Back steps back, then leaves.
	@Test
	public void pagesMoveAndBackLeavesFromFirstPage() {
		MainActivity activity = launchNotFirst();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		withText(activity, R.string.button_challenges).performClick();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.show_main_text).performClick();
		assertEquals(0, pager.getCurrentItem());
		// Page 1 is set directly, so Back is tested apart from the Challenges button: the first
		// Back returns to page 0, the second finishes.
		pager.setCurrentItem(1);
		activity.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// Main-page buttons start their screens; a challenge sets its limit before starting the game.
	@Test
	public void buttonsAndChallengeStartTheirScreens() throws Exception {
		MainActivity activity = launchNotFirst();
		withText(activity, R.string.button_one_player).performClick();
		assertEquals(Display1Player.class, started(activity));
		withText(activity, R.string.button_solver).performClick();
		assertEquals(DisplaySolver.class, started(activity));
		withText(activity, R.string.challenge0).performClick();
		// Fixtures.reset left timeLimit at 0, so 300 proves the challenge set it.
		assertEquals(300, DisplayGamePlay.timeLimit);
		assertEquals(Display1Player.class, started(activity));
	}

	// Turning the device keeps the screen and the page it showed.
	@Test
	public void turnKeepsPage() {
		prefs.edit().putBoolean("firstLaunch", false).commit();
		ActivityController<MainActivity> controller = launchController();
		MainActivity activity = controller.get();
		withText(activity, R.string.button_challenges).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		// With the orientation changed, assertSame shows the same activity instance kept, and page
		// 1 with it.
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}

	// The system rebuilds the screen, as after the process was stopped in the background: it
	// opens again on the main page.
	@Test
	public void rebuildOpensMainPage() {
		prefs.edit().putBoolean("firstLaunch", false).commit();
		ActivityController<MainActivity> controller = launchController();
		withText(controller.get(), R.string.button_challenges).performClick();
		// recreate replaces the activity, and unlike a turn the new one opens on page 0.
		controller.recreate();
		assertEquals(0, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
		assertNotNull(controller.get().findViewById(R.id.main_title));
	}

	@Test
	public void soundsItemTogglesCheckAndStoresIt() {
		MainActivity activity = launchNotFirst();
		MenuItem sounds = menuItem(activity, R.id.action_sounds);
		assertTrue(sounds.isChecked());
		// Each selection flips the check, the static soundsOn and the stored "sounds" value
		// together; the getBoolean defaults are the opposite of the expected value, so a missing
		// key fails the check.
		activity.onOptionsItemSelected(sounds);
		assertFalse(sounds.isChecked());
		assertFalse(DisplayGamePlay.soundsOn);
		assertFalse(prefs.getBoolean("sounds", true));
		activity.onOptionsItemSelected(sounds);
		assertTrue(sounds.isChecked());
		assertTrue(DisplayGamePlay.soundsOn);
		assertTrue(prefs.getBoolean("sounds", false));
	}

	// Help, About and Contact open over the main screen; Settings replaces it.
	@Test
	public void menuItemsStartTheirScreens() throws Exception {
		MainActivity activity = launchNotFirst();
		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(R.id.action_help);
		assertEquals(DisplayHelp.class, started(activity));
		shadow.clickMenuItem(R.id.action_about);
		assertEquals(DisplayAbout.class, started(activity));
		shadow.clickMenuItem(R.id.action_contact);
		assertEquals(DisplayContact.class, started(activity));
		DisplayContact contact = Robolectric.buildActivity(DisplayContact.class).setup().get();
		assertEquals(contact.getString(R.string.title_activity_display_contact), contact.getTitle());
		assertEquals(contact.getString(R.string.contact_text),
				((TextView) contact.findViewById(R.id.contactText)).getText().toString());
		assertFalse(activity.isFinishing());
		shadow.clickMenuItem(R.id.action_settings);
		Intent settings = shadow.getNextStartedActivity();
		assertEquals(DisplaySettings.class.getName(), settings.getComponent().getClassName());
		assertTrue(settings.getBooleanExtra("launchedFromMain", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherTargetShowsInTitleAndPages() {
		// XValue is stored as a string; launching with "10" puts that target into the title and
		// both page texts.
		prefs.edit().putString("XValue", "10").commit();
		MainActivity activity = launchNotFirst();
		assertEquals("The 10 Game", activity.getTitle().toString());
		assertEquals("10", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
		assertEquals("The 10 Game", ((TextView) activity.findViewById(R.id.show_main_text)).getText().toString());
	}

	// The review prompt shows from 1800 on (stats12), once; Yes opens the store page.
	@Test
	public void reviewPromptShowsOnceFromThreshold() {
		// The stats live in their own preferences file, "24Stats"; 1799 is one under the
		// threshold, so no dialog shows.
		SharedPreferences stats = context.getSharedPreferences("24Stats", Context.MODE_PRIVATE);
		stats.edit().putInt("stats12", 1799).commit();
		launchNotFirst();
		assertNull(ShadowDialog.getLatestDialog());

		// 1800 is the first value that shows the prompt.
		stats.edit().putInt("stats12", 1800).commit();
		MainActivity activity = launch();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.review_title), shadowOf(dialog).getTitle().toString());
		yes();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Yes starts a view intent on the market URI for this package.
		assertEquals(Uri.parse("market://details?id=org.cyvevel.game24"), view.getData());

		launch();
		// The count stays 1 after another launch: the prompt is not shown a second time, and no
		// welcome shows because firstLaunch is false.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// With no app store on the device, Yes just closes the prompt.
		prefs.edit().putBoolean("showReviewPopup", true).commit();
		// Storing showReviewPopup true brings the prompt back; checkActivities(true) makes
		// Robolectric require an activity that resolves each started intent, and none handles the
		// market URI here.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		launch();
		yes();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// With Play Games off the badge offers it; Yes signs in and shows the (visible) green
	// badge, which then opens the achievements.
	@Test
	public void badgeTurnsPlayGamesOnThenOpensAchievements() {
		// With playGames false the badge asks before signing in, and Yes stores playGames true.
		prefs.edit().putBoolean("playGames", false).commit();
		MainActivity activity = launchNotFirst();
		ImageView badge = (ImageView) activity.findViewById(R.id.sign_in_button);
		badge.performClick();
		yes();
		assertTrue(activity.isSignedIn());
		assertTrue(prefs.getBoolean("playGames", false));
		assertEquals(R.drawable.ic_play_games_badge_green,
				shadowOf(badge.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, badge.getVisibility());

		badge.performClick();
		// The achievements screen is started for a result, with request code 1.
		ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.getAchievementsIntent(activity.getApiClient()).getAction(), achievements.intent.getAction());
		assertEquals(1, achievements.requestCode);
	}

	// Signed in, the menu item reads Sign out, asks first, and its Yes signs out.
	@Test
	public void signOutItemAsksThenSignsOut() {
		MainActivity activity = launchNotFirst();
		ImageView badge = (ImageView) activity.findViewById(R.id.sign_in_button);
		badge.performClick(); // Play Games on but signed out: the badge signs in
		assertTrue(activity.isSignedIn());
		MenuItem item = menuItem(activity, R.id.action_sign_inout);
		assertEquals(context.getString(R.string.sign_out), item.getTitle().toString());
		activity.onOptionsItemSelected(item);
		// Selecting the item only asks: the player stays signed in until Yes is pressed.
		assertTrue(activity.isSignedIn());
		yes();
		assertFalse(activity.isSignedIn());
		// After sign-out the badge goes back to the white drawable.
		assertEquals(R.drawable.ic_play_games_badge_white,
				shadowOf(badge.getDrawable()).getCreatedFromResId());
	}
}
