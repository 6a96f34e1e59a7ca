/*
 * Binds a FrameLayout root that holds a Compose host view and a header. bind finds the compose
 * view first, then the header view. It wraps the header through TextBinding.bind and builds the
 * instance. If either lookup returns null, it throws with that view's resource name.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import app.binding.TextBinding;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextBinding headerBinding;

  private ComposeFrameBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView,
      @NonNull TextBinding headerBinding) {
    this.root = root;
    this.composeView = composeView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComposeFrameBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The frame uses the frameComposeView id. The header id is the same ViewIds.header used by
      // the other screens.
      id = ViewIds.frameComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The field keeps the nested binding rather than the raw view, so the header's children are
      // reached through headerBinding.
      TextBinding binding_headerBinding = TextBinding.bind(headerBinding);

      // The cast to FrameLayout runs only after both lookups succeed.
      return new ComposeFrameBinding((FrameLayout) rootView, composeView, binding_headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
