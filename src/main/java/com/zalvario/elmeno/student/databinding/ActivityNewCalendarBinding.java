package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;

public final class ActivityNewCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final ComposeView uiComposeView;

  private ActivityNewCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull ComposeView uiComposeView) {
    this.rootView = rootView;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiComposeView = uiComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_new_calendar, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityNewCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cl_in_progress_schedule;
      View uiClInProgressSchedule = ViewBindings.findChildViewById(rootView, id);
      if (uiClInProgressSchedule == null) {
        break missingId;
      }
      LayoutInProgressScheduleBinding binding_uiClInProgressSchedule = LayoutInProgressScheduleBinding.bind(uiClInProgressSchedule);

      id = R.id.ui_compose_view;
      ComposeView uiComposeView = ViewBindings.findChildViewById(rootView, id);
      if (uiComposeView == null) {
        break missingId;
      }

      return new ActivityNewCalendarBinding((LinearLayout) rootView,
          binding_uiClInProgressSchedule,
          uiComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
