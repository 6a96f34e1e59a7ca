/*
 * Holds typed references to every view of the chat screen layout, so callers can reach them
 * without repeated lookups. Instances come only from bind. The inflate overloads inflate
 * LayoutIds.chatScreen and then call bind. bind looks up each required id under the root in a
 * fixed order and passes the results to the private constructor by position. The first id that
 * cannot be found stops the lookups and raises a NullPointerException naming that id, so a built
 * instance never holds a null view. All references are final and set once.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TextBinding;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import com.zalvario.module.lecture.ui.chat.view.ChatListview;
import com.zalvario.module.lecture.ui.chat.view.MessageInputView;

public final class ChatScreenBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind. It is never looked up by id, so no
   * missing-id check covers it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final ChatListview chatList;

  /**
   * Filled from the view with id ViewIds.chatLayout, not ViewIds.contentLayout; that id feeds
   * emptyStateLayout instead.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView emojiImage;

  /**
   * Filled from the view with id ViewIds.contentLayout.
   */
  @NonNull
  public final ConstraintLayout emptyStateLayout;

  /**
   * Filled from the view with id ViewIds.emptyLayout.
   */
  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final AppCompatImageView micImage;

  @NonNull
  public final MessageInputView messageInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView sendImage;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * A nested binding that TextBinding.bind builds over the included view with id
   * ViewIds.includedState, rather than the view itself.
   */
  @NonNull
  public final TextBinding includedState;

  @NonNull
  public final AppCompatImageView attachImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled from the view with id ViewIds.toolbarTitle.
   */
  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Parameters come in a different order from the field declarations, and bind passes its locals
   * by position. Any change to this list must be mirrored at the call in bind, or two views of the
   * same type, such as the five image views, could be swapped without a compile error.
   */
  private ChatScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull Toolbar toolbar, @NonNull ChatListview chatList,
      @NonNull MessageInputView messageInput, @NonNull ConstraintLayout contentLayout,
      @NonNull TextBinding includedState, @NonNull ConstraintLayout emptyStateLayout,
      @NonNull AppCompatImageView attachImage, @NonNull AppCompatImageView sendImage,
      @NonNull AppCompatImageView micImage, @NonNull AppCompatImageView emojiImage,
      @NonNull FrameLayout loadingFrame, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout errorLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.toolbar = toolbar;
    this.chatList = chatList;
    this.messageInput = messageInput;
    this.contentLayout = contentLayout;
    this.includedState = includedState;
    this.emptyStateLayout = emptyStateLayout;
    this.attachImage = attachImage;
    this.sendImage = sendImage;
    this.micImage = micImage;
    this.emojiImage = emojiImage;
    this.loadingFrame = loadingFrame;
    this.progressBar = progressBar;
    this.errorLayout = errorLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  /**
   * Returns the exact root passed to bind, which is the inflated layout itself whether or not it
   * was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout params are not generated for any container.
   */
  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated for it. Attaching is
    // always false here and done by hand below, so the inflater returns the inflated root rather
    // than the parent.
    View root = inflater.inflate(LayoutIds.chatScreen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id fails only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ChatScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so on the failure path it names the first view that
    // was not found.
    int id;
    // Each null check breaks out of this labelled block, skipping the return and falling through
    // to the exception below. The block can end normally only by returning.
    missingId: {
      id = ViewIds.backImage;
      // findChildViewById searches the root's descendants but not the root itself.
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.chatList;
      ChatListview chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = ViewIds.messageInput;
      MessageInputView messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = ViewIds.chatLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.includedState;
      // Fetched as a plain View because it is the root of an included layout that gets its own
      // binding.
      View includedState = ViewBindings.findChildViewById(rootView, id);
      if (includedState == null) {
        break missingId;
      }
      // TextBinding.bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of a later missing id.
      TextBinding binding_includedState = TextBinding.bind(includedState);

      id = ViewIds.contentLayout;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = ViewIds.attachImage;
      AppCompatImageView attachImage = ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = ViewIds.sendImage;
      AppCompatImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      id = ViewIds.micImage;
      AppCompatImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = ViewIds.emojiImage;
      AppCompatImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = ViewIds.loadingFrame;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Example: if the view with ViewIds.toolbarTitle is absent, id keeps that value and the
      // message below names it. The statusText lookup after it is never tried.
      id = ViewIds.toolbarTitle;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // bind requires a ConstraintLayout root; any other root type fails this cast with a
      // ClassCastException.
      return new ChatScreenBinding((ConstraintLayout) rootView, backImage, toolbar, chatList,
          messageInput, contentLayout, binding_includedState, emptyStateLayout, attachImage,
          sendImage, micImage, emojiImage, loadingFrame, progressBar, errorLayout, titleText,
          subtitleText, timeText, statusText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the non-null contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
