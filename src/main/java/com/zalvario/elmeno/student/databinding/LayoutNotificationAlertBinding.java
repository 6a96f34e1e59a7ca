package com.zalvario.elmeno.student.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class LayoutNotificationAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout uiClNotification;

  private LayoutNotificationAlertBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout uiClNotification) {
    this.rootView = rootView;
    this.uiClNotification = uiClNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_cl_notification;
      ConstraintLayout uiClNotification = ViewBindings.findChildViewById(rootView, id);
      if (uiClNotification == null) {
        break missingId;
      }

      return new LayoutNotificationAlertBinding((FrameLayout) rootView, uiClNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
