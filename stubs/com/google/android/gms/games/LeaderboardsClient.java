// Stand-in for Play Games' LeaderboardsClient (play-services-games, not served here): in place of
// the games server, each leaderboard keeps the best score submitted to it in this process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
  public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

  /** Best score per leaderboard id. */
  public static final Map<String, Long> scores = new HashMap<>();

  public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
    scores.merge(leaderboardId, score, Math::max);
    return Tasks.forResult(null);
  }

  public Task<Intent> getAllLeaderboardsIntent() {
    return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
  }
}
