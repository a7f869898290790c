package org.cyvevel.game24;

import android.os.Bundle;

/**
 * The multi-player game screen. Face to face, player two's button and score are turned toward the
 * player across the table.
 */
public class Display2Player extends DisplayGamePlay {

	/** Set by PreferenceLoader from "f2f": false while the players sit face to face. */
	public static boolean sideBySide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The mode must be set before DisplayGamePlay.onCreate reads it.
		DisplayGamePlay.gameMode = 2;
		super.onCreate(savedInstanceState);
		if (!sideBySide) {
			player2.setRotation(180);
			points2.setRotation(180);
		}
	}
}
