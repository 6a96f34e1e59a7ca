package com.zalvario.module.lecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding;
import com.zalvario.module.lecture.ui.chat.view.ChatListview;
import com.zalvario.module.lecture.ui.chat.view.MessageInputView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LayoutInProgressScheduleBinding uiClInProgressSchedule;

  @NonNull
  public final ConstraintLayout uiClTopTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView uiIvChatIcon;

  @NonNull
  public final AppCompatTextView uiTvChatViewHeader;

  @NonNull
  public final AppCompatTextView uiTvStudentCount;

  @NonNull
  public final AppCompatImageView uiIvDeleteMessage;

  @NonNull
  public final AppCompatImageView uiIvCopyMessage;

  @NonNull
  public final AppCompatImageView uiIvReplyMessage;

  @NonNull
  public final AppCompatTextView uiTvAdminBlock;

  @NonNull
  public final ChatListview uiCView;

  @NonNull
  public final MessageInputView uiChatInputView;

  private ActivityChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout,
      @NonNull LayoutInProgressScheduleBinding uiClInProgressSchedule,
      @NonNull ConstraintLayout uiClTopTool,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView uiIvChatIcon,
      @NonNull AppCompatTextView uiTvChatViewHeader,
      @NonNull AppCompatTextView uiTvStudentCount,
      @NonNull AppCompatImageView uiIvDeleteMessage,
      @NonNull AppCompatImageView uiIvCopyMessage,
      @NonNull AppCompatImageView uiIvReplyMessage,
      @NonNull AppCompatTextView uiTvAdminBlock,
      @NonNull ChatListview uiCView,
      @NonNull MessageInputView uiChatInputView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.uiClInProgressSchedule = uiClInProgressSchedule;
    this.uiClTopTool = uiClTopTool;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.uiIvChatIcon = uiIvChatIcon;
    this.uiTvChatViewHeader = uiTvChatViewHeader;
    this.uiTvStudentCount = uiTvStudentCount;
    this.uiIvDeleteMessage = uiIvDeleteMessage;
    this.uiIvCopyMessage = uiIvCopyMessage;
    this.uiIvReplyMessage = uiIvReplyMessage;
    this.uiTvAdminBlock = uiTvAdminBlock;
    this.uiCView = uiCView;
    this.uiChatInputView = uiChatInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_chat, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout errorLayout = (LinearLayout) rootView;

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

      id = R.id.backImage;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.uiIvChatIcon;
      AppCompatImageView uiIvChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiIvChatIcon == null) {
        break missingId;
      }

      id = R.id.ui_tv_chat_view_header;
      AppCompatTextView uiTvChatViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (uiTvChatViewHeader == null) {
        break missingId;
      }

      id = R.id.ui_tv_student_count;
      AppCompatTextView uiTvStudentCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTvStudentCount == null) {
        break missingId;
      }

      id = R.id.ui_iv_delete_message;
      AppCompatImageView uiIvDeleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiIvDeleteMessage == null) {
        break missingId;
      }

      id = R.id.ui_iv_copy_message;
      AppCompatImageView uiIvCopyMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiIvCopyMessage == null) {
        break missingId;
      }

      id = R.id.ui_iv_reply_message;
      AppCompatImageView uiIvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiIvReplyMessage == null) {
        break missingId;
      }

      id = R.id.ui_tv_admin_block;
      AppCompatTextView uiTvAdminBlock = ViewBindings.findChildViewById(rootView, id);
      if (uiTvAdminBlock == null) {
        break missingId;
      }

      id = R.id.ui_cview;
      ChatListview uiCView = ViewBindings.findChildViewById(rootView, id);
      if (uiCView == null) {
        break missingId;
      }

      id = R.id.ui_chat_input_view;
      MessageInputView uiChatInputView = ViewBindings.findChildViewById(rootView, id);
      if (uiChatInputView == null) {
        break missingId;
      }

      return new ActivityChatBinding((LinearLayout) rootView,
          errorLayout,
          binding_uiClInProgressSchedule,
          uiClTopTool,
          toolbar,
          backImage,
          uiIvChatIcon,
          uiTvChatViewHeader,
          uiTvStudentCount,
          uiIvDeleteMessage,
          uiIvCopyMessage,
          uiIvReplyMessage,
          uiTvAdminBlock,
          uiCView,
          uiChatInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
