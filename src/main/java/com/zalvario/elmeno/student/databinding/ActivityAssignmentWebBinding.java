package com.zalvario.elmeno.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ActivityAssignmentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout uiProgressOverlay;

  @NonNull
  public final AppCompatImageView closeButton;

  private ActivityAssignmentWebBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webView,
      @NonNull FrameLayout uiProgressOverlay,
      @NonNull AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.webView = webView;
    this.uiProgressOverlay = uiProgressOverlay;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_assignment_web, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityAssignmentWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.ui_progress_overlay;
      FrameLayout uiProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressOverlay == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ActivityAssignmentWebBinding((FrameLayout) rootView,
          webView,
          uiProgressOverlay,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
