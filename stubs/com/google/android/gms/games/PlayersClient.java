// Stand-in for Play Games' PlayersClient (play-services-games, not served here): the current player
// is the signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
  private final GoogleSignInAccount account;

  PlayersClient(GoogleSignInAccount account) {
    this.account = account;
  }

  public Task<Player> getCurrentPlayer() {
    return Tasks.forResult(new Player(account.getDisplayName()));
  }
}
