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

public final class LayoutChatAttachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout uiRvBottomSheetAttach;

  @NonNull
  public final AppCompatTextView documentButton;

  @NonNull
  public final AppCompatTextView activityButton;

  @NonNull
  public final AppCompatImageView closeButton;

  private LayoutChatAttachBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiRvBottomSheetAttach,
      @NonNull AppCompatTextView documentButton,
      @NonNull AppCompatTextView activityButton,
      @NonNull AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.uiRvBottomSheetAttach = uiRvBottomSheetAttach;
    this.documentButton = documentButton;
    this.activityButton = activityButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatAttachBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatAttachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout uiRvBottomSheetAttach = (ConstraintLayout) rootView;

      id = R.id.document_button;
      AppCompatTextView documentButton = ViewBindings.findChildViewById(rootView, id);
      if (documentButton == null) {
        break missingId;
      }

      id = R.id.activity_button;
      AppCompatTextView activityButton = ViewBindings.findChildViewById(rootView, id);
      if (activityButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new LayoutChatAttachBinding((ConstraintLayout) rootView,
          uiRvBottomSheetAttach,
          documentButton,
          activityButton,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
