package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;

public final class ActivityCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final ComposeView calendarComposeHost;

  private ActivityCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull ComposeView calendarComposeHost) {
    this.rootView = rootView;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.calendarComposeHost = calendarComposeHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_calendar_view, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cl_in_progress_schedule;
      View uiClInProgressSchedule = ViewBindings.findChildViewById(rootView, id);
      if (uiClInProgressSchedule == null) {
        break missingId;
      }
      LayoutInProgressScheduleBinding binding_uiClInProgressSchedule = LayoutInProgressScheduleBinding.bind(uiClInProgressSchedule);

      id = R.id.ui_tv_no_network_connection;
      AppCompatTextView uiTvNoNetworkConnection = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoNetworkConnection == null) {
        break missingId;
      }

      id = R.id.calendar_compose_host;
      ComposeView calendarComposeHost = ViewBindings.findChildViewById(rootView, id);
      if (calendarComposeHost == null) {
        break missingId;
      }

      return new ActivityCalendarViewBinding((LinearLayout) rootView,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          calendarComposeHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
