package com.zalvario.module.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalvario.elmeno.student.R;

public final class ActivityImageProcessingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityImageProcessingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_image_processing, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityImageProcessingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityImageProcessingBinding((FrameLayout) rootView);
  }
}
