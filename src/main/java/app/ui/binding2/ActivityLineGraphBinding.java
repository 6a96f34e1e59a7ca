package app.ui.binding2;

import android.view.LayoutInflater;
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

public final class ActivityLineGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatTextView tvChartTitle;

  @NonNull
  public final LineChart graph;

  @NonNull
  public final AppCompatImageView uiIvAlert;

  @NonNull
  public final AppCompatTextView uiTvNoData;

  @NonNull
  public final CardView uiCvSelectedPoint;

  @NonNull
  public final AppCompatTextView tvDeliveryTitle;

  @NonNull
  public final AppCompatTextView tvYourRating;

  @NonNull
  public final AppCompatTextView tvClassRating;

  @NonNull
  public final AppCompatTextView tvScale;

  @NonNull
  public final AppCompatTextView tvScalePointRate;

  @NonNull
  public final AppCompatTextView uiTvFromYourRatingScaleValue;

  @NonNull
  public final AppCompatTextView uiTvToYourRatingScaleValue;

  @NonNull
  public final AppCompatTextView tvClassScale;

  @NonNull
  public final AppCompatTextView tvClassScalePointRate;

  @NonNull
  public final AppCompatTextView uiTvFromClassRatingScaleValue;

  @NonNull
  public final AppCompatTextView uiTvToClassRatingScaleValue;

  private ActivityLineGraphBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatTextView tvChartTitle,
      @NonNull LineChart graph,
      @NonNull AppCompatImageView uiIvAlert,
      @NonNull AppCompatTextView uiTvNoData,
      @NonNull CardView uiCvSelectedPoint,
      @NonNull AppCompatTextView tvDeliveryTitle,
      @NonNull AppCompatTextView tvYourRating,
      @NonNull AppCompatTextView tvClassRating,
      @NonNull AppCompatTextView tvScale,
      @NonNull AppCompatTextView tvScalePointRate,
      @NonNull AppCompatTextView uiTvFromYourRatingScaleValue,
      @NonNull AppCompatTextView uiTvToYourRatingScaleValue,
      @NonNull AppCompatTextView tvClassScale,
      @NonNull AppCompatTextView tvClassScalePointRate,
      @NonNull AppCompatTextView uiTvFromClassRatingScaleValue,
      @NonNull AppCompatTextView uiTvToClassRatingScaleValue) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvChartTitle = tvChartTitle;
    this.graph = graph;
    this.uiIvAlert = uiIvAlert;
    this.uiTvNoData = uiTvNoData;
    this.uiCvSelectedPoint = uiCvSelectedPoint;
    this.tvDeliveryTitle = tvDeliveryTitle;
    this.tvYourRating = tvYourRating;
    this.tvClassRating = tvClassRating;
    this.tvScale = tvScale;
    this.tvScalePointRate = tvScalePointRate;
    this.uiTvFromYourRatingScaleValue = uiTvFromYourRatingScaleValue;
    this.uiTvToYourRatingScaleValue = uiTvToYourRatingScaleValue;
    this.tvClassScale = tvClassScale;
    this.tvClassScalePointRate = tvClassScalePointRate;
    this.uiTvFromClassRatingScaleValue = uiTvFromClassRatingScaleValue;
    this.uiTvToClassRatingScaleValue = uiTvToClassRatingScaleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineGraphBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_line_graph, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityLineGraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      AppCompatTextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = R.id.graph;
      LineChart graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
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

      id = R.id.tv_delivery_title;
      AppCompatTextView tvDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.tv_your_rating;
      AppCompatTextView tvYourRating = ViewBindings.findChildViewById(rootView, id);
      if (tvYourRating == null) {
        break missingId;
      }

      id = R.id.tv_class_rating;
      AppCompatTextView tvClassRating = ViewBindings.findChildViewById(rootView, id);
      if (tvClassRating == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      AppCompatTextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      id = R.id.tv_scale_point_rate;
      AppCompatTextView tvScalePointRate = ViewBindings.findChildViewById(rootView, id);
      if (tvScalePointRate == null) {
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

      id = R.id.tv_class_scale;
      AppCompatTextView tvClassScale = ViewBindings.findChildViewById(rootView, id);
      if (tvClassScale == null) {
        break missingId;
      }

      id = R.id.tv_class_scale_point_rate;
      AppCompatTextView tvClassScalePointRate = ViewBindings.findChildViewById(rootView, id);
      if (tvClassScalePointRate == null) {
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

      return new ActivityLineGraphBinding((LinearLayout) rootView,
          imgClose,
          tvChartTitle,
          graph,
          uiIvAlert,
          uiTvNoData,
          uiCvSelectedPoint,
          tvDeliveryTitle,
          tvYourRating,
          tvClassRating,
          tvScale,
          tvScalePointRate,
          uiTvFromYourRatingScaleValue,
          uiTvToYourRatingScaleValue,
          tvClassScale,
          tvClassScalePointRate,
          uiTvFromClassRatingScaleValue,
          uiTvToClassRatingScaleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
