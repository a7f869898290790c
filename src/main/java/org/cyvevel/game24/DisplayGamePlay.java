package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetTextI18n")
public class DisplayGamePlay extends Activity {

	/** Identifies the game mode: <br>
	 * 1: Single-Player<br>
	 * 2: Multi-Player
	 * */
	public static int gameMode;

	/** Elapsed time for the current game*/
	public static int elapsedSeconds;

	/** The first number in the current round */
	public static int cardA;

	/** The second number in the current round */
	public static int cardB;

	/** The third number in the current round */
	public static int cardC;

	/** The fourth number in the current round */
	public static int cardD;

	/** The difficulty chosen in the settings. */
	public static int difficulty;

	/** The value that the four numbers must reach, 24 by default. */
	public static int targetValue;

	/** Identifies the timer mode: <br>
	 * 0: No timer<br>
	 * 1: Counting up Timer<br>
	 * 2: Counting down Timer<br>
	 * 3: Counting down Timer, refreshed every ten seconds and during the last ten
	 * */
	public static int timerMode;

	/** The elapsed time at which the game is finished. If zero, the timer does not count down */
	public static int timeLimit;

	/** The number of rounds at which the game is finished. If zero, the game should last forever */
	public static int roundLimit;

	/** The number of points upon which the game is finished. If zero, the game should last forever */
	public static int pointLimit;

	/** The name of player number one. */
	public static String player1Name;

	/** The name of player number two. */
	public static String player2Name;

	/** The background colour of the theme easter egg. */
	public static String easterEggColor;

	/** Set to true when the game screen is created */
	public static boolean gameReady;

	/** Is true, if sound effects should be played by the application. */
	public static boolean soundsOn;

	public static boolean limitExists;

	/** Is true, if Google Play Games is turned on. */
	public static boolean playGamesEnabled;

	/** Is true, if the battery saver gives the screens a black background. */
	public static boolean batterySaver;

	/** Is true, if the theme easter egg colours the help screen. */
	public static boolean themeEasterEgg;

	/** General timer to be set at the beginning of the game */
	Timer timer = new Timer();

	/** The field where players can enter their solution. */
	TextView txtSubmit;

	Button btnAdd, btnSub, btnMult, btnDiv, btnLPar, btnRPar, player1, player2;
	/**
	 * In single-player, points2 shows the clock instead of a score.
	 */
	TextView points1, points2;
	/**
	 * 0 while nobody has claimed the round; 1 or 2 for the player who touched first.
	 */
	private int selectedPlayer;
	/**
	 * 1 while the current round waits for an answer, 0 once it is resolved.
	 */
	private int unanswered;
	/**
	 * Rounds dealt so far, including the current one.
	 */
	private int roundCount;
	/**
	 * Equals roundCount until the round's first scored answer.
	 */
	private int scoringRound;
	/**
	 * 1 or 2 when that player's solution was accepted, -1 or -2 when it was declined, and 0
	 * otherwise.
	 */
	private int whoAccepted;
	/**
	 * elapsedSeconds at the moment the round was dealt.
	 */
	private int roundStartTime;

