/*
 * Home screen of the game: a two-page ViewPager of MainFragment pages (main menu and challenges),
 * an ad banner, an options menu, and entry points into play, settings, help and Play Games
 * sign-in. onCreate checks Google Play services, builds the pager, loads preferences and stats
 * into static fields of DisplayGamePlay and DisplayStats, and may show the review and welcome
 * dialogs. onResume reloads settings and refreshes the sign-in badges each time the screen
 * returns. Sign-in state is copied into the static signedIn field for MainFragment, and the
 * challenge handlers write static game limits into DisplayGamePlay before starting Display1Player.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Suppresses the lint warning about commit(); each preference write in this class uses the
 * synchronous commit().
 */
@SuppressLint("ApplySharedPref")
public class MainActivity extends BaseGameActivity

{

	/**
	 * Set from isSignedIn() in onSignInFailed(), onSignInSucceeded() and onResume. MainFragment
	 * reads this copy to pick the badge image.
	 */
	public static boolean signedIn = false;
	/**
	 * Language index filled by PreferenceLoader from the "language" preference; applyLocale maps 0
	 * to English and 1 to German.
	 */
	public static int language = 0;

	private ViewPager pager;
	private AdView adView;

	/**
	 * Mirror of the "firstLaunch" preference, filled by PreferenceLoader; loadSettings reads it to
	 * decide whether automatic sign-in is allowed. showWelcomeDialog uses its own local variable
	 * of the same name, not this field.
	 */
	public static boolean firstLaunch;

