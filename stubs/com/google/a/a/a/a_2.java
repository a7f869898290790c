package com.google.a.a.a;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Play Games sign-in base activity, which no registry serves. There is no Play
 * Games service here: a sign-in that the user asks for succeeds at once, and the signed-in state
 * lasts for the process, across screens.
 */
public abstract class a_2 extends FragmentActivity {

	private static boolean signedIn;

	private final Helper helper = new Helper();

	private final Client client = new Client();

	/** Stands for the sign-in helper. */
	public static class Helper {
		/**
		 * Takes the number of automatic sign-in attempts. Automatic sign-in needs the service, so
		 * none is made.
		 */
		public void b(int attempts) {
		}
	}

	/** Stands for the connection to the service, which the screens hand to b_2. */
	public static class Client {
	}

	public Helper a() {
		return helper;
	}

	public Client b() {
		return client;
	}

	/** Whether the player is signed in. */
	public boolean c() {
		return signedIn;
	}

	/** A sign-in that the user asked for: it succeeds at once and reports it through g(). */
	public void d() {
		signedIn = true;
		g();
	}

	/** Signs out. */
	public void e() {
		signedIn = false;
	}

	/** Called when a sign-in failed. */
	public abstract void f();

	/** Called when a sign-in succeeded. */
	public abstract void g();
}
