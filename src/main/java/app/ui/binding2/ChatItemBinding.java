package app.ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ChatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout uiClChatReplyItem;

  @NonNull
  public final AppCompatTextView replyPersonName;

  @NonNull
  public final AppCompatTextView uiReplyPersonRole;

  @NonNull
  public final AppCompatTextView uiTvReplyPersonMessage;

  @NonNull
  public final CardItemBinding uiReplyAttachment;

  private ChatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiClChatReplyItem,
      @NonNull AppCompatTextView replyPersonName,
      @NonNull AppCompatTextView uiReplyPersonRole,
      @NonNull AppCompatTextView uiTvReplyPersonMessage,
      @NonNull CardItemBinding uiReplyAttachment) {
    this.rootView = rootView;
    this.uiClChatReplyItem = uiClChatReplyItem;
    this.replyPersonName = replyPersonName;
    this.uiReplyPersonRole = uiReplyPersonRole;
    this.uiTvReplyPersonMessage = uiTvReplyPersonMessage;
    this.uiReplyAttachment = uiReplyAttachment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cl_chat_reply_item;
      ConstraintLayout uiClChatReplyItem = ViewBindings.findChildViewById(rootView, id);
      if (uiClChatReplyItem == null) {
        break missingId;
      }

      id = R.id.reply_person_name;
      AppCompatTextView replyPersonName = ViewBindings.findChildViewById(rootView, id);
      if (replyPersonName == null) {
        break missingId;
      }

      id = R.id.ui_reply_person_role;
      AppCompatTextView uiReplyPersonRole = ViewBindings.findChildViewById(rootView, id);
      if (uiReplyPersonRole == null) {
        break missingId;
      }

      id = R.id.ui_tv_reply_person_message;
      AppCompatTextView uiTvReplyPersonMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiTvReplyPersonMessage == null) {
        break missingId;
      }

      id = R.id.ui_reply_attachment;
      View uiReplyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (uiReplyAttachment == null) {
        break missingId;
      }
      CardItemBinding binding_uiReplyAttachment = CardItemBinding.bind(uiReplyAttachment);

      return new ChatItemBinding((ConstraintLayout) rootView,
          uiClChatReplyItem,
          replyPersonName,
          uiReplyPersonRole,
          uiTvReplyPersonMessage,
          binding_uiReplyAttachment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
