package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zalvario.elmeno.student.R;

/**
 * Binding for activity_image_viewer.xml: the zoomable image, a close button, and the container
 * the image is dragged within.
 */
public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout uiClContainer;

  @NonNull
  public final AppCompatImageView uiIvImage;

  @NonNull
  public final AppCompatImageView uiBtnClose;

  private ActivityImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView uiIvImage, @NonNull AppCompatImageView uiBtnClose) {
    this.rootView = rootView;
    this.uiClContainer = rootView;
    this.uiIvImage = uiIvImage;
    this.uiBtnClose = uiBtnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_image_viewer, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    AppCompatImageView image = rootView.findViewById(R.id.ui_iv_image);
    if (image == null) throw new NullPointerException("Missing required view with ID: ui_iv_image");
    AppCompatImageView close = rootView.findViewById(R.id.ui_btn_close);
    if (close == null) throw new NullPointerException("Missing required view with ID: ui_btn_close");
    return new ActivityImageViewerBinding((ConstraintLayout) rootView, image, close);
  }
}
