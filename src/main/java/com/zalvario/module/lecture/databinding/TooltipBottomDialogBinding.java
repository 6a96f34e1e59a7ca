package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class TooltipBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintForPoints;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ConstraintLayout constraintForClassRatingPoints;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final ConstraintLayout constraintForHiddenData;

  private TooltipBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintForPoints,
      @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText,
      @NonNull RecyclerView itemList,
      @NonNull ConstraintLayout constraintForClassRatingPoints,
      @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView detailText,
      @NonNull ConstraintLayout constraintForHiddenData) {
    this.rootView = rootView;
    this.constraintForPoints = constraintForPoints;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.itemList = itemList;
    this.constraintForClassRatingPoints = constraintForClassRatingPoints;
    this.statusText = statusText;
    this.labelText = labelText;
    this.titleText = titleText;
    this.detailText = detailText;
    this.constraintForHiddenData = constraintForHiddenData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraint_for_points;
      ConstraintLayout constraintForPoints = ViewBindings.findChildViewById(rootView, id);
      if (constraintForPoints == null) {
        break missingId;
      }

      id = R.id.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.constraint_for_class_rating_points;
      ConstraintLayout constraintForClassRatingPoints = ViewBindings.findChildViewById(rootView, id);
      if (constraintForClassRatingPoints == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.constraint_for_hidden_data;
      ConstraintLayout constraintForHiddenData = ViewBindings.findChildViewById(rootView, id);
      if (constraintForHiddenData == null) {
        break missingId;
      }

      return new TooltipBottomDialogBinding((LinearLayout) rootView,
          constraintForPoints,
          actionText,
          subtitleText,
          valueText,
          itemList,
          constraintForClassRatingPoints,
          statusText,
          labelText,
          titleText,
          detailText,
          constraintForHiddenData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
