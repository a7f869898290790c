package com.google.android.gms.games;

import android.content.Intent;

import com.google.a.a.a.a_2;

/**
 * Stand-in for the Play Games entry points, which no registry serves: h gives the achievements
 * screen's intent, k the leaderboards screen's. No activity answers them here.
 */
public class b_2 {

	public static final Screen h = new Screen("b_2.achievements");

	public static final Screen k = new Screen("b_2.leaderboards");

	public static class Screen {
		private final String action;

		Screen(String action) {
			this.action = action;
		}

		public Intent a(a_2.Client client) {
			return new Intent(action);
		}
	}
}
