/*
 * Shows the help text as swipeable pages in a ViewPager, one page per entry of the
 * helpSections_array resource. It keeps three controls in step with the current page: the action
 * bar's drop-down list, the previous/next menu items and the back button. onCreate counts the
 * sections, wires the page listener and attaches the adapter, and only then sets up the action bar
 * so the list starts on the pager's current page. Each page change goes through onPageSelected,
 * which syncs the list selection, recomputes canGoPrevious and canGoNext, and invalidates the menu
 * so onCreateOptionsMenu hides an arrow that has no page beyond it.
 */
package org.cyvevel.game24;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

public class DisplayHelp extends AppCompatActivity {

	/**
	 * Number of help pages, read from the string array in onCreate; used as the adapter count and
	 * as the wrap bound for previous/next.
	 */
	private int sectionCount;

	private ViewPager pager;

	/**
	 * Visibility of the previous menu item; starts false for the first page and is recomputed in
	 * onPageSelected.
	 */
	private boolean canGoPrevious;

	/**
	 * Visibility of the next menu item; starts true and is recomputed in onPageSelected.
	 */
	private boolean canGoNext;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home leaves the activity through the base handler, skipping this class's
			// page-by-page back behaviour.
			super.onBackPressed();
			return true;
		case R.id.action_next:
			goToNextPage();
			return true;
		case R.id.action_previous:
			goToPreviousPage();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void goToPreviousPage() {
		// Wraps around: with 5 sections, going back from page 0 gives -1, which becomes page 4.
		int next = pager.getCurrentItem() - 1;
		if (next < 0) {
			next = sectionCount - 1;
		}
		pager.setCurrentItem(next);
	}

	private void goToNextPage() {
		// With 5 sections, going forward from page 4 gives 5, which wraps to page 0.
		int next = pager.getCurrentItem() + 1;
		if (next >= sectionCount) {
			next = 0;
		}
		pager.setCurrentItem(next);
	}

	/** Set up the action bar's list navigation over the help sections. */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// Picking an entry jumps the pager to the page with the same index, and the adapter builds
		// that page from the same index, so list order and page order match.
		actionBar.setListNavigationCallbacks(
				ArrayAdapter.createFromResource(actionBar.getThemedContext(),
						R.array.helpSections_array,
						android.R.layout.simple_list_item_1),
				new ActionBar.OnNavigationListener() {

					@Override
					public boolean onNavigationItemSelected(int itemPosition, long itemId) {
						pager.setCurrentItem(itemPosition);
						return false;
					}
				});
		// Starts the list on the page the pager already shows, which needs the adapter set first.
		actionBar.setSelectedNavigationItem(pager.getCurrentItem());
	}

	/**
	 * Takes a View so it can serve as a layout click handler; it opens the solutions screen for
	 * four fixed numbers under the extra key that DisplaySolutions reads.
	 */
	public void displayExample(View v) {
		String[] values = { "2", "10", "8", "4" };
		Intent intent = new Intent(this, DisplaySolutions.class);
        intent.putExtra("org.cyvevel.game24.VALUES", values);
        startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Back walks to the previous page and leaves the activity only from the first page.
		if(pager.getCurrentItem() == 0){
			super.onBackPressed();
		}else{
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceLoader.loadPreferences(this);

		setContentView(R.layout.activity_display_help);
		canGoPrevious = false;
		canGoNext = true;

		sectionCount = getResources().getStringArray(R.array.helpSections_array).length;
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				ActionBar actionBar = getSupportActionBar();
				if (actionBar != null) {
					actionBar.setSelectedNavigationItem(position);
				}
				
				// Both arrows show by default; the first page hides previous and the last hides
				// next. With a single section, position 0 matches the first test, so next stays
				// visible.
				canGoPrevious = true;
				canGoNext = true;
				if (position == 0) {
					canGoPrevious = false;
				} else if (position == sectionCount - 1) {
					canGoNext = false;
				}
				// Makes onCreateOptionsMenu run again so the new flags take effect.
				DisplayHelp.this.supportInvalidateOptionsMenu();
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// While swiping, the help ScrollView found under the content view is scrolled up
				// by a page.
				View view = DisplayHelp.this.getWindow().getDecorView().findViewById(android.R.id.content);
				if(view != null){
					ScrollView scrollView = (ScrollView) view.findViewById(R.id.help_main_layout);
					if (scrollView != null) {
						scrollView.pageScroll(ScrollView.FOCUS_UP);
					}
				}
			}

			public void onPageScrollStateChanged(int state) {

			}
		});
		pager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
		// Battery saver takes precedence over the easter-egg colour; with neither set, the
		// layout's own background stays.
		if (DisplayGamePlay.batterySaver) {
			pager.setBackgroundColor(getResources().getColor(R.color.black));
		} else if (DisplayGamePlay.themeEasterEgg) {
			pager.setBackgroundColor(Color.parseColor(DisplayGamePlay.easterEggColor));
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1){
			setupActionBar();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.display_help, menu);
		menu.findItem(R.id.action_previous).setVisible(canGoPrevious);
		menu.findItem(R.id.action_next).setVisible(canGoNext);
		return true;
	}

	private class SectionPagerAdapter extends FragmentStatePagerAdapter {

		public SectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a new fragment built from its index; the state adapter may drop and
			// rebuild pages as they leave view.
			return new HelpFragment(position);
		}

		@Override
		public int getCount() {
			return sectionCount;
		}

	}

}
