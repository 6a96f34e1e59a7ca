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
import com.google.android.material.appbar.AppBarLayout;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;
import com.zalvario.module.core.ui.base.MyTabLayout;

public final class FragmentActivityInScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final MyTabLayout uiTlActivityList;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final ProgressBar uiProgressBar;

  @NonNull
  public final AppCompatTextView uiTvNoActivities;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerList;

  private FragmentActivityInScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView bodyText,
      @NonNull AppCompatTextView actionText,
      @NonNull MyTabLayout uiTlActivityList,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull ProgressBar uiProgressBar,
      @NonNull AppCompatTextView uiTvNoActivities,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.bodyText = bodyText;
    this.actionText = actionText;
    this.uiTlActivityList = uiTlActivityList;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiProgressBar = uiProgressBar;
    this.uiTvNoActivities = uiTvNoActivities;
    this.swipeRefresh = swipeRefresh;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityInScheduleBinding bind(@NonNull View rootView) {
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

      id = R.id.bodyText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.ui_tl_activity_list;
      MyTabLayout uiTlActivityList = ViewBindings.findChildViewById(rootView, id);
      if (uiTlActivityList == null) {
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new FragmentActivityInScheduleBinding((LinearLayout) rootView,
          appBar,
          toolbar,
          bodyText,
          actionText,
          uiTlActivityList,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiProgressBar,
          uiTvNoActivities,
          swipeRefresh,
          recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
