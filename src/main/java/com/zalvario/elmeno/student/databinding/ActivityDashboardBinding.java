package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout uiDrawerLayout;

  @NonNull
  public final LayoutNotificationAlertBinding uiClInNotificationAlert;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final AppBarLayout uiAppBarDashboard;

  @NonNull
  public final AppCompatImageView uiIvDashboardBg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout uiClDashboardUser;

  @NonNull
  public final AppCompatTextView uiTvUserName;

  @NonNull
  public final AppCompatTextView uiTvUserId;

  @NonNull
  public final AppCompatImageView uiIvRefresh;

  @NonNull
  public final FrameLayout uiFragmentContainer;

  @NonNull
  public final NavigationView uiDashboardNavigationView;

  @NonNull
  public final ExpandableListView uiElvLanguage;

  @NonNull
  public final AppCompatTextView uiTvVersion;

  private ActivityDashboardBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout uiDrawerLayout,
      @NonNull LayoutNotificationAlertBinding uiClInNotificationAlert,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull AppBarLayout uiAppBarDashboard,
      @NonNull AppCompatImageView uiIvDashboardBg,
      @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout uiClDashboardUser,
      @NonNull AppCompatTextView uiTvUserName,
      @NonNull AppCompatTextView uiTvUserId,
      @NonNull AppCompatImageView uiIvRefresh,
      @NonNull FrameLayout uiFragmentContainer,
      @NonNull NavigationView uiDashboardNavigationView,
      @NonNull ExpandableListView uiElvLanguage,
      @NonNull AppCompatTextView uiTvVersion) {
    this.rootView = rootView;
    this.uiDrawerLayout = uiDrawerLayout;
    this.uiClInNotificationAlert = uiClInNotificationAlert;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiAppBarDashboard = uiAppBarDashboard;
    this.uiIvDashboardBg = uiIvDashboardBg;
    this.toolbar = toolbar;
    this.uiClDashboardUser = uiClDashboardUser;
    this.uiTvUserName = uiTvUserName;
    this.uiTvUserId = uiTvUserId;
    this.uiIvRefresh = uiIvRefresh;
    this.uiFragmentContainer = uiFragmentContainer;
    this.uiDashboardNavigationView = uiDashboardNavigationView;
    this.uiElvLanguage = uiElvLanguage;
    this.uiTvVersion = uiTvVersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_dashboard, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DrawerLayout uiDrawerLayout = (DrawerLayout) rootView;

      id = R.id.ui_cl_in_notification_alert;
      View uiClInNotificationAlert = ViewBindings.findChildViewById(rootView, id);
      if (uiClInNotificationAlert == null) {
        break missingId;
      }
      LayoutNotificationAlertBinding binding_uiClInNotificationAlert = LayoutNotificationAlertBinding.bind(uiClInNotificationAlert);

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

      id = R.id.ui_app_bar_dashboard;
      AppBarLayout uiAppBarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (uiAppBarDashboard == null) {
        break missingId;
      }

      id = R.id.ui_iv_dashboard_bg;
      AppCompatImageView uiIvDashboardBg = ViewBindings.findChildViewById(rootView, id);
      if (uiIvDashboardBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_cl_dashboard_user;
      ConstraintLayout uiClDashboardUser = ViewBindings.findChildViewById(rootView, id);
      if (uiClDashboardUser == null) {
        break missingId;
      }

      id = R.id.ui_tv_user_name;
      AppCompatTextView uiTvUserName = ViewBindings.findChildViewById(rootView, id);
      if (uiTvUserName == null) {
        break missingId;
      }

      id = R.id.ui_tv_user_id;
      AppCompatTextView uiTvUserId = ViewBindings.findChildViewById(rootView, id);
      if (uiTvUserId == null) {
        break missingId;
      }

      id = R.id.ui_iv_refresh;
      AppCompatImageView uiIvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (uiIvRefresh == null) {
        break missingId;
      }

      id = R.id.uiFragmentContainer;
      FrameLayout uiFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ui_dashboard_navigation_view;
      NavigationView uiDashboardNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (uiDashboardNavigationView == null) {
        break missingId;
      }

      id = R.id.ui_elv_language;
      ExpandableListView uiElvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (uiElvLanguage == null) {
        break missingId;
      }

      id = R.id.ui_tv_version;
      AppCompatTextView uiTvVersion = ViewBindings.findChildViewById(rootView, id);
      if (uiTvVersion == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((DrawerLayout) rootView,
          uiDrawerLayout,
          binding_uiClInNotificationAlert,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiAppBarDashboard,
          uiIvDashboardBg,
          toolbar,
          uiClDashboardUser,
          uiTvUserName,
          uiTvUserId,
          uiIvRefresh,
          uiFragmentContainer,
          uiDashboardNavigationView,
          uiElvLanguage,
          uiTvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
