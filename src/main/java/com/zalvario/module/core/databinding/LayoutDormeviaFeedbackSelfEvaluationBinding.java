package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class LayoutDormeviaFeedbackSelfEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final ConstraintLayout listPanel;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView ratingContentTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView uiLessonTitle;

  @NonNull
  public final AppCompatTextView uiDescriptionTitle;

  @NonNull
  public final ProgressBar uiProgressBars;

  @NonNull
  public final RecyclerView uiRvSLOList;

  @NonNull
  public final AppCompatTextView noSloToRate;

  @NonNull
  public final ConstraintLayout uiCsFeedback;

  @NonNull
  public final AppCompatEditText uifeedbackMessage;

  @NonNull
  public final AppCompatButton uiBtnCancel;

  @NonNull
  public final AppCompatButton uiSubmitBtn;

  @NonNull
  public final ProgressBar uiProgressBarsBottom;

  private LayoutDormeviaFeedbackSelfEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView dateText,
      @NonNull ConstraintLayout listPanel,
      @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatTextView ratingContentTv,
      @NonNull View dividerView,
      @NonNull AppCompatTextView uiLessonTitle,
      @NonNull AppCompatTextView uiDescriptionTitle,
      @NonNull ProgressBar uiProgressBars,
      @NonNull RecyclerView uiRvSLOList,
      @NonNull AppCompatTextView noSloToRate,
      @NonNull ConstraintLayout uiCsFeedback,
      @NonNull AppCompatEditText uifeedbackMessage,
      @NonNull AppCompatButton uiBtnCancel,
      @NonNull AppCompatButton uiSubmitBtn,
      @NonNull ProgressBar uiProgressBarsBottom) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.timeText = timeText;
    this.dateText = dateText;
    this.listPanel = listPanel;
    this.avatarImage = avatarImage;
    this.ratingContentTv = ratingContentTv;
    this.dividerView = dividerView;
    this.uiLessonTitle = uiLessonTitle;
    this.uiDescriptionTitle = uiDescriptionTitle;
    this.uiProgressBars = uiProgressBars;
    this.uiRvSLOList = uiRvSLOList;
    this.noSloToRate = noSloToRate;
    this.uiCsFeedback = uiCsFeedback;
    this.uifeedbackMessage = uifeedbackMessage;
    this.uiBtnCancel = uiBtnCancel;
    this.uiSubmitBtn = uiSubmitBtn;
    this.uiProgressBarsBottom = uiProgressBarsBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDormeviaFeedbackSelfEvaluationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.listPanel;
      ConstraintLayout listPanel = ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rating_content_tv;
      AppCompatTextView ratingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingContentTv == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ui_lesson_title;
      AppCompatTextView uiLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiLessonTitle == null) {
        break missingId;
      }

      id = R.id.ui_description_title;
      AppCompatTextView uiDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.ui_progress_bars;
      ProgressBar uiProgressBars = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressBars == null) {
        break missingId;
      }

      id = R.id.uiRvSLOList;
      RecyclerView uiRvSLOList = ViewBindings.findChildViewById(rootView, id);
      if (uiRvSLOList == null) {
        break missingId;
      }

      id = R.id.no_slo_to_rate;
      AppCompatTextView noSloToRate = ViewBindings.findChildViewById(rootView, id);
      if (noSloToRate == null) {
        break missingId;
      }

      id = R.id.uiCsFeedback;
      ConstraintLayout uiCsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (uiCsFeedback == null) {
        break missingId;
      }

      id = R.id.uifeedbackMessage;
      AppCompatEditText uifeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (uifeedbackMessage == null) {
        break missingId;
      }

      id = R.id.uiBtnCancel;
      AppCompatButton uiBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnCancel == null) {
        break missingId;
      }

      id = R.id.ui_submit_btn;
      AppCompatButton uiSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (uiSubmitBtn == null) {
        break missingId;
      }

      id = R.id.ui_progress_bars_bottom;
      ProgressBar uiProgressBarsBottom = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressBarsBottom == null) {
        break missingId;
      }

      return new LayoutDormeviaFeedbackSelfEvaluationBinding((LinearLayout) rootView,
          closeIcon,
          timeText,
          dateText,
          listPanel,
          avatarImage,
          ratingContentTv,
          dividerView,
          uiLessonTitle,
          uiDescriptionTitle,
          uiProgressBars,
          uiRvSLOList,
          noSloToRate,
          uiCsFeedback,
          uifeedbackMessage,
          uiBtnCancel,
          uiSubmitBtn,
          uiProgressBarsBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
