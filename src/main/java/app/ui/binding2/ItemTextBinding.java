package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageBubble;

  @NonNull
  public final ConstraintLayout uiClMessage;

  @NonNull
  public final AppCompatTextView senderNameText;

  @NonNull
  public final AppCompatTextView uiSentPersonRole;

  @NonNull
  public final ChatItemBinding uiClReplyReceiveView;

  @NonNull
  public final CardItemBinding uiReceiveAttachment;

  @NonNull
  public final AppCompatTextView uiTvSendPersonMessage;

  @NonNull
  public final AppCompatTextView receiveTimeText;

  @NonNull
  public final ConstraintLayout uiClSend;

  @NonNull
  public final ChatItemBinding replySendView;

  @NonNull
  public final CardItemBinding uiSendAttachment;

  @NonNull
  public final AppCompatTextView uiTvPersonMessage;

  @NonNull
  public final AppCompatTextView sendTimeText;

  private ItemTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageBubble,
      @NonNull ConstraintLayout uiClMessage,
      @NonNull AppCompatTextView senderNameText,
      @NonNull AppCompatTextView uiSentPersonRole,
      @NonNull ChatItemBinding uiClReplyReceiveView,
      @NonNull CardItemBinding uiReceiveAttachment,
      @NonNull AppCompatTextView uiTvSendPersonMessage,
      @NonNull AppCompatTextView receiveTimeText,
      @NonNull ConstraintLayout uiClSend,
      @NonNull ChatItemBinding replySendView,
      @NonNull CardItemBinding uiSendAttachment,
      @NonNull AppCompatTextView uiTvPersonMessage,
      @NonNull AppCompatTextView sendTimeText) {
    this.rootView = rootView;
    this.messageBubble = messageBubble;
    this.uiClMessage = uiClMessage;
    this.senderNameText = senderNameText;
    this.uiSentPersonRole = uiSentPersonRole;
    this.uiClReplyReceiveView = uiClReplyReceiveView;
    this.uiReceiveAttachment = uiReceiveAttachment;
    this.uiTvSendPersonMessage = uiTvSendPersonMessage;
    this.receiveTimeText = receiveTimeText;
    this.uiClSend = uiClSend;
    this.replySendView = replySendView;
    this.uiSendAttachment = uiSendAttachment;
    this.uiTvPersonMessage = uiTvPersonMessage;
    this.sendTimeText = sendTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_bubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.ui_cl_message;
      ConstraintLayout uiClMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiClMessage == null) {
        break missingId;
      }

      id = R.id.sender_name_text;
      AppCompatTextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      id = R.id.ui_sent_person_role;
      AppCompatTextView uiSentPersonRole = ViewBindings.findChildViewById(rootView, id);
      if (uiSentPersonRole == null) {
        break missingId;
      }

      id = R.id.ui_cl_reply_receive_view;
      View uiClReplyReceiveView = ViewBindings.findChildViewById(rootView, id);
      if (uiClReplyReceiveView == null) {
        break missingId;
      }
      ChatItemBinding binding_uiClReplyReceiveView = ChatItemBinding.bind(uiClReplyReceiveView);

      id = R.id.ui_receive_attachment;
      View uiReceiveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (uiReceiveAttachment == null) {
        break missingId;
      }
      CardItemBinding binding_uiReceiveAttachment = CardItemBinding.bind(uiReceiveAttachment);

      id = R.id.ui_tv_send_person_message;
      AppCompatTextView uiTvSendPersonMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSendPersonMessage == null) {
        break missingId;
      }

      id = R.id.receive_time_text;
      AppCompatTextView receiveTimeText = ViewBindings.findChildViewById(rootView, id);
      if (receiveTimeText == null) {
        break missingId;
      }

      id = R.id.ui_cl_send;
      ConstraintLayout uiClSend = ViewBindings.findChildViewById(rootView, id);
      if (uiClSend == null) {
        break missingId;
      }

      id = R.id.reply_send_view;
      View replySendView = ViewBindings.findChildViewById(rootView, id);
      if (replySendView == null) {
        break missingId;
      }
      ChatItemBinding binding_replySendView = ChatItemBinding.bind(replySendView);

      id = R.id.ui_send_attachment;
      View uiSendAttachment = ViewBindings.findChildViewById(rootView, id);
      if (uiSendAttachment == null) {
        break missingId;
      }
      CardItemBinding binding_uiSendAttachment = CardItemBinding.bind(uiSendAttachment);

      id = R.id.ui_tv_person_message;
      AppCompatTextView uiTvPersonMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiTvPersonMessage == null) {
        break missingId;
      }

      id = R.id.send_time_text;
      AppCompatTextView sendTimeText = ViewBindings.findChildViewById(rootView, id);
      if (sendTimeText == null) {
        break missingId;
      }

      return new ItemTextBinding((LinearLayout) rootView,
          messageBubble,
          uiClMessage,
          senderNameText,
          uiSentPersonRole,
          binding_uiClReplyReceiveView,
          binding_uiReceiveAttachment,
          uiTvSendPersonMessage,
          receiveTimeText,
          uiClSend,
          binding_replySendView,
          binding_uiSendAttachment,
          uiTvPersonMessage,
          sendTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
