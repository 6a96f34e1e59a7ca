package com.zalvario.module.lecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.zalvario.elmeno.student.R;

public final class LayoutChatAttachmentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView uiMcvChatDocument;

  @NonNull
  public final LinearLayout uiClDocAttachment;

  @NonNull
  public final AppCompatImageView documentIcon;

  @NonNull
  public final AppCompatTextView documentExtension;

  @NonNull
  public final AppCompatTextView documentName;

  @NonNull
  public final AppCompatTextView documentDetails;

  @NonNull
  public final AppCompatTextView documentDate;

  @NonNull
  public final AppCompatImageView uiIvAttachmentPreview;

  @NonNull
  public final AppCompatImageView uiIvPlay;

  @NonNull
  public final LinearLayout uiClActivityAttachment;

  @NonNull
  public final AppCompatImageView activityIcon;

  @NonNull
  public final AppCompatTextView activityTitle;

  @NonNull
  public final AppCompatTextView activityDetails;

  @NonNull
  public final AppCompatTextView uiTvAssignedTo;

  @NonNull
  public final AppCompatTextView activityCreatedBy;

  @NonNull
  public final AppCompatTextView uiTvQuizCreateDate;

  private LayoutChatAttachmentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView uiMcvChatDocument,
      @NonNull LinearLayout uiClDocAttachment,
      @NonNull AppCompatImageView documentIcon,
      @NonNull AppCompatTextView documentExtension,
      @NonNull AppCompatTextView documentName,
      @NonNull AppCompatTextView documentDetails,
      @NonNull AppCompatTextView documentDate,
      @NonNull AppCompatImageView uiIvAttachmentPreview,
      @NonNull AppCompatImageView uiIvPlay,
      @NonNull LinearLayout uiClActivityAttachment,
      @NonNull AppCompatImageView activityIcon,
      @NonNull AppCompatTextView activityTitle,
      @NonNull AppCompatTextView activityDetails,
      @NonNull AppCompatTextView uiTvAssignedTo,
      @NonNull AppCompatTextView activityCreatedBy,
      @NonNull AppCompatTextView uiTvQuizCreateDate) {
    this.rootView = rootView;
    this.uiMcvChatDocument = uiMcvChatDocument;
    this.uiClDocAttachment = uiClDocAttachment;
    this.documentIcon = documentIcon;
    this.documentExtension = documentExtension;
    this.documentName = documentName;
    this.documentDetails = documentDetails;
    this.documentDate = documentDate;
    this.uiIvAttachmentPreview = uiIvAttachmentPreview;
    this.uiIvPlay = uiIvPlay;
    this.uiClActivityAttachment = uiClActivityAttachment;
    this.activityIcon = activityIcon;
    this.activityTitle = activityTitle;
    this.activityDetails = activityDetails;
    this.uiTvAssignedTo = uiTvAssignedTo;
    this.activityCreatedBy = activityCreatedBy;
    this.uiTvQuizCreateDate = uiTvQuizCreateDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MaterialCardView uiMcvChatDocument = (MaterialCardView) rootView;

      id = R.id.ui_cl_doc_attachment;
      LinearLayout uiClDocAttachment = ViewBindings.findChildViewById(rootView, id);
      if (uiClDocAttachment == null) {
        break missingId;
      }

      id = R.id.document_icon;
      AppCompatImageView documentIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentIcon == null) {
        break missingId;
      }

      id = R.id.document_extension;
      AppCompatTextView documentExtension = ViewBindings.findChildViewById(rootView, id);
      if (documentExtension == null) {
        break missingId;
      }

      id = R.id.document_name;
      AppCompatTextView documentName = ViewBindings.findChildViewById(rootView, id);
      if (documentName == null) {
        break missingId;
      }

      id = R.id.document_details;
      AppCompatTextView documentDetails = ViewBindings.findChildViewById(rootView, id);
      if (documentDetails == null) {
        break missingId;
      }

      id = R.id.document_date;
      AppCompatTextView documentDate = ViewBindings.findChildViewById(rootView, id);
      if (documentDate == null) {
        break missingId;
      }

      id = R.id.ui_iv_attachment_preview;
      AppCompatImageView uiIvAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (uiIvAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.ui_iv_play;
      AppCompatImageView uiIvPlay = ViewBindings.findChildViewById(rootView, id);
      if (uiIvPlay == null) {
        break missingId;
      }

      id = R.id.ui_cl_activity_attachment;
      LinearLayout uiClActivityAttachment = ViewBindings.findChildViewById(rootView, id);
      if (uiClActivityAttachment == null) {
        break missingId;
      }

      id = R.id.activity_icon;
      AppCompatImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.activity_title;
      AppCompatTextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.activity_details;
      AppCompatTextView activityDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityDetails == null) {
        break missingId;
      }

      id = R.id.ui_tv_assigned_to;
      AppCompatTextView uiTvAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (uiTvAssignedTo == null) {
        break missingId;
      }

      id = R.id.activity_created_by;
      AppCompatTextView activityCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (activityCreatedBy == null) {
        break missingId;
      }

      id = R.id.ui_tv_quiz_create_date;
      AppCompatTextView uiTvQuizCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (uiTvQuizCreateDate == null) {
        break missingId;
      }

      return new LayoutChatAttachmentBinding((MaterialCardView) rootView,
          uiMcvChatDocument,
          uiClDocAttachment,
          documentIcon,
          documentExtension,
          documentName,
          documentDetails,
          documentDate,
          uiIvAttachmentPreview,
          uiIvPlay,
          uiClActivityAttachment,
          activityIcon,
          activityTitle,
          activityDetails,
          uiTvAssignedTo,
          activityCreatedBy,
          uiTvQuizCreateDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
