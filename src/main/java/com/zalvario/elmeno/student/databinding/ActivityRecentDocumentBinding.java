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

public final class ActivityRecentDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout uiAppBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MyTabLayout uiTlRecentDocument;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final ProgressBar uiProgressBar;

  @NonNull
  public final AppCompatTextView uiTvNoDocs;

  @NonNull
  public final SwipeRefreshLayout uiSwipeRefresh;

  @NonNull
  public final RecyclerView uiRvDocumentList;

  @NonNull
  public final ProgressBar uiBtmProgressBar;

  private ActivityRecentDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout uiAppBarLayout,
      @NonNull Toolbar toolbar,
      @NonNull MyTabLayout uiTlRecentDocument,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull ProgressBar uiProgressBar,
      @NonNull AppCompatTextView uiTvNoDocs,
      @NonNull SwipeRefreshLayout uiSwipeRefresh,
      @NonNull RecyclerView uiRvDocumentList,
      @NonNull ProgressBar uiBtmProgressBar) {
    this.rootView = rootView;
    this.uiAppBarLayout = uiAppBarLayout;
    this.toolbar = toolbar;
    this.uiTlRecentDocument = uiTlRecentDocument;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiProgressBar = uiProgressBar;
    this.uiTvNoDocs = uiTvNoDocs;
    this.uiSwipeRefresh = uiSwipeRefresh;
    this.uiRvDocumentList = uiRvDocumentList;
    this.uiBtmProgressBar = uiBtmProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_recent_document, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityRecentDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_app_bar_layout;
      AppBarLayout uiAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (uiAppBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_tl_recent_document;
      MyTabLayout uiTlRecentDocument = ViewBindings.findChildViewById(rootView, id);
      if (uiTlRecentDocument == null) {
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

      id = R.id.ui_tv_no_docs;
      AppCompatTextView uiTvNoDocs = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoDocs == null) {
        break missingId;
      }

      id = R.id.ui_swipe_refresh;
      SwipeRefreshLayout uiSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (uiSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.ui_rv_document_list;
      RecyclerView uiRvDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (uiRvDocumentList == null) {
        break missingId;
      }

      id = R.id.ui_btm_progress_bar;
      ProgressBar uiBtmProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uiBtmProgressBar == null) {
        break missingId;
      }

      return new ActivityRecentDocumentBinding((LinearLayout) rootView,
          uiAppBarLayout,
          toolbar,
          uiTlRecentDocument,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiProgressBar,
          uiTvNoDocs,
          uiSwipeRefresh,
          uiRvDocumentList,
          uiBtmProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
