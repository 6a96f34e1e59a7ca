package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class LayoutLectureRemoteFeedbackBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView uiTvTitle;

  @NonNull
  public final AppCompatTextView uiTvSessionName;

  @NonNull
  public final AppCompatTextView uiTvScheduleDateTime;

  @NonNull
  public final AppCompatTextView uiTvStaffLabel;

  @NonNull
  public final AppCompatTextView uiTvStaffNames;

  @NonNull
  public final AppCompatTextView uiTextOne;

  @NonNull
  public final View dottedview;

  @NonNull
  public final AppCompatTextView uiTextTwo;

  @NonNull
  public final AppCompatTextView uiTvInTimeDuration;

  @NonNull
  public final AppCompatTextView uiTvAttendancePercentage;

  @NonNull
  public final AppCompatTextView uiTvAttendanceCount;

  @NonNull
  public final AppCompatTextView uiTvSchedulePresent;

  @NonNull
  public final AppCompatTextView uiTvScheduleAbsent;

  @NonNull
  public final RatingBar uiRatingBar;

  @NonNull
  public final AppCompatTextView uiTvSkip;

  @NonNull
  public final AppCompatButton uiBtnSubmit;

  @NonNull
  public final AppCompatButton uiBtnDone;

  @NonNull
  public final FrameLayout uiFlProgress;

  @NonNull
  public final Group uiGroupForArabic;

  @NonNull
  public final Group uiGroupForEnglish;

  private LayoutLectureRemoteFeedbackBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView uiTvTitle,
      @NonNull AppCompatTextView uiTvSessionName,
      @NonNull AppCompatTextView uiTvScheduleDateTime,
      @NonNull AppCompatTextView uiTvStaffLabel,
      @NonNull AppCompatTextView uiTvStaffNames,
      @NonNull AppCompatTextView uiTextOne,
      @NonNull View dottedview,
      @NonNull AppCompatTextView uiTextTwo,
      @NonNull AppCompatTextView uiTvInTimeDuration,
      @NonNull AppCompatTextView uiTvAttendancePercentage,
      @NonNull AppCompatTextView uiTvAttendanceCount,
      @NonNull AppCompatTextView uiTvSchedulePresent,
      @NonNull AppCompatTextView uiTvScheduleAbsent,
      @NonNull RatingBar uiRatingBar,
      @NonNull AppCompatTextView uiTvSkip,
      @NonNull AppCompatButton uiBtnSubmit,
      @NonNull AppCompatButton uiBtnDone,
      @NonNull FrameLayout uiFlProgress,
      @NonNull Group uiGroupForArabic,
      @NonNull Group uiGroupForEnglish) {
    this.rootView = rootView;
    this.uiTvTitle = uiTvTitle;
    this.uiTvSessionName = uiTvSessionName;
    this.uiTvScheduleDateTime = uiTvScheduleDateTime;
    this.uiTvStaffLabel = uiTvStaffLabel;
    this.uiTvStaffNames = uiTvStaffNames;
    this.uiTextOne = uiTextOne;
    this.dottedview = dottedview;
    this.uiTextTwo = uiTextTwo;
    this.uiTvInTimeDuration = uiTvInTimeDuration;
    this.uiTvAttendancePercentage = uiTvAttendancePercentage;
    this.uiTvAttendanceCount = uiTvAttendanceCount;
    this.uiTvSchedulePresent = uiTvSchedulePresent;
    this.uiTvScheduleAbsent = uiTvScheduleAbsent;
    this.uiRatingBar = uiRatingBar;
    this.uiTvSkip = uiTvSkip;
    this.uiBtnSubmit = uiBtnSubmit;
    this.uiBtnDone = uiBtnDone;
    this.uiFlProgress = uiFlProgress;
    this.uiGroupForArabic = uiGroupForArabic;
    this.uiGroupForEnglish = uiGroupForEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLectureRemoteFeedbackBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uiTvTitle;
      AppCompatTextView uiTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTvTitle == null) {
        break missingId;
      }

      id = R.id.uiTvSessionName;
      AppCompatTextView uiTvSessionName = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSessionName == null) {
        break missingId;
      }

      id = R.id.ui_tv_schedule_date_time;
      AppCompatTextView uiTvScheduleDateTime = ViewBindings.findChildViewById(rootView, id);
      if (uiTvScheduleDateTime == null) {
        break missingId;
      }

      id = R.id.ui_tv_staff_label;
      AppCompatTextView uiTvStaffLabel = ViewBindings.findChildViewById(rootView, id);
      if (uiTvStaffLabel == null) {
        break missingId;
      }

      id = R.id.ui_tv_staff_names;
      AppCompatTextView uiTvStaffNames = ViewBindings.findChildViewById(rootView, id);
      if (uiTvStaffNames == null) {
        break missingId;
      }

      id = R.id.ui_text_one;
      AppCompatTextView uiTextOne = ViewBindings.findChildViewById(rootView, id);
      if (uiTextOne == null) {
        break missingId;
      }

      id = R.id.dottedview;
      View dottedview = ViewBindings.findChildViewById(rootView, id);
      if (dottedview == null) {
        break missingId;
      }

      id = R.id.ui_text_two;
      AppCompatTextView uiTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (uiTextTwo == null) {
        break missingId;
      }

      id = R.id.ui_tv_in_time_duration;
      AppCompatTextView uiTvInTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (uiTvInTimeDuration == null) {
        break missingId;
      }

      id = R.id.ui_tv_attendance_percentage;
      AppCompatTextView uiTvAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (uiTvAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.ui_tv_attendance_count;
      AppCompatTextView uiTvAttendanceCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTvAttendanceCount == null) {
        break missingId;
      }

      id = R.id.uiTvSchedulePresent;
      AppCompatTextView uiTvSchedulePresent = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSchedulePresent == null) {
        break missingId;
      }

      id = R.id.uiTvScheduleAbsent;
      AppCompatTextView uiTvScheduleAbsent = ViewBindings.findChildViewById(rootView, id);
      if (uiTvScheduleAbsent == null) {
        break missingId;
      }

      id = R.id.ui_rating_bar;
      RatingBar uiRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingBar == null) {
        break missingId;
      }

      id = R.id.ui_tv_skip;
      AppCompatTextView uiTvSkip = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSkip == null) {
        break missingId;
      }

      id = R.id.uiBtnSubmit;
      AppCompatButton uiBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnSubmit == null) {
        break missingId;
      }

      id = R.id.ui_btn_done;
      AppCompatButton uiBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnDone == null) {
        break missingId;
      }

      id = R.id.ui_fl_progress;
      FrameLayout uiFlProgress = ViewBindings.findChildViewById(rootView, id);
      if (uiFlProgress == null) {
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

      return new LayoutLectureRemoteFeedbackBottomSheetDialogBinding((ConstraintLayout) rootView,
          uiTvTitle,
          uiTvSessionName,
          uiTvScheduleDateTime,
          uiTvStaffLabel,
          uiTvStaffNames,
          uiTextOne,
          dottedview,
          uiTextTwo,
          uiTvInTimeDuration,
          uiTvAttendancePercentage,
          uiTvAttendanceCount,
          uiTvSchedulePresent,
          uiTvScheduleAbsent,
          uiRatingBar,
          uiTvSkip,
          uiBtnSubmit,
          uiBtnDone,
          uiFlProgress,
          uiGroupForArabic,
          uiGroupForEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
