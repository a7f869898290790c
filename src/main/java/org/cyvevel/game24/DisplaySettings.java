/*
 * Shows every application setting on one scrolling screen built from three preference XML files,
 * and reacts to edits. onPostCreate calls bindPreferences, which adds the groups with category
 * titles between them and attaches the change listeners. summaryUpdater mirrors values into
 * summaries, languageListener restarts the whole app through RestartTask when the language number
 * changes, and easterEggListener applies battery saving, clears the theme easter egg and rebuilds
 * the screen. The menu offers a confirmed reset, which wipes the stored settings, rewrites the XML
 * defaults and relaunches this activity. Three fragment classes hold the same groups for a
 * multi-pane layout, which onIsMultiPane never picks because isSimplePreferenceUi returns true.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A {@link android.preference.PreferenceActivity} that presents the application settings as a single list.
 */

@SuppressWarnings("deprecation")
public class DisplaySettings extends PreferenceActivity {

	/**
	 * Shared by all bound preferences. For a list preference the summary is the display entry
	 * whose value matches: a stored value found at index 1 of the entry values shows entries[1],
	 * while a value not in the list gives index -1 and clears the summary. Returning true lets the
	 * framework store the new value.
	 */
	private static Preference.OnPreferenceChangeListener summaryUpdater = new Preference.OnPreferenceChangeListener() {

		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference instanceof ListPreference) {
				// For list preferences, look up the correct display value in
				// the preference's 'entries' list.
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);

