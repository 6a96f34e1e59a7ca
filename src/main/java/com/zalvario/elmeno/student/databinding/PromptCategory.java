package com.zalvario.elmeno.student.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class PromptCategory implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView uiIvUserImage;

  @NonNull
  public final AppCompatTextView uiTvName;

  @NonNull
  public final AppCompatTextView uiTvUserId;

  @NonNull
  public final AppCompatImageView uiIvDropDown;

  @NonNull
  public final ConstraintLayout uiClDashUserDetails;

  @NonNull
  public final AppCompatTextView uiTvProgramNo;

  @NonNull
  public final AppCompatTextView uiTvTerm;

  @NonNull
  public final AppCompatTextView uiTvEnrolledDate;

  @NonNull
  public final AppCompatTextView uiTvEmail;

  private PromptCategory(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView uiIvUserImage,
      @NonNull AppCompatTextView uiTvName,
      @NonNull AppCompatTextView uiTvUserId,
      @NonNull AppCompatImageView uiIvDropDown,
      @NonNull ConstraintLayout uiClDashUserDetails,
      @NonNull AppCompatTextView uiTvProgramNo,
      @NonNull AppCompatTextView uiTvTerm,
      @NonNull AppCompatTextView uiTvEnrolledDate,
      @NonNull AppCompatTextView uiTvEmail) {
    this.rootView = rootView;
    this.uiIvUserImage = uiIvUserImage;
    this.uiTvName = uiTvName;
    this.uiTvUserId = uiTvUserId;
    this.uiIvDropDown = uiIvDropDown;
    this.uiClDashUserDetails = uiClDashUserDetails;
    this.uiTvProgramNo = uiTvProgramNo;
    this.uiTvTerm = uiTvTerm;
    this.uiTvEnrolledDate = uiTvEnrolledDate;
    this.uiTvEmail = uiTvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptCategory bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_iv_user_image;
      AppCompatImageView uiIvUserImage = ViewBindings.findChildViewById(rootView, id);
      if (uiIvUserImage == null) {
        break missingId;
      }

      id = R.id.ui_tv_name;
      AppCompatTextView uiTvName = ViewBindings.findChildViewById(rootView, id);
      if (uiTvName == null) {
        break missingId;
      }

      id = R.id.ui_tv_user_id;
      AppCompatTextView uiTvUserId = ViewBindings.findChildViewById(rootView, id);
      if (uiTvUserId == null) {
        break missingId;
      }

      id = R.id.uiIvDropDown;
      AppCompatImageView uiIvDropDown = ViewBindings.findChildViewById(rootView, id);
      if (uiIvDropDown == null) {
        break missingId;
      }

      id = R.id.ui_cl_dash_user_details;
      ConstraintLayout uiClDashUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (uiClDashUserDetails == null) {
        break missingId;
      }

      id = R.id.ui_tv_program_no;
      AppCompatTextView uiTvProgramNo = ViewBindings.findChildViewById(rootView, id);
      if (uiTvProgramNo == null) {
        break missingId;
      }

      id = R.id.ui_tv_term;
      AppCompatTextView uiTvTerm = ViewBindings.findChildViewById(rootView, id);
      if (uiTvTerm == null) {
        break missingId;
      }

      id = R.id.ui_tv_enrolled_date;
      AppCompatTextView uiTvEnrolledDate = ViewBindings.findChildViewById(rootView, id);
      if (uiTvEnrolledDate == null) {
        break missingId;
      }

      id = R.id.ui_tv_email;
      AppCompatTextView uiTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (uiTvEmail == null) {
        break missingId;
      }

      return new PromptCategory((LinearLayout) rootView,
          uiIvUserImage,
          uiTvName,
          uiTvUserId,
          uiIvDropDown,
          uiClDashUserDetails,
          uiTvProgramNo,
          uiTvTerm,
          uiTvEnrolledDate,
          uiTvEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
