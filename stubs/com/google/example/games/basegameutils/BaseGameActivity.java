package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in base activity, which no registry serves. There is no Play
 * Games service here: a sign-in that the user asks for succeeds at once, and the signed-in state
 * lasts for the process, across screens.
 */
public abstract class BaseGameActivity extends FragmentActivity {

	private static boolean signedIn;

	private final GameHelper helper = new GameHelper();

	/** Stands for the sign-in helper. */
	public static class GameHelper {
		/** Automatic sign-in needs the service, so none is made. */
		public void setMaxAutoSignInAttempts(int attempts) {
		}
	}

	public GameHelper getGameHelper() {
		return helper;
	}

	/** The connection to the service, which the screens hand to Games; there is no service here. */
	public GoogleApiClient getApiClient() {
		return null;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** A sign-in that the user asked for: it succeeds at once and reports it. */
	public void beginUserInitiatedSignIn() {
		signedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
