/*
 * Shows the game's saved statistics and hosts menu actions for settings, help, reset, and Google
 * Play Games achievements and leaderboards. onCreate and onResume both call loadStats and then
 * showStats. Together they copy 60 integer counters and 10 name strings from the "24Stats"
 * preferences into static arrays and render them into text views. Reset clears those preferences
 * and then repeats the same load-and-show pair, so the screen matches storage. Achievements and
 * leaderboards share one flow: with the Play Games flag off, a dialog asks to sign in and saves
 * that choice; with it on, they either sign in or open the Play Games UI.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

@SuppressLint("SetTextI18n")
public class DisplayStats extends BaseGameActivity {

	/**
	 * Counters indexed by position and stored under keys "stats0" to "stats59". They are static,
	 * so they outlive an activity instance, but loadStats overwrites every entry before each
	 * display.
	 */
	public static int[] stats = new int[60];
	/**
	 * Name i pairs with nemesis count stats[40+i] and own count stats[50+i]. Entry 0 is never
	 * shown, because the nemesis search starts at 1.
	 */
	public static String[] nemesisNames = new String[10];
	/**
	 * Display strings built by showStats for indices 11 and up; lower indices stay null and are
	 * never read.
	 */
	private String[] statTexts = new String[60];

	// fill textViews with stat numbers from stats array
	private void showStats() {

		// stats[17] = 100 * stats[14] / (stats[14] + stats[15]), truncated; for example 30 and 10
		// give 75. When both are zero the guard skips this, and stats[17] keeps its loaded value.
		if (stats[14] + stats[15] != 0)
			stats[17] = (int) (100d * stats[14] / (stats[14] + stats[15]));

		TextView stat11View = findViewById(R.id.stat11);
		TextView stat12View = findViewById(R.id.stat12);
		TextView stat13View = findViewById(R.id.stat13);

		TextView stat14View = findViewById(R.id.stat14);
		TextView stat15View = findViewById(R.id.stat15);
		TextView stat16View = findViewById(R.id.stat16);
		TextView stat17View = findViewById(R.id.stat17);
		TextView stat18View = findViewById(R.id.stat18);

		TextView stat20View = findViewById(R.id.stat20);
		TextView stat21View = findViewById(R.id.stat21);
		TextView stat22View = findViewById(R.id.stat22);

		TextView stat23View = findViewById(R.id.stat23);
		TextView stat24View = findViewById(R.id.stat24);
		TextView stat25View = findViewById(R.id.stat25);

		TextView stat31View = findViewById(R.id.stat31);
		TextView stat32View = findViewById(R.id.stat32);
		TextView stat33View = findViewById(R.id.stat33);

		TextView nemesisView = findViewById(R.id.nemesis);

		// Zero values become the no_stat placeholder instead of "0". The "s", "%" and " min"
		// suffixes below are appended only for non-zero values, so the placeholder stays bare.
		for (int i = 11; i < stats.length; i++) {
			if (stats[i] == 0) {
				statTexts[i] = getResources().getString(R.string.no_stat);
			} else {
				statTexts[i] = Integer.toString(stats[i]);
			}
		}

		stat11View.setText(statTexts[11]);
		// Whole minutes by integer division, so 125 shows as "2 min". Zero shows as "0" with no
		// suffix, not as the placeholder.
		stat12View.setText(Integer.toString(stats[12]/60));
		if(stats[12]!=0) stat12View.append(" min");
		stat13View.setText(statTexts[13]);

		stat14View.setText(statTexts[14]);
		stat15View.setText(statTexts[15]);
		stat16View.setText(statTexts[16]);
		stat17View.setText(statTexts[17]); if(stats[17]!=0) stat17View.append("%");
		stat18View.setText(statTexts[18]);
		// Adds a second value to the same view, only when stats[19] is non-zero. For example, 12
		// and 45 give "12", then the R.string.in text, then "45s".
		if(stats[19]!=0) stat18View.append(" "+getResources().getString(R.string.in)+" "+statTexts[19]+"s");

		stat20View.setText(statTexts[20]);
		// A negative stats[21] is shown without its sign, so -7 displays as "7". The loop above
		// had already formatted it with the sign.
		if (stats[21] < 0)
			statTexts[21] = Integer.toString(-stats[21]);
		stat21View.setText(statTexts[21]);
		stat22View.setText(statTexts[22]); if(stats[22]!=0) stat22View.append("s");

		stat23View.setText(statTexts[23]);
		stat24View.setText(statTexts[24]);
		stat25View.setText(statTexts[25]); if(stats[25]!=0) stat25View.append("s");

		stat31View.setText(statTexts[31]);
		// Same minute conversion as stats[12].
		stat32View.setText(Integer.toString(stats[32]/60));
		if(stats[32]!=0) stat32View.append(" min");
		stat33View.setText(statTexts[33]);

		// Must run before the nemesis text is built, because it rewrites stats[40].
		computeNemesisIndex();
		// stats[40]: index of the top nemesis; nemesis counts at 41..49, own counts at 51..59

		if (stats[40] > 0 && stats[40] < 10) {
			// Index 3, for example, shows own count stats[53] against nemesis count stats[43]
			// under nemesisNames[3]. With no nemesis, as after a reset, it shows the placeholder.
			nemesisView.setText(getResources().getString(R.string.You)+" (" + stats[stats[40] + 50]
					+ ") "+getResources().getString(R.string.vs)+" " + nemesisNames[stats[40]]
					+ " (" + stats[stats[40] + 40] + ")");
		} else nemesisView.setText(getResources().getString(R.string.no_stat));

	}

	// reload stats from preferences
	private void loadStats() {

		// Missing keys default to 0 and "", so a fresh install shows only placeholders.
		SharedPreferences prefs = getSharedPreferences("24Stats",
				Context.MODE_PRIVATE);

		for (int i = 0; i < stats.length; i++) {
			stats[i] = prefs.getInt("stats" + i, 0);
		}

		for (int i = 0; i < nemesisNames.length; i++) {
			nemesisNames[i] = prefs.getString("nemNames" + i, "");
		}

	}

	// recompute which is the index corresponding to the most frequent nemesis
	private void computeNemesisIndex() {

		// Starting from 0 means that if no nemesis count is positive the result stays 0, which
		// showStats treats as having no nemesis.
		stats[40] = 0;
		int maxNemesisPlays = 0;

		for (int i = 1; i < nemesisNames.length; i++) {
			// The strict comparison keeps the lowest index on ties; counts of 4 at indices 2 and 5
			// select 2.
			if (stats[40 + i] > maxNemesisPlays) {
				maxNemesisPlays = stats[40 + i];
				stats[40] = i;
			}
		}

	}

	/**
	 * Only the positive button leads to resetStats. The negative button has no listener, so it
	 * just closes the dialog.
	 */
	private void confirmReset() {
		(new AlertDialog.Builder(this))
				.setIcon(R.drawable.ic_menu_delete)
				.setTitle(getResources().getString(R.string.reset_stats))
				.setMessage(getResources().getString(R.string.reset_stats_confirm))
				.setPositiveButton(
						getResources().getString(R.string.Yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								resetStats();
							}
						}).setNegativeButton(getResources().getString(R.string.No),
				null).show();
	}

	@SuppressLint("ApplySharedPref")
	private void resetStats() {

		// Writes zeros and empty names for every key that loadStats reads, so the reload below
		// sees a blank state.
		SharedPreferences.Editor editor = getSharedPreferences("24Stats",
				Context.MODE_PRIVATE).edit();

		for (int i = 0; i < stats.length; i++) {
			editor.putInt("stats" + i, 0);
		}

		for (int i = 0; i < nemesisNames.length; i++) {
			editor.putString("nemNames" + i, "");
		}

		// commit writes synchronously, so the cleared values are stored before loadStats reads
		// them back.
		editor.commit();

		// Refreshes the arrays and views in place, so the reset shows without leaving the
		// activity.
		loadStats();
		showStats();
	}

	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// The guard lets this run on API levels where getActionBar does not exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	private void openSettings() {
		Intent intent = new Intent(this, DisplaySettings.class);
		startActivity(intent);
	}

	private void openHelp() {
		Intent intent = new Intent(this, DisplayHelp.class);
		startActivity(intent);
	}

	private void showAchievements() {
		// With the flag off, this asks for permission first. With it on, it either starts sign-in
		// or opens the achievements UI.
		if (!DisplayGamePlay.playGamesEnabled) {
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.sign_in_title))
					.setMessage(getResources().getString(R.string.sign_in_message))
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								// Click listener for the built-in "proceed" button
								@SuppressLint("ApplySharedPref")
								public void onClick(DialogInterface dialog, int which) {
									// check API level
									if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO) {
										// Saves "playGames" in the default preferences, which are
										// separate from the "24Stats" file.
										SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
										SharedPreferences.Editor editor = preferences.edit();
										// sign in to play games
										beginUserInitiatedSignIn();
										// remember we are signed in up to next time we open this game
										DisplayGamePlay.playGamesEnabled = true;
										editor.putBoolean("playGames", true).commit();
										}
									else {
										Toast.makeText(getApplicationContext(),
												getResources().getString(R.string.gpserror),
												Toast.LENGTH_LONG).show();
									}
								}
							}).setNegativeButton(android.R.string.no, null)
					.setIcon(R.drawable.ic_play_games_badge_green)
					.show();
			}
		else {
			// The API level check matches the one in the dialog, so old devices never call
			// beginUserInitiatedSignIn() from either path.
			if(!isSignedIn() && Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO){
				// When not signed in on FROYO or lower, neither branch runs and the tap does
				// nothing.
				beginUserInitiatedSignIn();
			}
			else if (isSignedIn()) {
				// we are signed in with Google Play Services, show the
				// achievements UI
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
			}
		}
	}

	/**
	 * Mirrors showAchievements step for step; only the signed-in branch differs, opening all
	 * leaderboards instead.
	 */
	private void showLeaderboards() {
		if (!DisplayGamePlay.playGamesEnabled) {
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.sign_in_title))
					.setMessage(getResources().getString(R.string.sign_in_message))
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								// Click listener for the built-in "proceed" button
								@SuppressLint("ApplySharedPref")
								public void onClick(DialogInterface dialog, int which) {
									// check API level
									if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO) {
										SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
										SharedPreferences.Editor editor = preferences.edit();
										// sign in to play games
										beginUserInitiatedSignIn();
										// remember we are signed in up to next time we open this game
										DisplayGamePlay.playGamesEnabled = true;
										editor.putBoolean("playGames", true).commit();
									}
									else {
										Toast.makeText(getApplicationContext(),
												getResources().getString(R.string.gpserror),
												Toast.LENGTH_LONG).show();
									}
								}
							}).setNegativeButton(android.R.string.no, null)
					.setIcon(R.drawable.ic_play_games_badge_green)
					.show();
			}
		else {
			if(!isSignedIn() && Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO){
				beginUserInitiatedSignIn();
			}
			else if (isSignedIn()) {
				// we are signed in with Google Play Services, show the
				// leaderboards UI
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 1);
			}
		}
	}

	/**
	 * Left empty, so a sign-in result changes nothing here; a later menu tap checks isSignedIn
	 * again.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Runs before setContentView and before DisplayGamePlay.playGamesEnabled and batterySaver
		// are read below.
		PreferenceLoader.loadPreferences(this);
		setContentView(R.layout.activity_display_stats);

		// Allows up to two automatic sign-in attempts only when the flag is on; otherwise
		// automatic attempts are set to zero.
		if (DisplayGamePlay.playGamesEnabled)
			getGameHelper().setMaxAutoSignInAttempts(2);
		else
			getGameHelper().setMaxAutoSignInAttempts(0);

		// setup ActionBar
		setTitle(getResources().getString(R.string.title_activity_display_stats));
		setupActionBar();
		if (DisplayGamePlay.batterySaver)
            findViewById(R.id.stats_main_layout).setBackgroundColor(getResources().getColor(R.color.black));
		// onResume repeats this pair at startup. Each pass rereads the preferences in full, so
		// both passes give the same display.
		loadStats();
		showStats();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.display_stats, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each handled item returns true to consume the event. Home (up) acts as back, and unknown
		// items go to the superclass.
		switch (item.getItemId()) {
			case R.id.action_settings:
				openSettings();
				return true;
			case R.id.action_help:
				openHelp();
				return true;
			case R.id.action_achievements:
				showAchievements();
				return true;
			case R.id.action_leaderboards:
				showLeaderboards();
				return true;
			case R.id.action_reset:
				confirmReset();
				return true;
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	// redisplay stats on resuming
	@Override
	public void onResume() {
		super.onResume();
		// Rereads the preferences so that changes made while another activity was in front appear
		// on return.
		loadStats();
		showStats();
	}

}
