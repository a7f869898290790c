/*
 * Lets the user type four numbers into four fields and, on send, passes the raw field texts to the
 * solutions screen. Each edit re-parses that field into an int and starts a hide animation on the
 * matching card. When it ends, onAnimationEnd swaps the card image and plays a show animation.
 * Each card's animations get a unique duration, and that duration alone tells onAnimationEnd which
 * card finished. The listeners move focus forward on a typed value or IME Next, and back on Delete
 * in an empty field, so the fields act as one entry strip.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class DisplaySolver extends Activity implements Animation.AnimationListener {

	/**
	 * Values entered by User
	 */
	private int valueA;
	private int valueB;
	private int valueC;
	private int valueD;

	/**
	 * Flags whether each card is currently face down
	 */
	private boolean[] cardFaceDown;
	/**
	 * Checked when a show animation ends: a true slot restarts that card's hide and is cleared
	 * back to false.
	 */
	private boolean[] replayPending;

	/**
	 * Hide/show animations per card; index 1-4 are cards A-D, each with a slightly different duration
	 */
	private Animation[] hideAnimations;
	/**
	 * Same indexing and per-card duration offset as hideAnimations; started by onAnimationEnd once
	 * a hide finishes.
	 */
	private Animation[] showAnimations;
	
	/**
	 * When true, a parsed value above 1 moves focus to the next field; a single 1 keeps focus so a
	 * second digit can follow, as in 10.
	 */
	private boolean autoAdvance = true;
	
	
	/**
	 * Sets the default background on all four input fields
	 */
	private void setDefaultBackgrounds() {
		EditText input0 = (EditText) findViewById(R.id.input0);
		EditText input1 = (EditText) findViewById(R.id.input1);
		EditText input2 = (EditText) findViewById(R.id.input2);
		EditText input3 = (EditText) findViewById(R.id.input3);
		setFieldBackground(input0, getResources().getDrawable(R.drawable.textfield_default_holo_light));
		setFieldBackground(input1, getResources().getDrawable(R.drawable.textfield_default_holo_light));
		setFieldBackground(input2, getResources().getDrawable(R.drawable.textfield_default_holo_light));
		setFieldBackground(input3, getResources().getDrawable(R.drawable.textfield_default_holo_light));
	}

	/**
	 * Maps the view id to slot 1-4; any other view falls to slot 0. clearAnimation cancels a flip
	 * in progress, so quick typing restarts the hide instead of stacking.
	 */
	private void startCardHide(View v) {
		int id = v.getId();
		int index = (id == R.id.cardA) ? 1 : (id == R.id.cardB) ? 2 : (id == R.id.cardC) ? 3 : (id == R.id.cardD) ? 4 : 0;
		v.clearAnimation();
		v.startAnimation(hideAnimations[index]);
	}
	
	/**
	 * Picks setBackground on API 16 and later and the deprecated setBackgroundDrawable below it,
	 * hence the lint and deprecation suppressions.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setFieldBackground(EditText et, Drawable d) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			et.setBackground(d);
		}
		else {
			et.setBackgroundDrawable(d);
		}
	}
	
	private void openSettings() {
		Intent intent = new Intent(this, DisplaySettings.class);
		intent.putExtra("lol", "lol");
		startActivity(intent);
	}
	
	private void openHelp() {
		Intent intent = new Intent(this, DisplayHelp.class);
		startActivity(intent);		
	}
	
	/**
	 * Wires all four fields: editor actions, text watchers, focus backgrounds and backspace
	 * handling. It must run after setContentView so that findViewById finds the fields.
	 */
	private void setupListeners() {
		final EditText input0 = (EditText) findViewById(R.id.input0);
		final EditText input1 = (EditText) findViewById(R.id.input1);
		final EditText input2 = (EditText) findViewById(R.id.input2);
		final EditText input3 = (EditText) findViewById(R.id.input3);
		
		input0.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT) {
					input1.requestFocus();
					return true;
				}
				return false;
			}	
		});
		
		input1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT) {
					input2.requestFocus();
					return true;
				}
				return false;
			}	
		});
		
		input2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT) {
					input3.requestFocus();
					return true;
				}
				return false;
			}	
		});

		input3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The last field uses the Send action instead of Next and submits directly;
				// sendMessage ignores its View argument, so null is passed.
				if(actionId == EditorInfo.IME_ACTION_SEND) {
					sendMessage(null);
					return true;
				}
				return false;
			}	
		});




		
		input0.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			// An empty or non-numeric text makes parseInt throw, and the value drops to 0. The
			// card flips on every change, valid or not.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					valueA = Integer.parseInt(input0.getText().toString());
					if(valueA > 1 && autoAdvance) {
						input1.requestFocus();
					}
				} 
				catch(NumberFormatException nfe) {
					valueA = 0;
				}
				ImageView iv = (ImageView) findViewById(R.id.cardA);
				startCardHide(iv);
			}
		});

		input1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					valueB = Integer.parseInt(input1.getText().toString());
					if(valueB > 1 && autoAdvance) {
						input2.requestFocus();
					}
				} 
				catch(NumberFormatException nfe) {
					valueB = 0;
				}
				ImageView iv = (ImageView) findViewById(R.id.cardB);
				startCardHide(iv);
			}
		});

		input2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					valueC = Integer.parseInt(input2.getText().toString());
					if(valueC > 1 && autoAdvance) {
						input3.requestFocus();
					}
				}
				catch(NumberFormatException nfe) {
					valueC = 0;
				}
				ImageView iv = (ImageView) findViewById(R.id.cardC);
				startCardHide(iv);
			}
		});

		input3.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			// No auto-advance here because this is the last field.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					valueD = Integer.parseInt(input3.getText().toString());

				}
				catch(NumberFormatException nfe) {
					valueD = 0;
				}
				ImageView iv = (ImageView) findViewById(R.id.cardD);
				startCardHide(iv);
			}
		});
		
		// Each focus listener swaps between the activated and default field drawables, so only the
		// focused field looks highlighted.
		input0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					setFieldBackground(input0, getResources().getDrawable(R.drawable.textfield_activated_holo_light));
				}
				else {
					setFieldBackground(input0, getResources().getDrawable(R.drawable.textfield_default_holo_light));
					
				}
			}
		});
		
		input1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					setFieldBackground(input1, getResources().getDrawable(R.drawable.textfield_activated_holo_light));
				}
				else {
					setFieldBackground(input1, getResources().getDrawable(R.drawable.textfield_default_holo_light));
					
				}
			}
		});

		input2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					setFieldBackground(input2, getResources().getDrawable(R.drawable.textfield_activated_holo_light));
				}
				else {
					setFieldBackground(input2, getResources().getDrawable(R.drawable.textfield_default_holo_light));
					
				}
			}
		});

		input3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					setFieldBackground(input3, getResources().getDrawable(R.drawable.textfield_activated_holo_light));
				}
				else {
					setFieldBackground(input3, getResources().getDrawable(R.drawable.textfield_default_holo_light));
					
				}
			}
		});

		
		input1.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a key-down Delete on an already empty field moves focus back. Returning
				// false lets the field still handle the key itself.
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					if(input1.getText().toString().isEmpty()) {
						input0.requestFocus();
					}
				}
				return false;
			}
		});


		input2.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					if(input2.getText().toString().isEmpty()) {
						input1.requestFocus();
					}
				}
				return false;
			}
		});

		input3.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					if(input3.getText().toString().isEmpty()) {
						input2.requestFocus();
					}
				}
				return false;
			}
		});


	}
	
	/**
	 * setText("") fires each field's text watcher, which resets its value to 0 and starts a hide.
	 * The explicit calls after it restart the same hides through clearAnimation before focus
	 * returns to the first field.
	 */
	private void resetInputs() {
		final EditText input0 = (EditText) findViewById(R.id.input0);
		final EditText input1 = (EditText) findViewById(R.id.input1);
		final EditText input2 = (EditText) findViewById(R.id.input2);
		final EditText input3 = (EditText) findViewById(R.id.input3);

		input0.setText("");
		input1.setText("");
		input2.setText("");
		input3.setText("");
		startCardHide((ImageView) findViewById(R.id.cardA));
		startCardHide((ImageView) findViewById(R.id.cardB));
		startCardHide((ImageView) findViewById(R.id.cardC));
		startCardHide((ImageView) findViewById(R.id.cardD));

		input0.requestFocus();
	}
	
	/**
	 * Public with a View parameter, matching the signature of a layout click handler; each of
	 * these four methods only replays its card's flip.
	 */
	public void addA(View v) {
		ImageView iv = (ImageView) findViewById(R.id.cardA);
		startCardHide(iv);
	}
	
	public void addB(View v) {
		ImageView iv = (ImageView) findViewById(R.id.cardB);
		startCardHide(iv);
	}
	
	public void addC(View v) {
		ImageView iv = (ImageView) findViewById(R.id.cardC);
		startCardHide(iv);
	}
	
	public void addD(View v) {
		ImageView iv = (ImageView) findViewById(R.id.cardD);
		startCardHide(iv);
	}


	
	@Override
	public void onAnimationEnd(Animation animation) {

		// The typed array is opened per call and must be recycled at the end of every path.
		TypedArray cardValues = getResources().obtainTypedArray(R.array.cards_array);
		
		int index = 0;
		int viewId = 0;
		int imageId = -1;
		long duration = animation.getDuration();
		int rand, imageIncrement;
		
		ImageView currentView = null;
		
		int currentValue = 0;
		
		// rand is 0-3, giving an image offset of 0, 10, 20 or 30 into cards_array.
		rand = (int)(Math.random() * 4.0);
		imageIncrement = rand * 10;
		
		// the card is identified by its animation's unique duration
		if(duration == hideAnimations[1].getDuration()) {
			// Values outside 0-10 are shown as 0, so only 1-10 pick a value image.
			currentValue = (valueA >= 0 && valueA <= 10) ? valueA : 0;
			viewId = R.id.cardA;
			index = 1;
		}
		else if(duration == hideAnimations[2].getDuration()) {
			currentValue = (valueB >= 0 && valueB <= 10) ? valueB : 0;
			viewId = R.id.cardB;
			index = 2;
		}
		else if(duration == hideAnimations[3].getDuration()) {
			currentValue = (valueC >= 0 && valueC <= 10) ? valueC : 0;
			viewId = R.id.cardC;
			index = 3;
		}
		else if(duration == hideAnimations[4].getDuration()) {
			currentValue = (valueD >= 0 && valueD <= 10) ? valueD : 0;
			viewId = R.id.cardD;
			index = 4;
		}
		
		// viewId stays 0 when the duration matches none of the four hide durations.
		currentView = (ImageView) findViewById(viewId);

		// Identity comparison decides between the hide and show branches; the duration match only
		// picked the card.
		if(animation == hideAnimations[index]) {
			currentView.invalidate();
			
			// Example: value 7 with rand 2 reads array slot 7+20 = 27; value 0 always reads slot 0
			// with no offset. If the card is not flagged face down, the deck drawable is used
			// instead. The fallback is -1 if the slot holds no resource.
			imageId = (cardFaceDown[index]) ? cardValues.getResourceId(currentValue + (currentValue == 0 ? 0 : imageIncrement), imageId) : R.drawable.deck;

			// Flipped before the show starts, so the next hide of this card sees the opposite
			// state.
			cardFaceDown[index] = !cardFaceDown[index];			
			currentView.setImageResource(imageId);
			currentView.clearAnimation();
			currentView.startAnimation(showAnimations[index]);
		}
		else if(animation == showAnimations[1] || animation == showAnimations[2] || animation == showAnimations[3] || animation == showAnimations[4]){
			//set flag manually
			for(int i=0; i<5; i++) {
				cardFaceDown[i] = true;
			}
			
			//replay hide animation
			if(replayPending[index]) {
				startCardHide(currentView);
				replayPending[index] = false;
			}
		}

		cardValues.recycle();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences are loaded before the layout is inflated, ahead of anything that reads them,
		// such as the battery-saver flag checked below.
		PreferenceLoader.loadPreferences(this);

		setContentView(R.layout.activity_display_solver);
		setTitle(getResources().getString(R.string.title_activity_display_solver));

		// Length 5 so that slots 1-4 match cards A-D; slot 0 only serves a view that startCardHide
		// cannot map.
		hideAnimations = new Animation[5];
		showAnimations = new Animation[5];
		cardFaceDown = new boolean[5];
		replayPending = new boolean[5];

		valueA = 0;
		valueB = 0;
		valueC = 0;
		valueD = 0;

		for(int i=0; i<5; i++) {
			cardFaceDown[i] = true;
			replayPending[i] = false;

			// Each slot loads its own Animation instance, so each card's duration and state are
			// kept apart.
			hideAnimations[i] = AnimationUtils.loadAnimation(DisplaySolver.this, R.anim.hide_card);
			hideAnimations[i].setAnimationListener(this);

			showAnimations[i] = AnimationUtils.loadAnimation(DisplaySolver.this, R.anim.show_card);
			showAnimations[i].setAnimationListener(this);

			// Adding i milliseconds makes every slot's duration distinct: with a base of d ms,
			// card C's hide runs d+3. onAnimationEnd relies on this to find the card.
			hideAnimations[i].setDuration(hideAnimations[i].getDuration() + i);
			showAnimations[i].setDuration(showAnimations[i].getDuration() + i);
		}

		// A static flag read from DisplayGamePlay; when set, the root layout is painted black.
		if(DisplayGamePlay.batterySaver) {	
			View v = findViewById(R.id.solver_main_layout);
			v.setBackgroundColor(getResources().getColor(R.color.black));
		}
		
		// Backgrounds are set before the focus listeners exist; from then on, the listeners keep
		// them in step with focus.
		setDefaultBackgrounds();
		setupListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.display_solver, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id) {
			case R.id.action_reset:
				resetInputs();
				return true;
			case R.id.action_settings:
				openSettings();
				return true;
			case R.id.action_help:
				openHelp();
				return true;
			// The action bar's home button behaves like the back key.
			case android.R.id.home:
				super.onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/** Passes the four entered values to the solutions screen */
	public void sendMessage(View view) {
		// Sized 5 but only slots 0-3 are filled, so slot 4 stays null. The field texts are sent as
		// typed, not the parsed ints, so blank or out-of-range entries reach the next screen
		// unchanged.
		String[] message = new String[5];
		Intent intent = new Intent(this, DisplaySolutions.class);
		EditText input0 = (EditText) findViewById(R.id.input0);
		EditText input1 = (EditText) findViewById(R.id.input1);
		EditText input2 = (EditText) findViewById(R.id.input2);
		EditText input3 = (EditText) findViewById(R.id.input3);
		message[0] = input0.getText().toString();
		message[1] = input1.getText().toString();
		message[2] = input2.getText().toString();
		message[3] = input3.getText().toString();
		// The receiving activity has to read the array under this exact extra key.
		intent.putExtra("org.cyvevel.game24.VALUES", message);
		startActivity(intent);
	}
}
