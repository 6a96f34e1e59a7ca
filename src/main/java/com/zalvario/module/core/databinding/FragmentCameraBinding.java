package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView uiIvInformation;

  @NonNull
  public final AppCompatTextView uiTvAttendanceInfo;

  @NonNull
  public final AppCompatImageView uiCameraCapture;

  private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView uiIvInformation,
      @NonNull AppCompatTextView uiTvAttendanceInfo, @NonNull AppCompatImageView uiCameraCapture) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.imageFirst = imageFirst;
    this.uiIvInformation = uiIvInformation;
    this.uiTvAttendanceInfo = uiTvAttendanceInfo;
    this.uiCameraCapture = uiCameraCapture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.image_first;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.ui_iv_information;
      AppCompatImageView uiIvInformation = ViewBindings.findChildViewById(rootView, id);
      if (uiIvInformation == null) {
        break missingId;
      }

      id = R.id.ui_tv_attendance_info;
      AppCompatTextView uiTvAttendanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (uiTvAttendanceInfo == null) {
        break missingId;
      }

      id = R.id.ui_camera_capture;
      AppCompatImageView uiCameraCapture = ViewBindings.findChildViewById(rootView, id);
      if (uiCameraCapture == null) {
        break missingId;
      }

      return new FragmentCameraBinding((FrameLayout) rootView, previewView, imageFirst,
          uiIvInformation, uiTvAttendanceInfo, uiCameraCapture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
