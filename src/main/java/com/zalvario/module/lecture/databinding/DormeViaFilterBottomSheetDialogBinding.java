package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class DormeViaFilterBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup segmentGroup;

  @NonNull
  public final RadioGroup uiRadioGroupSorting;

  @NonNull
  public final RadioButton dayOption;

  @NonNull
  public final RadioButton weekOption;

  @NonNull
  public final AppCompatButton uiBtnSubmit;

  private DormeViaFilterBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup segmentGroup,
      @NonNull RadioGroup uiRadioGroupSorting,
      @NonNull RadioButton dayOption,
      @NonNull RadioButton weekOption,
      @NonNull AppCompatButton uiBtnSubmit) {
    this.rootView = rootView;
    this.segmentGroup = segmentGroup;
    this.uiRadioGroupSorting = uiRadioGroupSorting;
    this.dayOption = dayOption;
    this.weekOption = weekOption;
    this.uiBtnSubmit = uiBtnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DormeViaFilterBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.segmentGroup;
      RadioGroup segmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentGroup == null) {
        break missingId;
      }

      id = R.id.ui_radio_group_sorting;
      RadioGroup uiRadioGroupSorting = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioGroupSorting == null) {
        break missingId;
      }

      id = R.id.dayOption;
      RadioButton dayOption = ViewBindings.findChildViewById(rootView, id);
      if (dayOption == null) {
        break missingId;
      }

      id = R.id.weekOption;
      RadioButton weekOption = ViewBindings.findChildViewById(rootView, id);
      if (weekOption == null) {
        break missingId;
      }

      id = R.id.uiBtnSubmit;
      AppCompatButton uiBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnSubmit == null) {
        break missingId;
      }

      return new DormeViaFilterBottomSheetDialogBinding((LinearLayout) rootView,
          segmentGroup,
          uiRadioGroupSorting,
          dayOption,
          weekOption,
          uiBtnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
