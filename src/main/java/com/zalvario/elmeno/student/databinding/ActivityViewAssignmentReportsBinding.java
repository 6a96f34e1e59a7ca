package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ActivityViewAssignmentReportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeHost;

  private ActivityViewAssignmentReportsBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeHost) {
    this.rootView = rootView;
    this.composeHost = composeHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAssignmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_view_assignment_reports, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityViewAssignmentReportsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composeHost;
      ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
      if (composeHost == null) {
        break missingId;
      }

      return new ActivityViewAssignmentReportsBinding((LinearLayout) rootView, composeHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
