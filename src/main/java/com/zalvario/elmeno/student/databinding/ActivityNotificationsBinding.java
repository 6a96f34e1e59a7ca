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

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final ComposeView uiComposeView;

  private ActivityNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull ComposeView uiComposeView) {
    this.rootView = rootView;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiComposeView = uiComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_notifications, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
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

      id = R.id.ui_compose_view;
      ComposeView uiComposeView = ViewBindings.findChildViewById(rootView, id);
      if (uiComposeView == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((LinearLayout) rootView,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
