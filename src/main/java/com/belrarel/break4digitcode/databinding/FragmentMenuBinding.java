/*
 * Binds the menu layout's views: the ad banner, the two score labels, four buttons and the sign-in
 * button. inflate reads the layout and defers to bind. bind looks up the eight children in a fixed
 * order and either builds the binding from all of them or throws with the resource name of the
 * first one it could not find.
 */
package com.belrarel.break4digitcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;
import com.belrarel.break4digitcode.R;

/**
 * Holds the views of R.layout.fragment_menu.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView averageScore;

  @NonNull
  public final Button btnHowToPlay;

  @NonNull
  public final Button btnLeaderboards;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final Button btnStartGame;

  @NonNull
  public final TextView highScore;

  @NonNull
  public final SignInButton signInButton;

  private FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull TextView averageScore, @NonNull Button btnHowToPlay, @NonNull Button btnLeaderboards,
      @NonNull Button btnSignOut, @NonNull Button btnStartGame, @NonNull TextView highScore,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.averageScore = averageScore;
    this.btnHowToPlay = btnHowToPlay;
    this.btnLeaderboards = btnLeaderboards;
    this.btnSignOut = btnSignOut;
    this.btnStartGame = btnStartGame;
    this.highScore = highScore;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order written, so when several views are absent the exception names the
    // first of them, starting from adView.
    missingId: {
      id = R.id.adView;
      // findChildViewById is generic and the declared type makes the cast, so a view with this ID
      // but another class throws ClassCastException rather than breaking out.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.averageScore;
      TextView averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }

      id = R.id.btnHowToPlay;
      Button btnHowToPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnHowToPlay == null) {
        break missingId;
      }

      id = R.id.btnLeaderboards;
      Button btnLeaderboards = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaderboards == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      Button btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.btnStartGame;
      Button btnStartGame = ViewBindings.findChildViewById(rootView, id);
      if (btnStartGame == null) {
        break missingId;
      }

      id = R.id.highScore;
      TextView highScore = ViewBindings.findChildViewById(rootView, id);
      if (highScore == null) {
        break missingId;
      }

      id = R.id.signInButton;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws if the layout's root is
      // not a LinearLayout.
      return new FragmentMenuBinding((LinearLayout) rootView, adView, averageScore, btnHowToPlay,
          btnLeaderboards, btnSignOut, btnStartGame, highScore, signInButton);
    }
    // The message carries the full resource name, ending in id/btnSignOut when that button is the
    // one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
