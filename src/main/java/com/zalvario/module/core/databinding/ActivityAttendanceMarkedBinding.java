package com.zalvario.module.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ActivityAttendanceMarkedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionBar;

  @NonNull
  public final AppCompatTextView subjectName;

  @NonNull
  public final AppCompatTextView tvPercentage;

  @NonNull
  public final AppCompatTextView tvDaysPresent;

  @NonNull
  public final ProgressBar linearProgress;

  @NonNull
  public final AppCompatButton footer;

  private ActivityAttendanceMarkedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView actionBar,
      @NonNull AppCompatTextView subjectName,
      @NonNull AppCompatTextView tvPercentage,
      @NonNull AppCompatTextView tvDaysPresent,
      @NonNull ProgressBar linearProgress,
      @NonNull AppCompatButton footer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.subjectName = subjectName;
    this.tvPercentage = tvPercentage;
    this.tvDaysPresent = tvDaysPresent;
    this.linearProgress = linearProgress;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceMarkedBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_attendance_marked, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceMarkedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      AppCompatImageView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.subject_name;
      AppCompatTextView subjectName = ViewBindings.findChildViewById(rootView, id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      AppCompatTextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_days_present;
      AppCompatTextView tvDaysPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysPresent == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      ProgressBar linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.footer;
      AppCompatButton footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ActivityAttendanceMarkedBinding((LinearLayout) rootView,
          actionBar,
          subjectName,
          tvPercentage,
          tvDaysPresent,
          linearProgress,
          footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
