/*
 * Holds typed references to the game layout's views. inflate reads the layout and hands the root
 * to bind. bind finds each required child by ID, wraps the included numpad and screen in their own
 * bindings, and either returns the finished binding or throws, naming the first absent view.
 */
package com.belrarel.break4digitcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.belrarel.break4digitcode.R;

/**
 * Holds the views of R.layout.fragment_game; the included numpad and screen are bound by their own classes.
 */
public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final NumpadBinding numpad;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScreenBinding screen;

  private FragmentGameBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull NumpadBinding numpad, @NonNull RecyclerView recyclerView,
      @NonNull ScreenBinding screen) {
    this.rootView = rootView;
    this.adView = adView;
    this.numpad = numpad;
    this.recyclerView = recyclerView;
    this.screen = screen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout parameters and the attach happens below, so a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // looking for; only a complete set reaches the return.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.numpad;
      View numpad = ViewBindings.findChildViewById(rootView, id);
      if (numpad == null) {
        break missingId;
      }
      // The numpad's own bind checks its thirteen buttons now, so a missing digit button throws
      // before recyclerView is even looked up.
      NumpadBinding binding_numpad = NumpadBinding.bind(numpad);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.screen;
      View screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }
      ScreenBinding binding_screen = ScreenBinding.bind(screen);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentGameBinding((LinearLayout) rootView, adView, binding_numpad, recyclerView,
          binding_screen);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
