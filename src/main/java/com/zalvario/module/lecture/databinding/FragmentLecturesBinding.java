package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;

public final class FragmentLecturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyPanel;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final ConstraintLayout uiClTopTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView uiImvMore;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final AppCompatTextView uiTvBleChange;

  @NonNull
  public final AppCompatTextView uiTvNoSessions;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView uiRvSessions;

  private FragmentLecturesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyPanel,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull ConstraintLayout uiClTopTool,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView iconStart,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageView uiImvMore,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull AppCompatTextView uiTvBleChange,
      @NonNull AppCompatTextView uiTvNoSessions,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView uiRvSessions) {
    this.rootView = rootView;
    this.emptyPanel = emptyPanel;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiClTopTool = uiClTopTool;
    this.toolbar = toolbar;
    this.iconStart = iconStart;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.uiImvMore = uiImvMore;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiTvBleChange = uiTvBleChange;
    this.uiTvNoSessions = uiTvNoSessions;
    this.refreshLayout = refreshLayout;
    this.uiRvSessions = uiRvSessions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLecturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout emptyPanel = (LinearLayout) rootView;

      id = R.id.ui_cl_in_progress_schedule;
      View uiClInProgressSchedule = ViewBindings.findChildViewById(rootView, id);
      if (uiClInProgressSchedule == null) {
        break missingId;
      }
      LayoutInProgressScheduleBinding binding_uiClInProgressSchedule = LayoutInProgressScheduleBinding.bind(uiClInProgressSchedule);

      id = R.id.ui_cl_top_tool;
      ConstraintLayout uiClTopTool = ViewBindings.findChildViewById(rootView, id);
      if (uiClTopTool == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iconStart;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.uiImvMore;
      AppCompatImageView uiImvMore = ViewBindings.findChildViewById(rootView, id);
      if (uiImvMore == null) {
        break missingId;
      }

      id = R.id.ui_tv_no_network_connection;
      AppCompatTextView uiTvNoNetworkConnection = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoNetworkConnection == null) {
        break missingId;
      }

      id = R.id.ui_tv_ble_change;
      AppCompatTextView uiTvBleChange = ViewBindings.findChildViewById(rootView, id);
      if (uiTvBleChange == null) {
        break missingId;
      }

      id = R.id.ui_tv_no_sessions;
      AppCompatTextView uiTvNoSessions = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoSessions == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ui_rv_sessions;
      RecyclerView uiRvSessions = ViewBindings.findChildViewById(rootView, id);
      if (uiRvSessions == null) {
        break missingId;
      }

      return new FragmentLecturesBinding((LinearLayout) rootView,
          emptyPanel,
          binding_uiClInProgressSchedule,
          uiClTopTool,
          toolbar,
          iconStart,
          titleText,
          subtitleText,
          uiImvMore,
          uiTvNoNetworkConnection,
          uiTvBleChange,
          uiTvNoSessions,
          refreshLayout,
          uiRvSessions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
