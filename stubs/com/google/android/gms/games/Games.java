// Stand-in for Google Play Games services (play-services-games, not served here, and its games
// server): clients bound to the signed-in account, kept on this device.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
  private Games() {}

  public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
    return new LeaderboardsClient();
  }

  public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
    return new PlayersClient(account);
  }
}
