/*
 * Binds a ConstraintLayout screen made of a Compose host view and a header. bind looks up the
 * compose view by screenComposeView, then the header by ViewIds.header. It passes the header view
 * to TextBinding.bind and stores the resulting binding. A null lookup throws with the missing
 * view's resource name.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TextBinding;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextBinding headerBinding;

  private ComposeScreenBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
      @NonNull TextBinding headerBinding) {
    this.root = root;
    this.composeView = composeView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComposeScreenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // screenComposeView is a different id from the frameComposeView that ComposeFrameBinding
      // looks up. Each binding only matches a layout that uses its own id.
      id = ViewIds.screenComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The wrapping happens only once the header view is known to exist, so TextBinding.bind is
      // never handed a null header here.
      TextBinding binding_headerBinding = TextBinding.bind(headerBinding);

      // The root cast comes last, so a missing child is reported before any wrong root type can
      // surface.
      return new ComposeScreenBinding((ConstraintLayout) rootView, composeView,
          binding_headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
