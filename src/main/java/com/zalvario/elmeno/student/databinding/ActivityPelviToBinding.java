package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ActivityPelviToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeHost;

  private ActivityPelviToBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeHost) {
    this.rootView = rootView;
    this.composeHost = composeHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPelviToBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_pelvi_to, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityPelviToBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composeHost;
      ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
      if (composeHost == null) {
        break missingId;
      }

      return new ActivityPelviToBinding((LinearLayout) rootView, composeHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
