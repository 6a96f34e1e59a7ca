package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.zalvario.elmeno.student.R;

public final class FragmentImageProcessingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView uiIvImageVerification;

  @NonNull
  public final ConstraintLayout uiClImageProgress;

  @NonNull
  public final AppCompatTextView uiTvProgressStatus;

  @NonNull
  public final AppCompatButton uiBtnRetry;

  @NonNull
  public final AppCompatButton uiBtnReRegister;

  private FragmentImageProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView imageSecond,
      @NonNull AppCompatTextView textSecond,
      @NonNull AppCompatImageView imageFirst,
      @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView uiIvImageVerification,
      @NonNull ConstraintLayout uiClImageProgress,
      @NonNull AppCompatTextView uiTvProgressStatus,
      @NonNull AppCompatButton uiBtnRetry,
      @NonNull AppCompatButton uiBtnReRegister) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.imageSecond = imageSecond;
    this.textSecond = textSecond;
    this.imageFirst = imageFirst;
    this.cardView = cardView;
    this.uiIvImageVerification = uiIvImageVerification;
    this.uiClImageProgress = uiClImageProgress;
    this.uiTvProgressStatus = uiTvProgressStatus;
    this.uiBtnRetry = uiBtnRetry;
    this.uiBtnReRegister = uiBtnReRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.image_second;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.text_second;
      AppCompatTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.image_first;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ui_iv_image_verification;
      AppCompatImageView uiIvImageVerification = ViewBindings.findChildViewById(rootView, id);
      if (uiIvImageVerification == null) {
        break missingId;
      }

      id = R.id.ui_cl_image_progress;
      ConstraintLayout uiClImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (uiClImageProgress == null) {
        break missingId;
      }

      id = R.id.ui_tv_progress_status;
      AppCompatTextView uiTvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (uiTvProgressStatus == null) {
        break missingId;
      }

      id = R.id.ui_btn_retry;
      AppCompatButton uiBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnRetry == null) {
        break missingId;
      }

      id = R.id.ui_btn_re_register;
      AppCompatButton uiBtnReRegister = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnReRegister == null) {
        break missingId;
      }

      return new FragmentImageProcessingBinding((LinearLayout) rootView,
          appBar,
          toolbar,
          imageSecond,
          textSecond,
          imageFirst,
          cardView,
          uiIvImageVerification,
          uiClImageProgress,
          uiTvProgressStatus,
          uiBtnRetry,
          uiBtnReRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
