package com.zalvario.module.lecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;

public final class ActivityGroupChatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final ConstraintLayout uiClTopTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView uiTvNoNetworkConnection;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView uiTvNoChats;

  @NonNull
  public final AppCompatTextView uiTvStaff;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final AppCompatTextView uiTvStudent;

  @NonNull
  public final RecyclerView secondaryList;

  private ActivityGroupChatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull ConstraintLayout uiClTopTool,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView uiTvNoNetworkConnection,
      @NonNull AppCompatTextView headerText,
      @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView uiTvNoChats,
      @NonNull AppCompatTextView uiTvStaff,
      @NonNull RecyclerView primaryList,
      @NonNull AppCompatTextView uiTvStudent,
      @NonNull RecyclerView secondaryList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiClTopTool = uiClTopTool;
    this.toolbar = toolbar;
    this.uiTvNoNetworkConnection = uiTvNoNetworkConnection;
    this.headerText = headerText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.dateText = dateText;
    this.uiTvNoChats = uiTvNoChats;
    this.uiTvStaff = uiTvStaff;
    this.primaryList = primaryList;
    this.uiTvStudent = uiTvStudent;
    this.secondaryList = secondaryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_group_chat_info, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout emptyLayout = (LinearLayout) rootView;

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

      id = R.id.ui_tv_no_network_connection;
      AppCompatTextView uiTvNoNetworkConnection = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoNetworkConnection == null) {
        break missingId;
      }

      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ui_tv_no_chats;
      AppCompatTextView uiTvNoChats = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoChats == null) {
        break missingId;
      }

      id = R.id.uiTvStaff;
      AppCompatTextView uiTvStaff = ViewBindings.findChildViewById(rootView, id);
      if (uiTvStaff == null) {
        break missingId;
      }

      id = R.id.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.ui_tv_student;
      AppCompatTextView uiTvStudent = ViewBindings.findChildViewById(rootView, id);
      if (uiTvStudent == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      return new ActivityGroupChatInfoBinding((LinearLayout) rootView,
          emptyLayout,
          binding_uiClInProgressSchedule,
          uiClTopTool,
          toolbar,
          uiTvNoNetworkConnection,
          headerText,
          hintText,
          labelText,
          dateText,
          uiTvNoChats,
          uiTvStaff,
          primaryList,
          uiTvStudent,
          secondaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
