package org.cyvevel.game24;

import android.os.Bundle;

/**
 * The single-player game screen.
 */
public class Display1Player extends DisplayGamePlay {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The mode must be set before DisplayGamePlay.onCreate reads it.
		DisplayGamePlay.gameMode = 1;
		super.onCreate(savedInstanceState);
	}
}
