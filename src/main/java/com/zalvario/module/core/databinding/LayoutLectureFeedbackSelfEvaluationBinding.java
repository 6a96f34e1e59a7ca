package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class LayoutLectureFeedbackSelfEvaluationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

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
  public final RecyclerView uiSurveyEvaluationList;

  @NonNull
  public final AppCompatTextView noSloToRate;

  @NonNull
  public final AppCompatButton uiBtnCancel;

  @NonNull
  public final AppCompatButton uiSubmitBtn;

  @NonNull
  public final ProgressBar uiProgressBarsBottom;

  @NonNull
  public final Group uiGroupForArabic;

  @NonNull
  public final Group uiGroupForEnglish;

  private LayoutLectureFeedbackSelfEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon,
      @NonNull ConstraintLayout listPanel,
      @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatTextView ratingContentTv,
      @NonNull View dividerView,
      @NonNull AppCompatTextView uiLessonTitle,
      @NonNull AppCompatTextView uiDescriptionTitle,
      @NonNull ProgressBar uiProgressBars,
      @NonNull RecyclerView uiSurveyEvaluationList,
      @NonNull AppCompatTextView noSloToRate,
      @NonNull AppCompatButton uiBtnCancel,
      @NonNull AppCompatButton uiSubmitBtn,
      @NonNull ProgressBar uiProgressBarsBottom,
      @NonNull Group uiGroupForArabic,
      @NonNull Group uiGroupForEnglish) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.listPanel = listPanel;
    this.avatarImage = avatarImage;
    this.ratingContentTv = ratingContentTv;
    this.dividerView = dividerView;
    this.uiLessonTitle = uiLessonTitle;
    this.uiDescriptionTitle = uiDescriptionTitle;
    this.uiProgressBars = uiProgressBars;
    this.uiSurveyEvaluationList = uiSurveyEvaluationList;
    this.noSloToRate = noSloToRate;
    this.uiBtnCancel = uiBtnCancel;
    this.uiSubmitBtn = uiSubmitBtn;
    this.uiProgressBarsBottom = uiProgressBarsBottom;
    this.uiGroupForArabic = uiGroupForArabic;
    this.uiGroupForEnglish = uiGroupForEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLectureFeedbackSelfEvaluationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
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

      id = R.id.ui_survey_evaluation_list;
      RecyclerView uiSurveyEvaluationList = ViewBindings.findChildViewById(rootView, id);
      if (uiSurveyEvaluationList == null) {
        break missingId;
      }

      id = R.id.no_slo_to_rate;
      AppCompatTextView noSloToRate = ViewBindings.findChildViewById(rootView, id);
      if (noSloToRate == null) {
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

      id = R.id.ui_group_for_arabic;
      Group uiGroupForArabic = ViewBindings.findChildViewById(rootView, id);
      if (uiGroupForArabic == null) {
        break missingId;
      }

      id = R.id.ui_group_for_english;
      Group uiGroupForEnglish = ViewBindings.findChildViewById(rootView, id);
      if (uiGroupForEnglish == null) {
        break missingId;
      }

      return new LayoutLectureFeedbackSelfEvaluationBinding((ConstraintLayout) rootView,
          closeIcon,
          listPanel,
          avatarImage,
          ratingContentTv,
          dividerView,
          uiLessonTitle,
          uiDescriptionTitle,
          uiProgressBars,
          uiSurveyEvaluationList,
          noSloToRate,
          uiBtnCancel,
          uiSubmitBtn,
          uiProgressBarsBottom,
          uiGroupForArabic,
          uiGroupForEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
