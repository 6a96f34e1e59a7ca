package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalvario.elmeno.student.R;

public final class SesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SesFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SesFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SesFragmentBinding((FrameLayout) rootView);
  }
}
