package com.zalvario.module.lecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvario.elmeno.student.R;

public final class ActivitySessionDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView uiCvJoinSession;

  @NonNull
  public final AppCompatTextView uiTvBleDistance;

  @NonNull
  public final AppCompatTextView uiTvScanning;

  @NonNull
  public final ProgressBar uiBleProgress;

  @NonNull
  public final AppCompatButton uiBtnContinue;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout uiProgressOverlay;

  private ActivitySessionDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CardView uiCvJoinSession,
      @NonNull AppCompatTextView uiTvBleDistance,
      @NonNull AppCompatTextView uiTvScanning,
      @NonNull ProgressBar uiBleProgress,
      @NonNull AppCompatButton uiBtnContinue,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout uiProgressOverlay) {
    this.rootView = rootView;
    this.uiCvJoinSession = uiCvJoinSession;
    this.uiTvBleDistance = uiTvBleDistance;
    this.uiTvScanning = uiTvScanning;
    this.uiBleProgress = uiBleProgress;
    this.uiBtnContinue = uiBtnContinue;
    this.bottomNavigation = bottomNavigation;
    this.uiProgressOverlay = uiProgressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_session_details, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivitySessionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cv_join_session;
      CardView uiCvJoinSession = ViewBindings.findChildViewById(rootView, id);
      if (uiCvJoinSession == null) {
        break missingId;
      }

      id = R.id.ui_tv_ble_distance;
      AppCompatTextView uiTvBleDistance = ViewBindings.findChildViewById(rootView, id);
      if (uiTvBleDistance == null) {
        break missingId;
      }

      id = R.id.uiTvScanning;
      AppCompatTextView uiTvScanning = ViewBindings.findChildViewById(rootView, id);
      if (uiTvScanning == null) {
        break missingId;
      }

      id = R.id.uiBleProgress;
      ProgressBar uiBleProgress = ViewBindings.findChildViewById(rootView, id);
      if (uiBleProgress == null) {
        break missingId;
      }

      id = R.id.uiBtnContinue;
      AppCompatButton uiBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnContinue == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.ui_progress_overlay;
      FrameLayout uiProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressOverlay == null) {
        break missingId;
      }

      return new ActivitySessionDetailsBinding((FrameLayout) rootView,
          uiCvJoinSession,
          uiTvBleDistance,
          uiTvScanning,
          uiBleProgress,
          uiBtnContinue,
          bottomNavigation,
          uiProgressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