	/**
	 * Updates the in-memory flag and the "sounds" preference together, so the menu check mark set
	 * in onPrepareOptionsMenu and the next PreferenceLoader load agree.
	 */
	private void setSoundsEnabled(boolean soundsEnabled) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		DisplayGamePlay.soundsOn = soundsEnabled;
		editor.putBoolean("sounds", soundsEnabled);
		editor.commit();
	}

	/**
	 * Builds a new MainFragment for each position, 0 for the main page and 1 for the challenge
	 * page; FragmentStatePagerAdapter may destroy and recreate them as the user swipes.
	 */
	private class MainPagerAdapter extends FragmentStatePagerAdapter {
		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Must stay at 2, because MainFragment inflates a layout only for pages 0 and 1 and
			// returns null for any other index.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return new MainFragment(position);
		}
	}

	private void setupPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				new MainFragment(position);
			}

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
		});
		// onCreate restores no fragments, so the pager keeps no saved state that would name them.
		pager.setSaveEnabled(false);
		MainPagerAdapter adapter = new MainPagerAdapter(
				getSupportFragmentManager());
		pager.setAdapter(adapter);
	}

	/**
	 * On the first run this blocks automatic sign-in, marks the launch as done and shows the
	 * welcome dialog, whose OK button refreshes the sign-in badges. Because the flag is committed
	 * as false during the first call, any later call, including the second one in onCreate, finds
	 * false and shows nothing.
	 */
	private void showWelcomeDialog() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean firstLaunch = settings.getBoolean("firstLaunch", true);
		if (firstLaunch) {
			getGameHelper().setMaxAutoSignInAttempts(0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstLaunch", false);
			new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.welcome_title))
					.setMessage(
							getResources().getString(R.string.welcome_message))
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									updateSignInButtons();
								}
							}).setIcon(R.drawable.icon).show();
			editor.commit();
		}
	}

	/**
	 * Shown at most once: the flag is cleared right after the dialog appears, whatever the user
	 * answers.
	 */
	private void showReviewDialog() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean showReviewPopup = settings.getBoolean("showReviewPopup", true);
		if (showReviewPopup) {
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.review_title))
					.setMessage(
							getResources().getString(R.string.review_message)
									+ "\n\n"
									+ getResources().getString(
											R.string.no_ask_again))
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens this package's store listing through the market:
									// scheme.
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri
											.parse("market://details?id=org.cyvevel.game24"));
									try {
										startActivity(intent);
									} catch (ActivityNotFoundException e) {
										// No app store on the device: the prompt just closes.
									}
								}
							}).setNegativeButton(android.R.string.no, null)
					.setIcon(R.drawable.icon).show();
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("showReviewPopup", false);
			editor.commit();
		}
	}

	/**
	 * When signed in, the user confirms, then the app signs out, redraws the badges and rebuilds
	 * the menu so its item reads sign in. When signed out, sign-in starts at once, and
	 * onSignInSucceeded later refreshes the badges and the menu.
	 */
	private void toggleSignIn() {
		if (isSignedIn()) {
			new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.sign_out_title))
					.setMessage(
							getResources()
									.getString(R.string.sign_out_message))
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									signOut();
									updateSignInButtons();
									ActivityCompat.invalidateOptionsMenu(MainActivity.this);
								}
							})
					.setNegativeButton(android.R.string.cancel, null)
					.setIcon(R.drawable.icon).show();
		} else {
			beginUserInitiatedSignIn();
		}
	}

	/**
	 * Must run before anything reads the static game settings. PreferenceLoader fills
	 * DisplayGamePlay, then the three limits are parsed from string preferences with "0" as the
	 * default. Because onResume calls this too, coming back to this screen replaces any limit that
	 * a challenge launcher set with the stored value.
	 */
	private void loadSettings() {
		PreferenceLoader.loadPreferences(this);
		// Total play time, rounds and points
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Integer.parseInt throws NumberFormatException if a stored value is not a plain integer.
		DisplayGamePlay.timeLimit = Integer.parseInt(settings.getString(
				"totalTime", "0"));
		DisplayGamePlay.roundLimit = Integer.parseInt(settings.getString(
				"totalRounds", "0"));
		DisplayGamePlay.pointLimit = Integer.parseInt(settings.getString(
				"totalPoints", "0"));
		// Allows up to 2 automatic sign-in attempts only when Play Games is enabled and this is
		// not the first launch. Otherwise it allows none, signs out on API levels above Froyo and
		// rebuilds the menu, so the sign-in item is hidden or relabelled.
		if (DisplayGamePlay.playGamesEnabled && !firstLaunch) {
			getGameHelper().setMaxAutoSignInAttempts(2);
		} else {
			getGameHelper().setMaxAutoSignInAttempts(0);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				signOut();
			}
			ActivityCompat.invalidateOptionsMenu(this);
		}
		loadStats();
		// onCreate sets a fixed title after this call, but onResume runs after onCreate and calls
		// loadSettings again, so this title with the target value is the one left showing.
		setTitle(getString(R.string.the) + " " + DisplayGamePlay.targetValue
				+ " " + getString(R.string.game));
	}

	/**
	 * Reads from the separate "24Stats" file, not from the default preferences. Keys are "stats"
	 * or "nemNames" plus the array index; for example, stats[3] comes from "stats3". A missing key
	 * reads as 0 or as an empty name. The loop bounds come from DisplayStats' array lengths, so
	 * resizing those arrays changes which keys are read.
	 */
	private void loadStats() {
		SharedPreferences settings = getSharedPreferences("24Stats",
				MODE_PRIVATE);
		for (int i = 0; i < DisplayStats.stats.length; i++) {
			DisplayStats.stats[i] = settings.getInt("stats" + i, 0);
		}
		for (int i = 0; i < DisplayStats.nemesisNames.length; i++) {
			DisplayStats.nemesisNames[i] = settings.getString("nemNames" + i, "");
		}
	}

	private void openContact() {
		Intent intent = new Intent(this, DisplayContact.class);
		startActivity(intent);
	}

	/**
	 * Unlike the other openers, this one finishes the activity after starting settings, so going
	 * back from settings cannot resume this instance. The extra marks that settings was opened
	 * from here.
	 */
	private void openSettings() {
		Intent intent = new Intent(this, DisplaySettings.class);
		intent.putExtra("launchedFromMain", true);
		startActivity(intent);
		finish();
	}

	private void openHelp() {
		Intent intent = new Intent(this, DisplayHelp.class);
		startActivity(intent);
	}

	private void openAbout() {
		Intent intent = new Intent(this, DisplayAbout.class);
		startActivity(intent);
	}

	/**
	 * Moves the pager to page 1, the challenge page; showMain below moves it back to page 0.
	 */
	public void showChallenges(View view) {
		pager.setCurrentItem(1);
	}

	public void showMain(View view) {
		pager.setCurrentItem(0);
	}

	/**
	 * Same three-way choice as MainFragment.updateSignInBadge. Each lookup can return null when
	 * that page's layout is not inflated. A badge hidden while Play Games was off shows again once
	 * it is turned on.
	 */
	private void updateSignInButtons() {
		ImageView signInButton = (ImageView) findViewById(R.id.sign_in_button);
		ImageView signInButtonC = (ImageView) findViewById(R.id.sign_in_button_c);
		if (isSignedIn()) {
			if (signInButton != null) {
				signInButton
						.setImageResource(R.drawable.ic_play_games_badge_green);
				signInButton.setVisibility(View.VISIBLE);
			}
			if (signInButtonC != null) {
				signInButtonC
						.setImageResource(R.drawable.ic_play_games_badge_green);
				signInButtonC.setVisibility(View.VISIBLE);
			}
		} else if (DisplayGamePlay.playGamesEnabled) {
			if (signInButton != null) {
				signInButton
						.setImageResource(R.drawable.ic_play_games_badge_white);
				signInButton.setVisibility(View.VISIBLE);
			}
			if (signInButtonC != null) {
				signInButtonC
						.setImageResource(R.drawable.ic_play_games_badge_white);
				signInButtonC.setVisibility(View.VISIBLE);
			}
		} else {
			if (signInButton != null) {
				signInButton.setVisibility(View.GONE);
			}
			if (signInButtonC != null) {
				signInButtonC.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Both sign-in callbacks redraw the badges and then copy isSignedIn() into signedIn. Only the
	 * success callback also rebuilds the menu, so its item switches to sign out.
	 */
	@Override
	public void onSignInFailed() {
		updateSignInButtons();
		signedIn = isSignedIn();
	}

	@Override
	public void onSignInSucceeded() {
		updateSignInButtons();
		signedIn = isSignedIn();
		ActivityCompat.invalidateOptionsMenu(this);
	}

	/**
	 * Each challenge launcher sets one limit in DisplayGamePlay before starting the single-player
	 * game: 300 for time, 30 for rounds or 30 for points. The other two limits keep whatever
	 * loadSettings last read.
	 */
	public void launchChallenge0(View view) {
		DisplayGamePlay.timeLimit = 300;
		startActivity(new Intent(this, Display1Player.class));
	}

	public void launchChallenge1(View view) {
		DisplayGamePlay.roundLimit = 30;
		startActivity(new Intent(this, Display1Player.class));
	}

	public void launchChallenge2(View view) {
		DisplayGamePlay.pointLimit = 30;
		startActivity(new Intent(this, Display1Player.class));
	}

	public void launchSolver(View view) {
		startActivity(new Intent(this, DisplaySolver.class));
	}

	public void launchStats(View view) {
		startActivity(new Intent(this, DisplayStats.class));
	}

	public void newGame(View view) {
		startActivity(new Intent(this, Display1Player.class));
	}

	public void newGame2(View view) {
		startActivity(new Intent(this, Display2Player.class));
	}

	/**
	 * On the challenge page, Back moves to page 0 instead of leaving; the activity closes only
	 * when Back is pressed on page 0.
	 */
	@Override
	public void onBackPressed() {
		if (pager.getCurrentItem() == 0) {
			super.onBackPressed();
		} else {
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // Saved state is not restored
		setContentView(R.layout.activity_main);
		adView = (AdView) findViewById(R.id.adView);

		// A missing service, a required update, or API level Froyo or lower takes the else branch,
		// which turns Play Games off in preferences and shows a toast. Ads load only when the
		// status is exactly SUCCESS; any other status gives no ad and changes nothing.
		int ret = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (ret != ConnectionResult.SERVICE_MISSING && ret != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				&& android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
			// SUCCESS means Google Play services are available
			if (ret == ConnectionResult.SUCCESS) {
				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("YOUR_TEST_DEVICE_ID_1")
						.addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
				adView.loadAd(adRequest);
			}

		} else {
			// disable Google Play Games
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("playGames", false);
			editor.commit();

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.gpserror),
					Toast.LENGTH_LONG).show();
			// On a first launch the activity restarts with its own intent. showWelcomeDialog
			// commits firstLaunch as false, so the restarted instance does not restart again, and
			// the later welcome calls show nothing.
			if (settings.getBoolean("firstLaunch", true)) {
				// Restart the activity
				Intent intent = getIntent();
				finish();
				startActivity(intent);

				showWelcomeDialog();
			}
		}

		setupPager();

		// loadSettings must run before the stats check, because loadStats inside it fills
		// DisplayStats.stats from storage.
		loadSettings();
		if (DisplayStats.stats[12] >= 1800) {
			showReviewDialog();
		}
		setTitle(getResources().getString(R.string.title_activity_main));
		// Uses the application context, which outlives this activity.
		SoundPlayer.init(getApplicationContext());

		showWelcomeDialog();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The label follows isSignedIn() when the menu is built. toggleSignIn and onSignInSucceeded()
		// invalidate the menu to refresh it.
		if (isSignedIn()) {
			menu.findItem(R.id.action_sign_inout).setTitle(
					getResources().getString(R.string.sign_out));
		} else {
			menu.findItem(R.id.action_sign_inout).setTitle(
					getResources().getString(R.string.sign_in));
		}

		// The sign-in item is hidden whenever Play Games is disabled, whatever its label says.
		if (!DisplayGamePlay.playGamesEnabled) {
			menu.findItem(R.id.action_sign_inout).setVisible(false);
		} else {
			menu.findItem(R.id.action_sign_inout).setVisible(true);
		}

		return true;
	}

	/**
	 * The ad view follows the activity lifecycle: pause in onPause, resume in onResume, destroy
	 * here, each guarded against a missing view.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		switch (id) {
		// The sounds item is a checkable toggle: its check state is flipped and saved through
		// setSoundsEnabled. onPrepareOptionsMenu sets it again from DisplayGamePlay.soundsOn each
		// time the menu is prepared.
		case R.id.action_sounds:
			if (item.isChecked()) {
				item.setChecked(false);
				setSoundsEnabled(false);
			} else {
				item.setChecked(true);
				setSoundsEnabled(true);
			}
			return true;
		case R.id.action_settings:
			openSettings();
			return true;

		case R.id.action_help:
			openHelp();
			return true;
		case R.id.action_about:
			openAbout();
			return true;
		case R.id.action_contact:
			openContact();
			return true;
		case R.id.action_sign_inout:
			toggleSignIn();
			return true;
		}
		// Any other item id goes to the base class.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_sounds).setChecked(DisplayGamePlay.soundsOn);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		{
			// Runs on every return to this screen: settings are reloaded, which also resets
			// challenge limits, then signedIn is refreshed, the badges are redrawn and the whole
			// window is invalidated so it repaints.
			loadSettings();
			signedIn = isSignedIn();
			updateSignInButtons();
			getWindow().getDecorView().invalidate();
		}
		if (adView != null) {
			adView.resume();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The first tap offers to enable Play Games. While isSignedIn() is false, later taps call
	 * beginUserInitiatedSignIn(). Otherwise the activity from Games.Achievements starts with request
	 * code 1.
	 */
	public void playGamesLeft(View view) {
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {

			// With Play Games off, the dialog asks whether to enable it. Yes starts sign-in, sets
			// the flag and saves "playGames" as true; No leaves everything unchanged. On API level
			// Froyo or lower, only the error toast appears.
			if (!DisplayGamePlay.playGamesEnabled) {
				new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.sign_in_title))
						.setMessage(
								getResources().getString(
										R.string.sign_in_message))
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {

											SharedPreferences settings = PreferenceManager
													.getDefaultSharedPreferences(getBaseContext());
											SharedPreferences.Editor editor = settings
													.edit();
											beginUserInitiatedSignIn();
											DisplayGamePlay.playGamesEnabled = true;
											editor.putBoolean("playGames", true);
											editor.commit();
										}
									}
								})
						.setNegativeButton(android.R.string.no, null)
						.setIcon(R.drawable.ic_play_games_badge_green).show();
			} else if (!isSignedIn()) {
				beginUserInitiatedSignIn();
			} else if (isSignedIn()) {
				startActivityForResult(Games.Achievements
						.getAchievementsIntent(getApiClient()), 1);

			}
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.gpserror),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Mirrors playGamesLeft but starts the activity from Games.Leaderboards.
	 */
	public void playGamesRight(View view) {
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {

			if (!DisplayGamePlay.playGamesEnabled) {
				// Yes writes the same "playGames" preference as playGamesLeft, so enabling Play
				// Games from either side enables it for both.
				new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.sign_in_title))
						.setMessage(
								getResources().getString(
										R.string.sign_in_message))
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {

											SharedPreferences settings = PreferenceManager
													.getDefaultSharedPreferences(getBaseContext());
											SharedPreferences.Editor editor = settings
													.edit();
											beginUserInitiatedSignIn();
											DisplayGamePlay.playGamesEnabled = true;
											editor.putBoolean("playGames", true);
											editor.commit();
										}
									}
								})
						.setNegativeButton(android.R.string.no, null)
						.setIcon(R.drawable.ic_play_games_badge_green).show();
			} else if (!isSignedIn()) {
				beginUserInitiatedSignIn();
			} else if (isSignedIn()) {
				startActivityForResult(Games.Leaderboards
						.getAllLeaderboardsIntent(getApiClient()), 1);

			}
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.gpserror),
					Toast.LENGTH_LONG).show();
		}
	}

}
