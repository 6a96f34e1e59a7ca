package com.zalvario.module.lecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class LayoutChatReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout uiClChatReplyBottom;

  @NonNull
  public final AppCompatTextView senderName;

  @NonNull
  public final AppCompatTextView uiSentPersonRole;

  @NonNull
  public final AppCompatTextView uiTvSendPersonMessage;

  @NonNull
  public final AppCompatImageView closeButton;

  private LayoutChatReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiClChatReplyBottom,
      @NonNull AppCompatTextView senderName,
      @NonNull AppCompatTextView uiSentPersonRole,
      @NonNull AppCompatTextView uiTvSendPersonMessage,
      @NonNull AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.uiClChatReplyBottom = uiClChatReplyBottom;
    this.senderName = senderName;
    this.uiSentPersonRole = uiSentPersonRole;
    this.uiTvSendPersonMessage = uiTvSendPersonMessage;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout uiClChatReplyBottom = (ConstraintLayout) rootView;

      id = R.id.sender_name;
      AppCompatTextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.ui_sent_person_role;
      AppCompatTextView uiSentPersonRole = ViewBindings.findChildViewById(rootView, id);
      if (uiSentPersonRole == null) {
        break missingId;
      }

      id = R.id.ui_tv_send_person_message;
      AppCompatTextView uiTvSendPersonMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSendPersonMessage == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new LayoutChatReplyBinding((ConstraintLayout) rootView,
          uiClChatReplyBottom,
          senderName,
          uiSentPersonRole,
          uiTvSendPersonMessage,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
