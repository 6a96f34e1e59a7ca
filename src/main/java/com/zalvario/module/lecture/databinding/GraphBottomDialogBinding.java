package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.charts.LineChart;
import com.zalvario.elmeno.student.R;

public final class GraphBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final AppCompatTextView statLabel8;

  @NonNull
  public final AppCompatImageView iconFourth;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final AppCompatImageView uiIvAlert;

  @NonNull
  public final AppCompatTextView uiTvNoData;

  @NonNull
  public final CardView uiCvSelectedPoint;

  @NonNull
  public final AppCompatTextView statLabel11;

  @NonNull
  public final AppCompatTextView statLabel3;

  @NonNull
  public final AppCompatTextView statLabel12;

  @NonNull
  public final AppCompatTextView statLabel4;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatTextView uiTvFromYourRatingScaleValue;

  @NonNull
  public final AppCompatTextView uiTvToYourRatingScaleValue;

  @NonNull
  public final AppCompatTextView statLabel13;

  @NonNull
  public final AppCompatImageView iconFifth;

  @NonNull
  public final AppCompatTextView uiTvFromClassRatingScaleValue;

  @NonNull
  public final AppCompatTextView uiTvToClassRatingScaleValue;

  private GraphBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconThird,
      @NonNull AppCompatTextView statLabel8,
      @NonNull AppCompatImageView iconFourth,
      @NonNull LineChart lineChart,
      @NonNull AppCompatImageView uiIvAlert,
      @NonNull AppCompatTextView uiTvNoData,
      @NonNull CardView uiCvSelectedPoint,
      @NonNull AppCompatTextView statLabel11,
      @NonNull AppCompatTextView statLabel3,
      @NonNull AppCompatTextView statLabel12,
      @NonNull AppCompatTextView statLabel4,
      @NonNull AppCompatImageView iconSecond,
      @NonNull AppCompatTextView uiTvFromYourRatingScaleValue,
      @NonNull AppCompatTextView uiTvToYourRatingScaleValue,
      @NonNull AppCompatTextView statLabel13,
      @NonNull AppCompatImageView iconFifth,
      @NonNull AppCompatTextView uiTvFromClassRatingScaleValue,
      @NonNull AppCompatTextView uiTvToClassRatingScaleValue) {
    this.rootView = rootView;
    this.iconThird = iconThird;
    this.statLabel8 = statLabel8;
    this.iconFourth = iconFourth;
    this.lineChart = lineChart;
    this.uiIvAlert = uiIvAlert;
    this.uiTvNoData = uiTvNoData;
    this.uiCvSelectedPoint = uiCvSelectedPoint;
    this.statLabel11 = statLabel11;
    this.statLabel3 = statLabel3;
    this.statLabel12 = statLabel12;
    this.statLabel4 = statLabel4;
    this.iconSecond = iconSecond;
    this.uiTvFromYourRatingScaleValue = uiTvFromYourRatingScaleValue;
    this.uiTvToYourRatingScaleValue = uiTvToYourRatingScaleValue;
    this.statLabel13 = statLabel13;
    this.iconFifth = iconFifth;
    this.uiTvFromClassRatingScaleValue = uiTvFromClassRatingScaleValue;
    this.uiTvToClassRatingScaleValue = uiTvToClassRatingScaleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconThird;
      AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.statLabel8;
      AppCompatTextView statLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel8 == null) {
        break missingId;
      }

      id = R.id.iconFourth;
      AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ui_iv_alert;
      AppCompatImageView uiIvAlert = ViewBindings.findChildViewById(rootView, id);
      if (uiIvAlert == null) {
        break missingId;
      }

      id = R.id.ui_tv_no_data;
      AppCompatTextView uiTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (uiTvNoData == null) {
        break missingId;
      }

      id = R.id.ui_cv_selected_point;
      CardView uiCvSelectedPoint = ViewBindings.findChildViewById(rootView, id);
      if (uiCvSelectedPoint == null) {
        break missingId;
      }

      id = R.id.statLabel11;
      AppCompatTextView statLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel11 == null) {
        break missingId;
      }

      id = R.id.statLabel3;
      AppCompatTextView statLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel3 == null) {
        break missingId;
      }

      id = R.id.statLabel12;
      AppCompatTextView statLabel12 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel12 == null) {
        break missingId;
      }

      id = R.id.statLabel4;
      AppCompatTextView statLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel4 == null) {
        break missingId;
      }

      id = R.id.iconSecond;
      AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.ui_tv_from_your_rating_scale_value;
      AppCompatTextView uiTvFromYourRatingScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (uiTvFromYourRatingScaleValue == null) {
        break missingId;
      }

      id = R.id.ui_tv_to_your_rating_scale_value;
      AppCompatTextView uiTvToYourRatingScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (uiTvToYourRatingScaleValue == null) {
        break missingId;
      }

      id = R.id.statLabel13;
      AppCompatTextView statLabel13 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel13 == null) {
        break missingId;
      }

      id = R.id.iconFifth;
      AppCompatImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.ui_tv_from_class_rating_scale_value;
      AppCompatTextView uiTvFromClassRatingScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (uiTvFromClassRatingScaleValue == null) {
        break missingId;
      }

      id = R.id.ui_tv_to_class_rating_scale_value;
      AppCompatTextView uiTvToClassRatingScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (uiTvToClassRatingScaleValue == null) {
        break missingId;
      }

      return new GraphBottomDialogBinding((LinearLayout) rootView,
          iconThird,
          statLabel8,
          iconFourth,
          lineChart,
          uiIvAlert,
          uiTvNoData,
          uiCvSelectedPoint,
          statLabel11,
          statLabel3,
          statLabel12,
          statLabel4,
          iconSecond,
          uiTvFromYourRatingScaleValue,
          uiTvToYourRatingScaleValue,
          statLabel13,
          iconFifth,
          uiTvFromClassRatingScaleValue,
          uiTvToClassRatingScaleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
