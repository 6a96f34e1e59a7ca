package com.zalvario.elmeno.student.databinding;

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

public final class ActivityTroubleshootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView settings;

  @NonNull
  public final AppCompatTextView overall;

  @NonNull
  public final AppCompatImageView overallOk;

  @NonNull
  public final ProgressBar overallProgress;

  @NonNull
  public final AppCompatImageView networkOk;

  @NonNull
  public final ProgressBar networkProgress;

  @NonNull
  public final AppCompatButton networkIntent;

  @NonNull
  public final AppCompatImageView playOk;

  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final AppCompatButton googlePlayServicesIntent;

  @NonNull
  public final AppCompatImageView bluetoothOk;

  @NonNull
  public final ProgressBar bluetoothProgress;

  @NonNull
  public final AppCompatButton appSettingsIntent;

  @NonNull
  public final AppCompatImageView locationOk;

  @NonNull
  public final ProgressBar locationProgress;

  @NonNull
  public final AppCompatButton accessRightsIntent;

  @NonNull
  public final AppCompatButton run;

  @NonNull
  public final AppCompatTextView help;

  private ActivityTroubleshootBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView settings,
      @NonNull AppCompatTextView overall,
      @NonNull AppCompatImageView overallOk,
      @NonNull ProgressBar overallProgress,
      @NonNull AppCompatImageView networkOk,
      @NonNull ProgressBar networkProgress,
      @NonNull AppCompatButton networkIntent,
      @NonNull AppCompatImageView playOk,
      @NonNull ProgressBar playProgress,
      @NonNull AppCompatButton googlePlayServicesIntent,
      @NonNull AppCompatImageView bluetoothOk,
      @NonNull ProgressBar bluetoothProgress,
      @NonNull AppCompatButton appSettingsIntent,
      @NonNull AppCompatImageView locationOk,
      @NonNull ProgressBar locationProgress,
      @NonNull AppCompatButton accessRightsIntent,
      @NonNull AppCompatButton run,
      @NonNull AppCompatTextView help) {
    this.rootView = rootView;
    this.settings = settings;
    this.overall = overall;
    this.overallOk = overallOk;
    this.overallProgress = overallProgress;
    this.networkOk = networkOk;
    this.networkProgress = networkProgress;
    this.networkIntent = networkIntent;
    this.playOk = playOk;
    this.playProgress = playProgress;
    this.googlePlayServicesIntent = googlePlayServicesIntent;
    this.bluetoothOk = bluetoothOk;
    this.bluetoothProgress = bluetoothProgress;
    this.appSettingsIntent = appSettingsIntent;
    this.locationOk = locationOk;
    this.locationProgress = locationProgress;
    this.accessRightsIntent = accessRightsIntent;
    this.run = run;
    this.help = help;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_troubleshoot, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityTroubleshootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settings;
      AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.overall;
      AppCompatTextView overall = ViewBindings.findChildViewById(rootView, id);
      if (overall == null) {
        break missingId;
      }

      id = R.id.overall_ok;
      AppCompatImageView overallOk = ViewBindings.findChildViewById(rootView, id);
      if (overallOk == null) {
        break missingId;
      }

      id = R.id.overall_progress;
      ProgressBar overallProgress = ViewBindings.findChildViewById(rootView, id);
      if (overallProgress == null) {
        break missingId;
      }

      id = R.id.network_ok;
      AppCompatImageView networkOk = ViewBindings.findChildViewById(rootView, id);
      if (networkOk == null) {
        break missingId;
      }

      id = R.id.network_progress;
      ProgressBar networkProgress = ViewBindings.findChildViewById(rootView, id);
      if (networkProgress == null) {
        break missingId;
      }

      id = R.id.network_intent;
      AppCompatButton networkIntent = ViewBindings.findChildViewById(rootView, id);
      if (networkIntent == null) {
        break missingId;
      }

      id = R.id.play_ok;
      AppCompatImageView playOk = ViewBindings.findChildViewById(rootView, id);
      if (playOk == null) {
        break missingId;
      }

      id = R.id.play_progress;
      ProgressBar playProgress = ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      id = R.id.google_play_services_intent;
      AppCompatButton googlePlayServicesIntent = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesIntent == null) {
        break missingId;
      }

      id = R.id.bluetooth_ok;
      AppCompatImageView bluetoothOk = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothOk == null) {
        break missingId;
      }

      id = R.id.bluetooth_progress;
      ProgressBar bluetoothProgress = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothProgress == null) {
        break missingId;
      }

      id = R.id.app_settings_intent;
      AppCompatButton appSettingsIntent = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsIntent == null) {
        break missingId;
      }

      id = R.id.location_ok;
      AppCompatImageView locationOk = ViewBindings.findChildViewById(rootView, id);
      if (locationOk == null) {
        break missingId;
      }

      id = R.id.location_progress;
      ProgressBar locationProgress = ViewBindings.findChildViewById(rootView, id);
      if (locationProgress == null) {
        break missingId;
      }

      id = R.id.access_rights_intent;
      AppCompatButton accessRightsIntent = ViewBindings.findChildViewById(rootView, id);
      if (accessRightsIntent == null) {
        break missingId;
      }

      id = R.id.run;
      AppCompatButton run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.help;
      AppCompatTextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      return new ActivityTroubleshootBinding((LinearLayout) rootView,
          settings,
          overall,
          overallOk,
          overallProgress,
          networkOk,
          networkProgress,
          networkIntent,
          playOk,
          playProgress,
          googlePlayServicesIntent,
          bluetoothOk,
          bluetoothProgress,
          appSettingsIntent,
          locationOk,
          locationProgress,
          accessRightsIntent,
          run,
          help);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
