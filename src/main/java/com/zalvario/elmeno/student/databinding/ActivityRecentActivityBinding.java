package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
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
import com.google.android.material.appbar.AppBarLayout;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;
import com.zalvario.module.core.ui.base.MyTabLayout;

public final class ActivityRecentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MyTabLayout uiTlRecent;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final ProgressBar uiProgressBar;

  @NonNull
  public final AppCompatTextView uiTvNoActivities;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar uiPbLoading;

  private ActivityRecentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar,
      @NonNull MyTabLayout uiTlRecent,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull ProgressBar uiProgressBar,
      @NonNull AppCompatTextView uiTvNoActivities,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar uiPbLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.uiTlRecent = uiTlRecent;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiProgressBar = uiProgressBar;
    this.uiTvNoActivities = uiTvNoActivities;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.uiPbLoading = uiPbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_recent_activity, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityRecentActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_tl_recent;
      MyTabLayout uiTlRecent = ViewBindings.findChildViewById(rootView, id);
      if (uiTlRecent == null) {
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

      id = R.id.ui_progress_bar;
      ProgressBar uiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressBar == null) {
        break missingId;
      }

      id = R.id.ui_tv_no_activities;
      AppCompatTextView uiTvNoActivities = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoActivities == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ui_pb_loading;
      ProgressBar uiPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (uiPbLoading == null) {
        break missingId;
      }

      return new ActivityRecentActivityBinding((LinearLayout) rootView,
          appBar,
          toolbar,
          uiTlRecent,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiProgressBar,
          uiTvNoActivities,
          refreshLayout,
          recyclerView,
          uiPbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
