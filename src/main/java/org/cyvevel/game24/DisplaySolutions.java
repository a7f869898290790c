package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

@SuppressLint("SetTextI18n")
public class DisplaySolutions extends Activity{
	
	/** Set up the {@link android.app.ActionBar}, if the API is available. */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_solutions);
		setTitle(getResources().getString(R.string.title_activity_display_solutions));
		setupActionBar();
		// In battery-saver mode the background is forced to black.
		if(DisplayGamePlay.batterySaver){
			findViewById(R.id.solutions_main_layout).setBackgroundColor(getResources().getColor(R.color.black));
		}
	    Intent intent = getIntent();
	    // values is null if the extra is missing; it is passed to the solver unchanged.
	    String[] values = intent.getStringArrayExtra("org.cyvevel.game24.VALUES");
	    String[] solutions = Game24Solver.solveFromStrings(values, true);
	    TextView view = (TextView) findViewById(R.id.displaySolutions);
	    String label = getResources().getString(R.string.Solutions);
	    // solutions[0] holds the count as text; a null result or a count of "1" uses the singular
	    // label.
	    if(solutions == null || solutions[0].equals("1")){
	    	label = getResources().getString(R.string.Solution);
	    }
	    // A null result, a null count or a count of "No" or "0" (which the full listing gives when
	    // nothing reaches the target) shows the no-solution text.
	    String count = solutions != null ? solutions[0] : "No";
	    if (count == null || count.equals("No") || count.equals("0")) count = getResources().getString(R.string.Nosol);
	    view.setText(count + " " + label + " " + getResources().getString(R.string.found) + "\n");
	    // Solutions start at index 1; empty entries are skipped and the first null ends the
	    // listing.
	    int i = 1;
	    while(solutions != null && i < solutions.length){
		    if(solutions[i] != null){
		    	if(!solutions[i].isEmpty()){
		    		view.append("\n" + solutions[i]);
		    	}
		    }else{
		    	break;
		    }
		    i++;
		}
	    view.append("\n");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.display_solutions, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
}
