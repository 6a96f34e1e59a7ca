package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ActivityListBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatEditText uiEtSearch;

  @NonNull
  public final AppCompatTextView uiSpinnerSession;

  @NonNull
  public final ConstraintLayout uiCsSelectedItem;

  @NonNull
  public final AppCompatTextView tvSelectedActivityCount;

  @NonNull
  public final ProgressBar uiProgressbar;

  @NonNull
  public final RecyclerView rvAvailableContent;

  @NonNull
  public final AppCompatButton btnSelect;

  private ActivityListBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconBack,
      @NonNull AppCompatEditText uiEtSearch,
      @NonNull AppCompatTextView uiSpinnerSession,
      @NonNull ConstraintLayout uiCsSelectedItem,
      @NonNull AppCompatTextView tvSelectedActivityCount,
      @NonNull ProgressBar uiProgressbar,
      @NonNull RecyclerView rvAvailableContent,
      @NonNull AppCompatButton btnSelect) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.uiEtSearch = uiEtSearch;
    this.uiSpinnerSession = uiSpinnerSession;
    this.uiCsSelectedItem = uiCsSelectedItem;
    this.tvSelectedActivityCount = tvSelectedActivityCount;
    this.uiProgressbar = uiProgressbar;
    this.rvAvailableContent = rvAvailableContent;
    this.btnSelect = btnSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.ui_et_search;
      AppCompatEditText uiEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (uiEtSearch == null) {
        break missingId;
      }

      id = R.id.ui_spinner_session;
      AppCompatTextView uiSpinnerSession = ViewBindings.findChildViewById(rootView, id);
      if (uiSpinnerSession == null) {
        break missingId;
      }

      id = R.id.ui_cs_selected_item;
      ConstraintLayout uiCsSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (uiCsSelectedItem == null) {
        break missingId;
      }

      id = R.id.tv_selected_activity_count;
      AppCompatTextView tvSelectedActivityCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedActivityCount == null) {
        break missingId;
      }

      id = R.id.ui_progressbar;
      ProgressBar uiProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressbar == null) {
        break missingId;
      }

      id = R.id.rv_available_content;
      RecyclerView rvAvailableContent = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableContent == null) {
        break missingId;
      }

      id = R.id.btn_select;
      AppCompatButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      return new ActivityListBottomDialogBinding((LinearLayout) rootView,
          iconBack,
          uiEtSearch,
          uiSpinnerSession,
          uiCsSelectedItem,
          tvSelectedActivityCount,
          uiProgressbar,
          rvAvailableContent,
          btnSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
