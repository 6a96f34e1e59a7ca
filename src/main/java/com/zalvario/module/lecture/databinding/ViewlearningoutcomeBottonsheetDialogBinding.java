package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class ViewlearningoutcomeBottonsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ProgressBar uiProgressbar;

  @NonNull
  public final RecyclerView uiRvslolist;

  @NonNull
  public final RecyclerView uiRvmergeList;

  private ViewlearningoutcomeBottonsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView titleText,
      @NonNull ProgressBar uiProgressbar,
      @NonNull RecyclerView uiRvslolist,
      @NonNull RecyclerView uiRvmergeList) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.uiProgressbar = uiProgressbar;
    this.uiRvslolist = uiRvslolist;
    this.uiRvmergeList = uiRvmergeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewlearningoutcomeBottonsheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ui_progressbar;
      ProgressBar uiProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressbar == null) {
        break missingId;
      }

      id = R.id.ui_rvslolist;
      RecyclerView uiRvslolist = ViewBindings.findChildViewById(rootView, id);
      if (uiRvslolist == null) {
        break missingId;
      }

      id = R.id.ui_rvmerge_list;
      RecyclerView uiRvmergeList = ViewBindings.findChildViewById(rootView, id);
      if (uiRvmergeList == null) {
        break missingId;
      }

      return new ViewlearningoutcomeBottonsheetDialogBinding((LinearLayout) rootView,
          imageView,
          titleText,
          uiProgressbar,
          uiRvslolist,
          uiRvmergeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
