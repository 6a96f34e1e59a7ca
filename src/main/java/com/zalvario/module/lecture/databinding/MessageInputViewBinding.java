package com.zalvario.module.lecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class MessageInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutChatReplyBinding uiClReply;

  @NonNull
  public final LayoutChatAttachmentBinding uiReplyAttachment;

  @NonNull
  public final ConstraintLayout uiClMention;

  @NonNull
  public final RecyclerView suggestionsList;

  @NonNull
  public final RecyclerView uiRvDocList;

  @NonNull
  public final LayoutChatAttachBinding uiClAttach;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatEditText uiEtChat;

  @NonNull
  public final AppCompatImageView searchIcon;

  private MessageInputViewBinding(@NonNull View rootView,
      @NonNull LayoutChatReplyBinding uiClReply,
      @NonNull LayoutChatAttachmentBinding uiReplyAttachment,
      @NonNull ConstraintLayout uiClMention,
      @NonNull RecyclerView suggestionsList,
      @NonNull RecyclerView uiRvDocList,
      @NonNull LayoutChatAttachBinding uiClAttach,
      @NonNull AppCompatImageView clearButton,
      @NonNull AppCompatEditText uiEtChat,
      @NonNull AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.uiClReply = uiClReply;
    this.uiReplyAttachment = uiReplyAttachment;
    this.uiClMention = uiClMention;
    this.suggestionsList = suggestionsList;
    this.uiRvDocList = uiRvDocList;
    this.uiClAttach = uiClAttach;
    this.clearButton = clearButton;
    this.uiEtChat = uiEtChat;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInputViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.message_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageInputViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cl_reply;
      View uiClReply = ViewBindings.findChildViewById(rootView, id);
      if (uiClReply == null) {
        break missingId;
      }
      LayoutChatReplyBinding binding_uiClReply = LayoutChatReplyBinding.bind(uiClReply);

      id = R.id.ui_reply_attachment;
      View uiReplyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (uiReplyAttachment == null) {
        break missingId;
      }
      LayoutChatAttachmentBinding binding_uiReplyAttachment = LayoutChatAttachmentBinding.bind(uiReplyAttachment);

      id = R.id.ui_cl_mention;
      ConstraintLayout uiClMention = ViewBindings.findChildViewById(rootView, id);
      if (uiClMention == null) {
        break missingId;
      }

      id = R.id.suggestionsList;
      RecyclerView suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = R.id.ui_rv_doc_list;
      RecyclerView uiRvDocList = ViewBindings.findChildViewById(rootView, id);
      if (uiRvDocList == null) {
        break missingId;
      }

      id = R.id.ui_cl_attach;
      View uiClAttach = ViewBindings.findChildViewById(rootView, id);
      if (uiClAttach == null) {
        break missingId;
      }
      LayoutChatAttachBinding binding_uiClAttach = LayoutChatAttachBinding.bind(uiClAttach);

      id = R.id.clearButton;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.ui_et_chat;
      AppCompatEditText uiEtChat = ViewBindings.findChildViewById(rootView, id);
      if (uiEtChat == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new MessageInputViewBinding((View) rootView,
          binding_uiClReply,
          binding_uiReplyAttachment,
          uiClMention,
          suggestionsList,
          uiRvDocList,
          binding_uiClAttach,
          clearButton,
          uiEtChat,
          searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
