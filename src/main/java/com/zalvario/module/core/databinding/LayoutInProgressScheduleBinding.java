package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class LayoutInProgressScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout uiClInProgressSchedule;

  private LayoutInProgressScheduleBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout uiClInProgressSchedule) {
    this.rootView = rootView;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInProgressScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cl_in_progress_schedule;
      ConstraintLayout uiClInProgressSchedule = ViewBindings.findChildViewById(rootView, id);
      if (uiClInProgressSchedule == null) {
        break missingId;
      }

      return new LayoutInProgressScheduleBinding((FrameLayout) rootView, uiClInProgressSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