				// Set the summary to reflect the new value.
				preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
			} else {
				// For all other preferences, set the summary to the value's
				// simple string representation.
				preference.setSummary(stringValue);
			}
			return true;
		}
	};

	/**
	 * Set by resetToDefaults so that onPause finishes this instance while the relaunched copy
	 * takes over; onCreate clears it.
	 */
	private boolean resetting;

	private static Preference.OnPreferenceChangeListener languageListener = new Preference.OnPreferenceChangeListener() {
		@SuppressLint("ApplySharedPref")
		public boolean onPreferenceChange(Preference preference, Object value) {
			// Refreshes the summary from the value currently stored; the framework saves the new
			// value only after this listener returns true.
			summaryUpdater.onPreferenceChange(preference,
					PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));

			// Language values are stored as numeric strings. A restart happens only when the new
			// number differs from MainActivity.language, so picking the active language changes
			// nothing else.
			if (Integer.parseInt(value.toString()) != MainActivity.language) {
				new RestartTask(preference.getContext()).execute();
			}

			return true;
		}
	};

	/**
	 * Applies the battery-save setting, turns off the theme easter egg and
	 * reloads the settings screen.
	 */
	private Preference.OnPreferenceChangeListener easterEggListener = new Preference.OnPreferenceChangeListener() {

		@SuppressLint("ApplySharedPref")
		public boolean onPreferenceChange(Preference preference, Object value) {
			// The cast means this listener expects a boolean value, as from a check box or switch
			// preference.
			DisplayGamePlay.batterySaver = (boolean) value;

			DisplayGamePlay.themeEasterEgg = false;

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DisplaySettings.this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(ENABLE_THEME_EASTER_EGG, false);
			// commit writes synchronously, so the rebuilt screen and PreferenceLoader already see
			// the easter egg turned off.
			editor.commit();

			// Rebuilds the screen so the theme chosen in onCreate matches the new battery-saver
			// value.
			reloadSettings();

			return true;
		}
	};

	/**
	 * Determines whether the simplified single-pane settings UI should be
	 * shown. It is always used.
	 */
	private static boolean isSimplePreferenceUi(Context context) {
		return true;
	}

	/**
	 * Helper method to determine if the device has an extra-large screen. For
	 * example, 10" tablets are extra-large.
	 */
	private static boolean isXLargeTablet(Context context) {
		// Masks the screen-size bits of screenLayout; the size constants are ordered, so >= XLARGE
		// matches extra-large screens.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Binds a preference's summary to its value. More specifically, when the
	 * preference's value is changed, its summary (line of text below the
	 * preference title) is updated to reflect the value. The summary is also
	 * immediately updated upon calling this method. The exact display format is
	 * dependent on the type of preference.
	 * 
	 * @see #summaryUpdater
	 */
	private static void bindPreferenceSummary(Preference preference) {
		// Set the listener to watch for value changes.
		preference.setOnPreferenceChangeListener(summaryUpdater);

		// Trigger the listener immediately with the preference's
		// current value.
		summaryUpdater.onPreferenceChange(preference,
				PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
	}

	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Show the Up button in the action bar.
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	@SuppressWarnings({ "unused", "deprecation" })
	private static class RestartTask extends AsyncTask<Void, Void, String> {
		
		// Held weakly so the pending task does not keep the settings activity alive.
		private WeakReference<Context> contextRef;

		RestartTask(Context context) {
			this.contextRef = new WeakReference<Context>(context);
		}
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Runs on a background thread; only the short pause happens off the UI thread.
			return sleepBriefly(params);
		}
		
		@Override
		protected void onProgressUpdate(Void... progress) {
			reportProgress(progress);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the pause has finished.
			restartApp(result);
		}
		
		protected String sleepBriefly( Void...voids){
			// Pause briefly before restarting
			try{
				// 200 ms pause before restarting.
				Thread.sleep(200);
			}catch(InterruptedException ie){
				Thread.interrupted();
			}
			return "Executed";
		}
		
		protected void reportProgress(Void... voids){
			// do nothing
		}
		
		// Schedules the app's launch intent through AlarmManager 100 ms ahead, then ends the
		// process with System.exit so the app comes back in a new process. Nothing happens if the
		// context was collected, the package has no launch intent or the alarm service is
		// unavailable.
		protected void restartApp(String s){
			Context context = contextRef.get();
			if(context != null) {
				PackageManager pm = context.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
				if(intent != null){
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
				    // request code.
				    PendingIntent mPendingIntent = PendingIntent.getActivity(context, 12768, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
					if(mgr != null) {
						mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
	                    System.exit(0);
                                        }
				}
			}
		}

	}

	@Override
	public void onBackPressed(){
		// When opened from the main screen with the launchedFromMain extra, MainActivity is
		// brought back without animation before finishing; otherwise the activity simply finishes.
		if(getIntent().hasExtra("launchedFromMain")){
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
        }
        finish();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onIsMultiPane() {
		// Always false, because isSimplePreferenceUi returns true.
		return isXLargeTablet(this) && !isSimplePreferenceUi(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List<Header> target) {
		// In single-pane mode no headers are loaded, leaving the list for bindPreferences to fill.
		if (!isSimplePreferenceUi(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The dark theme has to be set before super.onCreate builds the views, or it would not
		// apply.
		if (DisplayGamePlay.batterySaver) {
			setTheme(R.style.PreferenceDarkTheme);
		}
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.title_activity_display_settings));
		PreferenceLoader.loadPreferences(this);
		setupActionBar();
		// On KitKat and above, the list fits the system windows and its parent gets 25 pixels of
		// padding on the left and right.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			findViewById(android.R.id.list).setFitsSystemWindows(true);
        	((View)findViewById(android.R.id.list).getParent()).setPadding(25, 0, 25, 0);
		}
		resetting = false;
	}

	@SuppressLint("ApplySharedPref")
	private void resetToDefaults() {
		// Raised so onPause also finishes this instance once it leaves the foreground.
		resetting = true;
		// Clearing and committing first, then passing readAgain as true, makes setDefaultValues
		// write every default from all three files even though defaults were applied before.
		getPreferenceManager().getSharedPreferences().edit().clear().commit();
		PreferenceManager.setDefaultValues(DisplaySettings.this, R.xml.pref_general, true);
		PreferenceManager.setDefaultValues(DisplaySettings.this, R.xml.pref_multiplayer, true);
		PreferenceManager.setDefaultValues(DisplaySettings.this, R.xml.pref_win_conditions, true);
		// Reloads the in-memory settings from the new defaults, then restarts this screen with its
		// original intent so it shows them.
		PreferenceLoader.loadPreferences(DisplaySettings.this);
		Intent intent = getIntent();
        finish();
        startActivity(intent);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Builds the preference list once creation has finished.
		bindPreferences();
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Only this activity's own preference fragments may be loaded
		if (GeneralPreferenceFragment.class.getName().equals(fragmentName)) {
			return true;
		}
		if (MultiplayerPreferenceFragment.class.getName().equals(fragmentName)) {
			return true;
		}
		if (WinConditionsPreferenceFragment.class.getName().equals(fragmentName)) {
			return true;
		}
		// Any other fragment name is refused.
		return false;
	}
	
	private void bindPreferences(){
		if (!isSimplePreferenceUi(this)) {
			return;
		}
		// Groups are added in the order general, multiplayer, win conditions, with a category
		// title added after each of the first two so it heads the group that follows.
		addPreferencesFromResource(R.xml.pref_general);
		PreferenceCategory p = new PreferenceCategory(this);
		p.setTitle(R.string.pref_category3);
		getPreferenceScreen().addPreference(p);

		addPreferencesFromResource(R.xml.pref_multiplayer);
		PreferenceCategory pref = new PreferenceCategory(this);
		pref.setTitle(R.string.pref_category2);
		getPreferenceScreen().addPreference(pref);

		addPreferencesFromResource(R.xml.pref_win_conditions);
		// Each of these preferences gets its summary filled now and kept in step with later
		// changes.
		bindPreferenceSummary(findPreference("XValue"));
		bindPreferenceSummary(findPreference("difficulty"));
		bindPreferenceSummary(findPreference("p1Name"));
		bindPreferenceSummary(findPreference("p2Name"));
		bindPreferenceSummary(findPreference("showTimer"));

		bindPreferenceSummary(findPreference("totalTime"));
		bindPreferenceSummary(findPreference("totalRounds"));
		bindPreferenceSummary(findPreference("totalPoints"));

		// Language gets its own listener instead of bindPreferenceSummary, which would install
		// summaryUpdater and lose the restart, so its summary is set once by hand.
		Preference languagePref = findPreference("language");
		languagePref.setOnPreferenceChangeListener(languageListener);
		summaryUpdater.onPreferenceChange(languagePref,
				PreferenceManager.getDefaultSharedPreferences(languagePref.getContext()).getString(languagePref.getKey(), ""));

		// The battery-saver switch gets no summary binding, only the listener that rebuilds the
		// screen.
		findPreference("batsave").setOnPreferenceChangeListener(easterEggListener);
	}
	
	private void reloadSettings(){
		// recreate rebuilds the activity with the same intent on Honeycomb and above; older
		// versions restart it by hand.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			recreate();
		}else{
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}
	
	private void openHelp(){
		Intent intent = new Intent(this, DisplayHelp.class);
		startActivity(intent);
	}
	
	private void showResetDialog(){
		// Only the Yes button resets; No has no listener and just dismisses the dialog.
		new AlertDialog.Builder(this)
	    .setIcon(R.drawable.ic_menu_delete)
	    .setTitle(getResources().getString(R.string.reset_settings))
	    .setMessage(getResources().getString(R.string.reset_settings_confirm))
	    .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            resetToDefaults();
	        }

	    })
	    .setNegativeButton(getResources().getString(R.string.No), null)
	    .show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.display_settings, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_reset:
			showResetDialog();
			return true;
		case R.id.action_help:
			openHelp();
			return true;
		case android.R.id.home:
			// Up goes through this class's onBackPressed, so the launchedFromMain case applies.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Fragment forms used by the multi-pane header layout; each loads one XML group and binds that
	 * group's keys as bindPreferences does.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GeneralPreferenceFragment extends PreferenceFragment {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_general);
			// Only the language listener is attached here, so its summary is not filled when the
			// fragment opens.
			findPreference("language").setOnPreferenceChangeListener(languageListener);
			bindPreferenceSummary(findPreference("difficulty"));
			bindPreferenceSummary(findPreference("p1Name"));
			bindPreferenceSummary(findPreference("showTimer"));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class MultiplayerPreferenceFragment extends PreferenceFragment {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_multiplayer);
			bindPreferenceSummary(findPreference("p2Name"));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class WinConditionsPreferenceFragment extends PreferenceFragment {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_win_conditions);
			bindPreferenceSummary(findPreference("totalTime"));
			bindPreferenceSummary(findPreference("totalRounds"));
			bindPreferenceSummary(findPreference("totalPoints"));
		}
	}

	// Preference key of the theme easter egg
	private static final String ENABLE_THEME_EASTER_EGG = "easteregg";

	@Override
	protected void onPause() {
		super.onPause();
		// After a reset, this instance finishes once it is paused.
		if (resetting) {
			this.finish();
		}
	}
}
