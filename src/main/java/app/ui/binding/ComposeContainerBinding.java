/*
 * Binds the compose_container layout to an object holding its root ConstraintLayout and one
 * ComposeView. inflate builds the tree, and bind looks the ComposeView up, throwing with the
 * resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds the views of {@code R.layout.compose_container}.
 */
public final class ComposeContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.compose_container, not an ID matching the field name, so renaming that ID in
   * the layout means changing the lookup in bind.
   */
  @NonNull
  public final ComposeView composeHost;

  private ComposeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeHost) {
    this.rootView = rootView;
    this.composeHost = composeHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is acted on below instead of here, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.compose_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_container;
      ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
      if (composeHost == null) {
        break missingId;
      }

      return new ComposeContainerBinding((ConstraintLayout) rootView, composeHost);
    }
    // Only one lookup precedes this, so the message always names compose_container.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
