package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games entry points, which no registry serves: the intents of the
 * achievements and leaderboards screens. No activity answers them here.
 */
public class Games {

	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("Games.achievements");
		}
	}

	public static class LeaderboardsApi {
		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("Games.leaderboards");
		}
	}
}
