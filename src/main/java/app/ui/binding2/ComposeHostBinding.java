/*
 * Wraps a ConstraintLayout root and the one ComposeView inside it. bind looks that child up by
 * ViewIds.composeHost. If it is absent, bind throws a NullPointerException naming the id.
 * Otherwise it returns a holder whose getRoot gives back the same root view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeHost;

  private ComposeHostBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeHost) {
    this.rootView = rootView;
    this.composeHost = composeHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    int id = ViewIds.composeHost;
    ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
    if (composeHost == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the child is found, so a root of another type passes the lookup and
    // then fails with a ClassCastException.
    return new ComposeHostBinding((ConstraintLayout) rootView, composeHost);
  }
}
