/*
 * Gives typed access to one trial item layout. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind. bind locates the trial number text and the two result texts
 * and holds them with the root. The three text views are fixed at construction, so a caller can
 * fill them per trial without further lookups.
 */
package com.belrarel.break4digitcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrarel.break4digitcode.R;

public final class TrialItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView trialNumber;

  @NonNull
  public final TextView trialResInPos;

  @NonNull
  public final TextView trialResRightVal;

  private TrialItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView trialNumber,
      @NonNull TextView trialResInPos, @NonNull TextView trialResRightVal) {
    this.rootView = rootView;
    this.trialNumber = trialNumber;
    this.trialResInPos = trialResInPos;
    this.trialResRightVal = trialResRightVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the item stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the item itself rather than the parent; the parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.trial_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before testing, so a break leaves id naming the first missing view. For
    // example, a missing trial_res_in_pos skips the third lookup and is the one reported.
    missingId: {
      id = R.id.trial_number;
      TextView trialNumber = ViewBindings.findChildViewById(rootView, id);
      if (trialNumber == null) {
        break missingId;
      }

      id = R.id.trial_res_in_pos;
      TextView trialResInPos = ViewBindings.findChildViewById(rootView, id);
      if (trialResInPos == null) {
        break missingId;
      }

      id = R.id.trial_res_right_val;
      TextView trialResRightVal = ViewBindings.findChildViewById(rootView, id);
      if (trialResRightVal == null) {
        break missingId;
      }

      return new TrialItemViewBinding((LinearLayout) rootView, trialNumber, trialResInPos,
          trialResRightVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
