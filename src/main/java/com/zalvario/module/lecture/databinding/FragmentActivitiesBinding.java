package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;
import com.zalvario.module.core.ui.base.MyTabLayout;

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout uiClRoot;

  @NonNull
  public final Toolbar uiToolbar;

  @NonNull
  public final AppCompatTextView uiTvSessionTitle;

  @NonNull
  public final AppCompatTextView uiTvSessionSubtitle;

  @NonNull
  public final MyTabLayout uiTlActivity;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final AppCompatTextView uiTvNoActivities;

  @NonNull
  public final SwipeRefreshLayout uiSwipeRefresh;

  @NonNull
  public final RecyclerView uiRvActivities;

  @NonNull
  public final ProgressBar uiPbLoading;

  private FragmentActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout uiClRoot,
      @NonNull Toolbar uiToolbar,
      @NonNull AppCompatTextView uiTvSessionTitle,
      @NonNull AppCompatTextView uiTvSessionSubtitle,
      @NonNull MyTabLayout uiTlActivity,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull AppCompatTextView uiTvNoActivities,
      @NonNull SwipeRefreshLayout uiSwipeRefresh,
      @NonNull RecyclerView uiRvActivities,
      @NonNull ProgressBar uiPbLoading) {
    this.rootView = rootView;
    this.uiClRoot = uiClRoot;
    this.uiToolbar = uiToolbar;
    this.uiTvSessionTitle = uiTvSessionTitle;
    this.uiTvSessionSubtitle = uiTvSessionSubtitle;
    this.uiTlActivity = uiTlActivity;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiTvNoActivities = uiTvNoActivities;
    this.uiSwipeRefresh = uiSwipeRefresh;
    this.uiRvActivities = uiRvActivities;
    this.uiPbLoading = uiPbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout uiClRoot = (LinearLayout) rootView;

      id = R.id.ui_toolbar;
      Toolbar uiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (uiToolbar == null) {
        break missingId;
      }

      id = R.id.ui_tv_session_title;
      AppCompatTextView uiTvSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSessionTitle == null) {
        break missingId;
      }

      id = R.id.ui_tv_session_subtitle;
      AppCompatTextView uiTvSessionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSessionSubtitle == null) {
        break missingId;
      }

      id = R.id.ui_tl_activity;
      MyTabLayout uiTlActivity = ViewBindings.findChildViewById(rootView, id);
      if (uiTlActivity == null) {
        break missingId;
      }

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

      id = R.id.ui_tv_no_activities;
      AppCompatTextView uiTvNoActivities = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoActivities == null) {
        break missingId;
      }

      id = R.id.ui_swipe_refresh;
      SwipeRefreshLayout uiSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (uiSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.ui_rv_activities;
      RecyclerView uiRvActivities = ViewBindings.findChildViewById(rootView, id);
      if (uiRvActivities == null) {
        break missingId;
      }

      id = R.id.ui_pb_loading;
      ProgressBar uiPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (uiPbLoading == null) {
        break missingId;
      }

      return new FragmentActivitiesBinding((LinearLayout) rootView,
          uiClRoot,
          uiToolbar,
          uiTvSessionTitle,
          uiTvSessionSubtitle,
          uiTlActivity,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiTvNoActivities,
          uiSwipeRefresh,
          uiRvActivities,
          uiPbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
