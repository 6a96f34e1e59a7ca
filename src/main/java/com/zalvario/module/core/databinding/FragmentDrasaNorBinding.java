package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class FragmentDrasaNorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatButton button;

  private FragmentDrasaNorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageSecond,
      @NonNull AppCompatImageView imageFirst,
      @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.imageSecond = imageSecond;
    this.imageFirst = imageFirst;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrasaNorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_second;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_first;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new FragmentDrasaNorBinding((LinearLayout) rootView,
          imageSecond,
          imageFirst,
          button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
