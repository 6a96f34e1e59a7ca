package com.zalvario.module.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout uiProgressOverlay;

  private ActivityWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webView,
      @NonNull FrameLayout uiProgressOverlay) {
    this.rootView = rootView;
    this.webView = webView;
    this.uiProgressOverlay = uiProgressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_web_view, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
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

      return new ActivityWebViewBinding((FrameLayout) rootView,
          webView,
          uiProgressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
