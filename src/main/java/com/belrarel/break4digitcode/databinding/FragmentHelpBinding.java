/*
 * Binds the help layout. inflate reads it without attaching and adds it to the parent only if
 * asked. bind checks that the back button exists before wrapping the root.
 */
package com.belrarel.break4digitcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrarel.break4digitcode.R;

/**
 * Holds the views of R.layout.fragment_help.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackToMenu;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull Button btnBackToMenu) {
    this.rootView = rootView;
    this.btnBackToMenu = btnBackToMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent, while the attach itself is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // btnBackToMenu is the only required child, so this is the one ID that can appear in the
      // exception.
      id = R.id.btnBackToMenu;
      Button btnBackToMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToMenu == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentHelpBinding((LinearLayout) rootView, btnBackToMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