	/* Shows the home button in the action bar on devices that have one. */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) // API 11
	private void enableHomeUp_API14() {
		// getActionBar exists from API 11 on, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/* Removes the home button from the action bar on devices that have one. */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) // API 11
	private void disableHomeUp_API14() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_game_play);
		setTitle(getResources().getString(R.string.title_activity_display_game_play));
		enableHomeUp_API14();
		startClock();
		selectedPlayer = 0;
		unanswered = 1;
		roundCount = 0;
		DisplayGamePlay.elapsedSeconds = 0;
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnSub = (Button) findViewById(R.id.btnSub);
		btnMult = (Button) findViewById(R.id.btnMult);
		btnDiv = (Button) findViewById(R.id.btnDiv);
		btnLPar = (Button) findViewById(R.id.btnLPar);
		btnRPar = (Button) findViewById(R.id.btnRPar);
		player1 = (Button) findViewById(R.id.p1Button);
		player2 = (Button) findViewById(R.id.p2Button);
		points1 = (TextView) findViewById(R.id.points1);
		points2 = (TextView) findViewById(R.id.points2);
		points1.setText("0");
		points2.setText("0");
		DisplayGamePlay.gameReady = true;
		// Resets the per-game counters 1 to 4. The remaining entries hold totals and records that
		// saveStats persists.
		DisplayStats.stats[1]=0;// correct answers
		DisplayStats.stats[2]=0;// incorrect Answers
		DisplayStats.stats[3]=0;// missed no-sol cases
		DisplayStats.stats[4]=0;// Answer Streak (negative during the wrong ans)
		TextView timeTxt2 = (TextView) findViewById(R.id.timeDisplay2);
		// Must run before the timer display is set below, because it can change timerMode.
		refreshPlayerLabels();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Screen won't turn off, even when idle

		if (gameMode ==1) {
			if (timerMode ==2 || timerMode ==3) {
//				set counter to limit
				points2.setText(Integer.toString(timeLimit));
			}
		}
		if (gameMode >1) {
			if (timerMode ==2 || timerMode ==3) {
//				set counter to limit
				timeTxt2.setText(Integer.toString(timeLimit));
			}
		}

		player1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View vw, MotionEvent ev) {
				// The first player to touch claims the round. Further touches are ignored until
				// newCards resets selectedPlayer to 0.
				if (selectedPlayer==0) {
					selectedPlayer=1;
					if (DisplayGamePlay.soundsOn) SoundPlayer.playSound(getApplicationContext(), R.raw.ding1);
					toggleDecider();
					TextView solText = (TextView) findViewById(R.id.cards);
					solText.setVisibility(View.VISIBLE);
					solText.setTextSize(30);
					solText.setText(DisplayGamePlay.player1Name);
					solText.append(" "+getResources().getString(R.string.suggest));
				}
				vw.performClick();
				// Returning false leaves the event to the button's normal handling.
				return false;
			}
		});

		player2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View vw, MotionEvent ev) {
				if (selectedPlayer==0) {
					selectedPlayer=2;
					if (DisplayGamePlay.soundsOn) SoundPlayer.playSound(getApplicationContext(), R.raw.ding1);
					toggleDecider();
					TextView solText = (TextView) findViewById(R.id.cards);
					solText.setVisibility(View.VISIBLE);
					solText.setTextSize(30);
					solText.setText(DisplayGamePlay.player2Name);
					solText.append(" "+getResources().getString(R.string.suggest));
				}
				vw.performClick();
				return false;
			}
		});
		// Must stay last. newCards assigns txtSubmit, which the entry buttons and backspace use,
		// and it deals the first round.
		newCards(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.display_game_play, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The home button acts as back.
		case android.R.id.home:				super.onBackPressed();
		return true;
		case R.id.action_settings:			openSettings();
		return true;
		case R.id.action_sounds:
			if (item.isChecked()) {item.setChecked(false); DisplayGamePlay.this.setSounds(false); return true;}
			else {item.setChecked(true); DisplayGamePlay.this.setSounds(true); return true;}
		case R.id.action_help:				openHelp();
		return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_sounds).setChecked(DisplayGamePlay.soundsOn);
		return true;
	}

	/**
	 * Persists the choice under "sounds" in the default preferences and also sets the static flag.
	 */
	@SuppressLint("ApplySharedPref") public void setSounds(boolean bool) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		DisplayGamePlay.soundsOn = bool;
		editor.putBoolean("sounds",bool);
		editor.commit();
		return;
	}

	public void accept(View v) {
		toggleDecider();
		addPoints(2);
		TextView solText = (TextView) findViewById(R.id.cards);
		solText.setText(getResources().getString(R.string.sol_accepted));
		// whoAccepted records the verdict so undo can reverse exactly those two points: positive
		// for accepted, negative for declined.
		if (selectedPlayer==1) {
			whoAccepted=1;
		}
		else if (selectedPlayer==2) {
			whoAccepted=2;
		}
		Button btnUndo = (Button) findViewById(R.id.undoButton);
		btnUndo.setVisibility(View.VISIBLE);
		return ;
	}

	public void addA(View view) {
		txtSubmit.append(Integer.toString(cardA));
	}
	public void addAdd(View view) {
		txtSubmit.append("+");
	}
	public void addB(View view) {
		txtSubmit.append(Integer.toString(cardB));
	}
	public void addC(View view) {
		txtSubmit.append(Integer.toString(cardC));
	}
	public void addD(View view) {
		txtSubmit.append(Integer.toString(cardD));
	}
	public void addDiv(View view) {
		txtSubmit.append("/");
	}
	public void addLPar(View view) {
		txtSubmit.append("(");
	}
	public void addMult(View view) {
		txtSubmit.append("*");
	}
	public void addRPar(View view) {
		txtSubmit.append(")");
	}
	public void addSub(View view) {
		txtSubmit.append("-");
	}

	public void startClock() {

	      final Handler handler = new Handler(); // Posts the timer ticks to the UI thread
	      TimerTask timerTask = new TimerTask() {
	          @Override
	          public void run() {
	                handler.post(new Runnable() {
	                      @Override
	                      public void run() {
	                          // elapsedSeconds is static and runs across all rounds of the game.
	                          // It pauses only while the timer is cancelled.
	                          DisplayGamePlay.elapsedSeconds++;
	                          Button newCardsBtn = (Button) findViewById(R.id.newCardsButton);
	                          TextView timeTxt1 = null;
	                          // Single-player shows the clock in the second score label, and
	                          // multi-player uses timeDisplay2. Any other gameMode skips both the
	                          // display and the button update.
	                          if (DisplayGamePlay.gameMode == 1) timeTxt1 = points2;
	                          else if (DisplayGamePlay.gameMode > 1) timeTxt1 = (TextView) findViewById(R.id.timeDisplay2);
	                          if (timeTxt1==null) return;
	                          // Mode 1 counts up; mode 2 counts down; mode 3 counts down every ten seconds and during the last ten
	                          if (DisplayGamePlay.timerMode==1){
	                        	  timeTxt1.setText(Integer.toString(DisplayGamePlay.elapsedSeconds));
	                          }
	                          else if ((DisplayGamePlay.timerMode==2 && DisplayGamePlay.timeLimit!=0)
	                        		  || (DisplayGamePlay.timerMode==3 && DisplayGamePlay.timeLimit!=0
	                        		  			&& (DisplayGamePlay.timeLimit - DisplayGamePlay.elapsedSeconds<=10
	                        		  			|| (DisplayGamePlay.timeLimit - DisplayGamePlay.elapsedSeconds)%10==0)))
	                        		  	{
	                        		  				// Example with timeLimit 60 in mode 3: it shows 50,
	                        		  				// 40, 30, 20, 10, then every second down to 0. After
	                        		  				// that, negative values follow until the round ends.
	                        		  				timeTxt1.setText(Integer.toString(
	                        		  						DisplayGamePlay.timeLimit - DisplayGamePlay.elapsedSeconds));
	                          }
	                          else if (DisplayGamePlay.timerMode==3 && DisplayGamePlay.timeLimit==0
	                        		  			&& (DisplayGamePlay.timeLimit - DisplayGamePlay.elapsedSeconds)%10==0) {
                        		  				// Mode 3 without a time limit shows the elapsed time
                        		  				// every ten seconds. Java's % yields 0 for negative
                        		  				// multiples of ten, e.g. -20 % 10.
                        		  				timeTxt1.setText(Integer.toString(DisplayGamePlay.elapsedSeconds));
	                          }
	                          // Ticks only relabel the button. The game ends when the button is
	                          // pressed and newCards calls finishGame.
	                          if (DisplayGamePlay.this.isGameOver()) newCardsBtn.setText(getResources().getString(R.string.button_endGame));
	                          else newCardsBtn.setText(getResources().getString(R.string.button_newCards));
	                	  } // end public void run()
	                }); // end handler.post()
	          } // end method run()
	      }; // end TimerTask
	      // The first tick comes one second after scheduling, then one every second. A cancelled
	      // Timer cannot be rescheduled, so callers create a new Timer before calling this.
	      timer.schedule(timerTask, 1000, 1000);
	}

	public void buttonBackspace(View view) {
		StringBuilder currentTxt = null;
		String newTxt = null;
		// On empty input newTxt stays null, which leaves the field empty.
		if (txtSubmit.getText().length()>0) {
		currentTxt = new StringBuilder(txtSubmit.getText());
		currentTxt.deleteCharAt(txtSubmit.getText().length()-1);
		newTxt = currentTxt.toString();
		}
		txtSubmit.setText(newTxt);
	}

	public void showCards() {
		Button button_A = (Button) findViewById(R.id.CardA);
		button_A.setVisibility(View.VISIBLE);
		Button button_B = (Button) findViewById(R.id.CardB);
		button_B.setVisibility(View.VISIBLE);
		Button button_C = (Button) findViewById(R.id.CardC);
		button_C.setVisibility(View.VISIBLE);
		Button button_D = (Button) findViewById(R.id.CardD);
		button_D.setVisibility(View.VISIBLE);
		button_A.setText(Integer.toString(cardA));
		button_B.setText(Integer.toString(cardB));
		button_C.setText(Integer.toString(cardC));
		button_D.setText(Integer.toString(cardD));
		return;
	}

	public void checkSolution(View view) {
		TextView answerTxt = (TextView) findViewById(R.id.cards);
		String solution = txtSubmit.getText().toString();
		String responseTxt ="";
		int[] cards = new int[] {cardA,cardB,cardC,cardD};
		Boolean accepted = false;
		Boolean matches = false;
		int solutionCount = Game24Solver.solve(cardA, cardB, cardC, cardD);
		// A result of 0 from solve means the cards have no solution. stats[3] is counted on every
		// submission for such cards.
		if (solutionCount==0) DisplayStats.stats[3]++; //missed no-solution OR good recognition
		// With unsolvable cards, an empty entry is the correct answer. It resolves the round with
		// no points and no streak change.
		if (solutionCount==0 && solution.length()==0) { // no solution, no entry
			responseTxt = getResources().getString(R.string.correct_no_sol);
			unanswered=0;
		}
		else  {
			matches = GameSolver.matchesNumbers(solution,cards);
			if (solution.length()>0) { // some entry
				if (matches) { // uses the correct numbers
					// Closes one missing parenthesis, and only when no ')' is present at all.
					// "(3+5" becomes "(3+5)", while "((3+5)" is left as it is.
					if (solution.contains("(") && !solution.contains(")")) solution += ")" ;
					txtSubmit.setText(solution);
					accepted = GameSolver.isCorrectAnswer(solution);
				} //  end correct numbers
			} // end some entry
			// The literal entry "24" gets its own message ahead of the other checks. Scoring below
			// still depends only on matches and accepted.
			if (solution.equals("24")) responseTxt = "Clever, but wrong!";
			else if (! matches) responseTxt = getResources().getString(R.string.invalid);
			else if (! accepted) responseTxt = getResources().getString(R.string.not24);
			else if (accepted && matches) {
				responseTxt = getResources().getString(R.string.correct);
				// Only the first scored answer of a round counts. Later submissions still get a
				// response text but leave stats and points alone.
				if (scoringRound==roundCount) {
					DisplayStats.stats[1]++; // selected correct answers
					// stats[4] is a signed streak: positive counts consecutive correct answers,
					// negative counts consecutive wrong ones. Switching sign restarts it at 1 or
					// -1. stats[20] keeps the longest positive run and stats[21] the most negative
					// one.
					if (DisplayStats.stats[4]>=0) {
						DisplayStats.stats[4]++; // extended correct answer streak
						if (DisplayStats.stats[4]>DisplayStats.stats[20])  DisplayStats.stats[20]=(DisplayStats.stats[4]); }
					else DisplayStats.stats[4]=(1); // set to correct answer, streak one
					// Seconds taken for this round. stats[22] keeps the fastest, with 0 meaning
					// none is recorded yet. Example: dealt at 40 and solved at 52 gives 12.
					int solvingTime = elapsedSeconds-roundStartTime;
					if (solvingTime <0) solvingTime = - solvingTime;
					if (solvingTime < DisplayStats.stats[22] || DisplayStats.stats[22]==0) DisplayStats.stats[22]=solvingTime;
					// Only single-player gains points here. In multi-player, points come from
					// accept and decline.
					if (gameMode==1) {
						addPoints(2);
					} // end gameMode==1
					scoringRound++;
			} // end scoringRound==roundCount
				unanswered=0;
			}
			// Same one-answer gate for wrong answers. An empty entry on solvable cards also lands
			// here, because matches and accepted stay false.
			if ( (matches==false || accepted==false) && scoringRound==roundCount) {
				DisplayStats.stats[2]++; // wrong answer was given
				if (DisplayStats.stats[4]<=0) {
					DisplayStats.stats[4]--; // extended incorrect answer streak
					if (DisplayStats.stats[4]<DisplayStats.stats[21])  DisplayStats.stats[21]=(DisplayStats.stats[4]); }
				else DisplayStats.stats[4]= (-1); // set to incorrect answer, streak minus one
				addPoints(-2);
				scoringRound++;
				unanswered=0;
			}
		}
		answerTxt.setVisibility(View.VISIBLE);
		answerTxt.setTextSize(30);
		answerTxt.setText(responseTxt);
		return;
	}

	public boolean isGameOver() {
		// A zero limit disables its check. The score labels are parsed, so they must hold
		// integers; in single-player points2 shows the clock, not a score.
		if (DisplayGamePlay.elapsedSeconds>=DisplayGamePlay.timeLimit && DisplayGamePlay.timeLimit !=0) return true;
		if (roundCount>=roundLimit && roundLimit!=0) return true;
		if (Integer.parseInt(points1.getText().toString())>=pointLimit && pointLimit!=0) return true;
		if (gameMode>1 && Integer.parseInt(points2.getText().toString())>=pointLimit && pointLimit!=0) return true;
		return false;
	}

	public void decline(View v) {
		toggleDecider();
		addPoints(-2);
		TextView solText = (TextView) findViewById(R.id.cards);
		solText.setText(getResources().getString(R.string.sol_declined));
		if (selectedPlayer==1) {
			whoAccepted=-1;
		}
		else if (selectedPlayer==2) {
			whoAccepted=-2;
		}
		Button btnUndo = (Button) findViewById(R.id.undoButton);
		btnUndo.setVisibility(View.VISIBLE);
		return;
	}

	public void addPoints(int points) {
		TextView txtPlayer =null;
		// In single-player nobody is selected, so points go to player one and points2 stays free
		// for the clock. In multi-player with nobody selected, nothing changes.
		if ((selectedPlayer==1 || (selectedPlayer==0 && gameMode==1)))
			txtPlayer = points1;
		else if (selectedPlayer==2) {
			txtPlayer = points2;
		}
		else return;
		// The label text is the score store, so it must hold an integer for parseInt.
		txtPlayer.setText(Integer.toString(
				Integer.parseInt(txtPlayer.getText().toString())+points));
		return;
	}

	public void toggleDecider() {
		Button btnAccept = (Button) findViewById(R.id.acceptButton);
		Button btnDecline = (Button) findViewById(R.id.declineButton);
		TextView txtDecide = (TextView) findViewById(R.id.decider);
		// Flips the decision panel based on the decider text's visibility. If that text is
		// INVISIBLE, nothing changes.
		if (txtDecide.getVisibility()==View.GONE) {
			txtDecide.setVisibility(View.VISIBLE);
			btnAccept.setVisibility(View.VISIBLE);
			btnDecline.setVisibility(View.VISIBLE);
			return;
		}
		if (txtDecide.getVisibility()==View.VISIBLE) {
			txtDecide.setVisibility(View.GONE);
			btnAccept.setVisibility(View.GONE);
			btnDecline.setVisibility(View.GONE);
			return;
		}
		return;
	}

	public void finishGame() {
		timer.cancel();
		hideGameControls();
		int score1 = Integer.parseInt(points1.getText().toString());
		int score2 = Integer.parseInt(points2.getText().toString());
		String congrats = getResources().getString(R.string.congratulations);
		String winner = getResources().getString(R.string.Noone);
		if (score1>score2 && gameMode>1) winner = DisplayGamePlay.player1Name;
		else if (score2>score1 && gameMode>1) winner = DisplayGamePlay.player2Name;
		String toptxt = null;
		String wintxt = null;
		String msgtxt = null;
		// The congratulation is swapped when player one, or in mode 2 player two, ended with zero
		// or fewer points.
		if (score1 <=0||(score2 <=0&& gameMode==2))  congrats =getResources().getString(R.string.do_better);
		if (gameMode==1){
			wintxt = "";
			toptxt = congrats+",\n"+DisplayGamePlay.player1Name+"!";
			msgtxt = getResources().getString(R.string.You);
		}
		else {
			wintxt = "\n\n"+winner+" "+getResources().getString(R.string.won)+"!";
			msgtxt = DisplayGamePlay.player1Name;
			toptxt = congrats+"!";
		}
		// stats[7] to stats[9] hold this game's score, seconds and rounds. saveStats adds them to
		// the totals, so they must be set before it runs.
		DisplayStats.stats[7]=Integer.parseInt(points1.getText().toString());
		DisplayStats.stats[8]=elapsedSeconds;
		DisplayStats.stats[9]=roundCount;
		// saveStats raises the stored high score, so the comparison is made before it runs.
		boolean newHighscore = DisplayStats.stats[7] > DisplayStats.stats[18] && gameMode ==1;
		saveStats();
		Button mainMenuBtn = (Button) findViewById(R.id.mainMenuButton);
		mainMenuBtn.setVisibility(View.VISIBLE);
		Button newRoundBtn = (Button) findViewById(R.id.newCardsButton);
		newRoundBtn.setVisibility(View.GONE);
		TextView answerTxt = (TextView) findViewById(R.id.cards);
		answerTxt.setMaxLines(100);
		answerTxt.setText(toptxt
				+wintxt+"\n\n"
				+msgtxt+" "+getResources().getString(R.string.achieved)+" "
					+points1.getText().toString() + " "+getResources().getString(R.string.points));
		if (gameMode==1){
			answerTxt.append("\n"+getResources().getString(R.string.in)+" "
					+ elapsedSeconds + " "+getResources().getString(R.string.seconds));
			int accuracy = 0;
			// Integer percent, truncated: 2 correct and 1 incorrect give 66.
			if (DisplayStats.stats[1]+DisplayStats.stats[2]!=0) accuracy = (int) (100.0*DisplayStats.stats[1]/(DisplayStats.stats[1]+DisplayStats.stats[2]));
			answerTxt.append("\n\nCorrect answers: "+DisplayStats.stats[1]
					+ "\nIncorrect answers: "+DisplayStats.stats[2]
					+"\nAccuracy: "+ Integer.toString(accuracy)+"%");

		}
		else if (gameMode >1) {
			answerTxt.append("\n\n"+DisplayGamePlay.player2Name+" "+getResources().getString(R.string.achieved)+" "
					+points2.getText().toString() + " "+getResources().getString(R.string.points));
		}
		if (newHighscore) {
			answerTxt.append("\n\n"+getResources().getString(R.string.new_highscore));
		}
	}

	public void hideGameControls() {
		txtSubmit.setVisibility(View.GONE);
		Button btnSubmit = (Button) findViewById(R.id.submitButton);
		btnSubmit.setVisibility(View.GONE);
		if (gameMode == 2) {
			player1.setVisibility(View.GONE);
			player2.setVisibility(View.GONE);
		}
		Button btnGiveUp = (Button) findViewById(R.id.giveupButton);
		btnGiveUp.setVisibility(View.GONE);
		Button button_A = (Button) findViewById(R.id.CardA);
		button_A.setVisibility(View.GONE);
		Button button_B = (Button) findViewById(R.id.CardB);
		button_B.setVisibility(View.GONE);
		Button button_C = (Button) findViewById(R.id.CardC);
		button_C.setVisibility(View.GONE);
		Button button_D = (Button) findViewById(R.id.CardD);
		button_D.setVisibility(View.GONE);
		Button btnBackspace = (Button) findViewById(R.id.btnBckspc);
		btnBackspace.setVisibility(View.GONE);
		Button btnAccept = (Button) findViewById(R.id.acceptButton);
		Button btnDecline = (Button) findViewById(R.id.declineButton);
		btnAccept.setVisibility(View.GONE);
		btnDecline.setVisibility(View.GONE);
		TextView txtDecide = (TextView) findViewById(R.id.decider);
		txtDecide.setVisibility(View.GONE);
		TextView txtTimer2 = (TextView) findViewById(R.id.timeDisplay2);
		txtTimer2.setVisibility(View.GONE);
		Button btnUndo = (Button) findViewById(R.id.undoButton);
		btnUndo.setVisibility(View.GONE);
		btnAdd.setVisibility(View.GONE);
		btnSub.setVisibility(View.GONE);
		btnMult.setVisibility(View.GONE);
		btnDiv.setVisibility(View.GONE);
		btnLPar.setVisibility(View.GONE);
		btnRPar.setVisibility(View.GONE);
		points1.setVisibility(View.GONE);
		points2.setVisibility(View.GONE);
	}

	public void giveUp(View view) {
		// The clock stays stopped until newCards starts a new Timer.
		timer.cancel();
		String [] cards = new String[5];
		cards[0] = Integer.toString(cardA);
		cards[1] = Integer.toString(cardB);
		cards[2] = Integer.toString(cardC);
		cards[3] = Integer.toString(cardD);
		String [] solutions = Game24Solver.solveFromStrings(cards,false);
		TextView answerTxt = (TextView) findViewById(R.id.cards);
		answerTxt.setVisibility(View.VISIBLE);
		answerTxt.setMaxLines(100);
		answerTxt.setTextSize(30);
		hideGameControls();
		answerTxt.setText(solutions[0]+" Solutions found\n");
		// solutions[0] holds the count, or "No" when none exist. Solutions follow until the first
		// null.
		for (int i=1;i<solutions.length && solutions[i]!=null;i++) {
			answerTxt.append("\n"+solutions[i]);
		} // end for
		// Unsolvable cards resolve the round, so the next deal applies no penalty. Giving up on
		// solvable cards leaves unanswered at 1, and the round is charged as a wrong answer at the
		// next deal.
		if (solutions[0].equals("No")) {
			unanswered=0;
		}
		disableHomeUp_API14();
		return;
	}

	@SuppressLint("ApplySharedPref") public void saveStats() {
		SharedPreferences settings = getSharedPreferences("24Stats", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (gameMode==1) {
			DisplayStats.stats[11]+=DisplayStats.stats[9]; // total rounds
			DisplayStats.stats[12]+=DisplayStats.stats[8]; // total time played
			DisplayStats.stats[13]+=DisplayStats.stats[7]; // total points
			DisplayStats.stats[14]+=DisplayStats.stats[1]; // correct answers
			DisplayStats.stats[15]+=DisplayStats.stats[2]; // incorrect answers
			DisplayStats.stats[16]+=DisplayStats.stats[3]; // missed no-sol cases
			// Lifetime accuracy from the accumulated counts, e.g. 30 correct and 10 incorrect give
			// 75.
			if (DisplayStats.stats[14]+DisplayStats.stats[15]!=0)
				DisplayStats.stats[17]=(int) (100.0*DisplayStats.stats[14]/(DisplayStats.stats[14]+DisplayStats.stats[15]));
			// stats[19] keeps the seconds of the game that set the high score.
			if (DisplayStats.stats[7]>DisplayStats.stats[18]) { // new high score?
				DisplayStats.stats[18]=DisplayStats.stats[7];
				DisplayStats.stats[19]=DisplayStats.stats[8];
			}
		}
		else if (gameMode >1) {
			DisplayStats.stats[31]+=DisplayStats.stats[9]; // total rounds
			DisplayStats.stats[32]+=DisplayStats.stats[8]; // total time played
			DisplayStats.stats[33]+=DisplayStats.stats[7]+Integer.parseInt(points2.getText().toString()); // total points
				}
		// Every entry is written under "stats" plus its index, and commit writes synchronously.
		for (int i=0;i<DisplayStats.stats.length;i++) {
			editor.putInt("stats"+i, DisplayStats.stats[i]);
		}
		editor.commit();
	}

	public void openSettings() {
		Intent intent = new Intent(this, DisplaySettings.class);
		startActivity(intent);
		return;
	}

	public void openHelp() {
		Intent intent = new Intent(this, DisplayHelp.class);
		startActivity(intent);
		return;
	}

	public void mainMenu(View view) {
		this.finish();
		return ;
	}

	public void refreshPlayerLabels() {
		// Keeps timerMode consistent with timeLimit. A limit turns counting up into counting down,
		// and no limit turns counting down into counting up. Mode 3 is left as it is.
		if (DisplayGamePlay.timeLimit!=0 && DisplayGamePlay.timerMode==1) DisplayGamePlay.timerMode=2;
		else if (DisplayGamePlay.timeLimit==0 && DisplayGamePlay.timerMode==2) DisplayGamePlay.timerMode=1;
		player1.setText(DisplayGamePlay.player1Name);
		player2.setText(DisplayGamePlay.player2Name);
	}

	public void newCards(View view) {
		enableHomeUp_API14();
		// A cancelled Timer cannot be reused, so a new one restarts the clock for each round.
		// Ticks therefore fall one second after each deal.
		timer.cancel();
		timer = new Timer();
		startClock();
		if (isGameOver()) {
			finishGame();
			return;
		}
		// Each card is 1 to 10: Math.random()*10 lies in [0, 10), is truncated to 0..9, and one is
		// added.
		cardA = (int) (Math.random()*10)+1;
		cardB = (int) (Math.random()*10)+1;
		cardC = (int) (Math.random()*10)+1;
		cardD = (int) (Math.random()*10)+1;
		selectedPlayer=0;
		whoAccepted=0;
		roundCount++;
		// Opens the one-answer gate. Only while scoringRound equals roundCount does an answer
		// change stats and points, and the first scored answer increments scoringRound.
		scoringRound=roundCount;
		TextView answerTxt = (TextView) findViewById(R.id.cards);
		answerTxt.setVisibility(View.VISIBLE);
		answerTxt.setMaxLines(1);
		answerTxt.setTextSize(30);
		if (gameMode==1) answerTxt.setText(getResources().getString(R.string.enter_sol));
		else answerTxt.setText(getResources().getString(R.string.find_sol));
		showCards();
		Button mainMenuBtn = (Button) findViewById(R.id.mainMenuButton);
		mainMenuBtn.setVisibility(View.GONE);
		Button newRoundBtn = (Button) findViewById(R.id.newCardsButton);
		newRoundBtn.setVisibility(View.VISIBLE);
		Button btnAccept = (Button) findViewById(R.id.acceptButton);
		Button btnDecline = (Button) findViewById(R.id.declineButton);
		btnAccept.setVisibility(View.GONE);
		btnDecline.setVisibility(View.GONE);
		TextView timeTxt2 = (TextView) findViewById(R.id.timeDisplay2);
		TextView txtDecide = (TextView) findViewById(R.id.decider);
		txtDecide.setVisibility(View.GONE);
		Button btnUndo = (Button) findViewById(R.id.undoButton);
		btnUndo.setVisibility(View.GONE);
		txtSubmit = (TextView) findViewById(R.id.submit);
		txtSubmit.setText("");
		txtSubmit.setVisibility(View.VISIBLE);
		Button btnSubmit = (Button) findViewById(R.id.submitButton);
		if (gameMode == 1) {
			player1.setVisibility(View.GONE);
			player2.setVisibility(View.GONE);
			timeTxt2.setVisibility(View.GONE);
		}
		else if (gameMode == 2) {
			player1.setVisibility(View.VISIBLE);
			player2.setVisibility(View.VISIBLE);
			timeTxt2.setVisibility(View.VISIBLE);
		}
		btnSubmit.setVisibility(View.VISIBLE);
		Button btnGiveUp = (Button) findViewById(R.id.giveupButton);
		btnGiveUp.setVisibility(View.VISIBLE);
		Button btnBackspace = (Button) findViewById(R.id.btnBckspc);
		btnBackspace.setVisibility(View.VISIBLE);
		btnAdd.setVisibility(View.VISIBLE);
		btnSub.setVisibility(View.VISIBLE);
		btnMult.setVisibility(View.VISIBLE);
		btnDiv.setVisibility(View.VISIBLE);
		btnLPar.setVisibility(View.VISIBLE);
		btnRPar.setVisibility(View.VISIBLE);
		points1.setVisibility(View.VISIBLE);
		points2.setVisibility(View.VISIBLE);
		// Start of the round, used for the solving time in checkSolution.
		roundStartTime=elapsedSeconds;
		if (gameMode==1 && timerMode==0){
			points2.setVisibility(View.GONE);
		}

		// Counts the new cards toward stats[3] when they have no solution. Otherwise, if the
		// previous round was still waiting for an answer (unanswered 1) and this is not the first
		// round, that round is charged as a wrong answer with minus two points.
		Boolean nosolutionFound = Game24Solver.solve(cardA, cardB, cardC, cardD)==0;
		if (nosolutionFound) DisplayStats.stats[3]++;
		else if (unanswered ==1 && roundCount!=1) {
			DisplayStats.stats[2]++; // wrong answer was given
			addPoints(-2);
			if (DisplayStats.stats[4]<=0) {
				DisplayStats.stats[4]--; // extended incorrect answer streak
				if (DisplayStats.stats[4]<DisplayStats.stats[21])  DisplayStats.stats[21]=(DisplayStats.stats[4]); }
			else DisplayStats.stats[4]= (-1); // set to incorrect answer, streak minus one
		}
		// Marks the new round as unanswered. checkSolution and giveUp set unanswered to 0 once a
		// round is resolved, which spares it the penalty above.
		unanswered=1; // It waits for an answer.
		return ;
	}

	public void undo(View v) {
		// Shows the decider again and reverses the two points that accept gave or decline took.
		toggleDecider();
		if (whoAccepted==1 || whoAccepted==2) addPoints(-2);
		if (whoAccepted ==-1 || whoAccepted ==-2) addPoints(2);
		TextView solText = (TextView) findViewById(R.id.cards);
		if (selectedPlayer==1) {solText.setText(DisplayGamePlay.player1Name);}
		else if (selectedPlayer==2) {solText.setText(DisplayGamePlay.player2Name);}
		solText.append(" "+getResources().getString(R.string.suggest));
		Button btnUndo = (Button) findViewById(R.id.undoButton);
		btnUndo.setVisibility(View.GONE);
	}

	@Override
	public void onPause(){
		super.onPause();
		// Stops the clock while the screen is not in front. elapsedSeconds does not advance again
		// until onResume.
		timer.cancel();
	} //end onPause()

	@Override
	public void onResume(){
		super.onResume();
		// onResume also follows onCreate, so the timer started there is cancelled first to keep a
		// single timer ticking.
		timer.cancel();
		timer = new Timer();
		startClock();
	} //end onResume()


} //====================== end of class ======================================================================
