// Stand-in for Play Games' Player (play-services-games, not served here).
package com.google.android.gms.games;

public class Player {
  private final String displayName;

  Player(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
