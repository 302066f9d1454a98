// Stand-in for androidx.viewbinding:viewbinding's ViewBinding, which no registry here serves.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** The type that every generated binding class implements: it hands out its root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
