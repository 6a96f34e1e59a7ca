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

public final class FragmentDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final MyTabLayout uiTlDocuments;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final AppCompatTextView uiTvNoDocs;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView uiRvDocumentList;

  @NonNull
  public final ProgressBar uiBtmProgressBar;

  private FragmentDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo,
      @NonNull MyTabLayout uiTlDocuments,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull AppCompatTextView uiTvNoDocs,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView uiRvDocumentList,
      @NonNull ProgressBar uiBtmProgressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.uiTlDocuments = uiTlDocuments;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.uiTvNoDocs = uiTvNoDocs;
    this.swipeRefresh = swipeRefresh;
    this.uiRvDocumentList = uiRvDocumentList;
    this.uiBtmProgressBar = uiBtmProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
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

      id = R.id.labelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.ui_tl_documents;
      MyTabLayout uiTlDocuments = ViewBindings.findChildViewById(rootView, id);
      if (uiTlDocuments == null) {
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

      id = R.id.ui_tv_no_docs;
      AppCompatTextView uiTvNoDocs = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoDocs == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      return new FragmentDocumentsBinding((LinearLayout) rootView,
          appBar,
          toolbar,
          labelOne,
          labelTwo,
          uiTlDocuments,
          binding_uiClInProgressSchedule,
          uiTvNoNetworkConnection,
          uiTvNoDocs,
          swipeRefresh,
          uiRvDocumentList,
          uiBtmProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
