package com.zalvario.module.core.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class DialogRalnoDorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView label7;

  @NonNull
  public final AppCompatTextView label11;

  @NonNull
  public final AppCompatTextView label13;

  @NonNull
  public final AppCompatTextView label12;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final ProgressBar uiPgBuzz;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final Group primaryGroup;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final Group tertiaryGroup;

  private DialogRalnoDorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView label7,
      @NonNull AppCompatTextView label11,
      @NonNull AppCompatTextView label13,
      @NonNull AppCompatTextView label12,
      @NonNull AppCompatTextView label6,
      @NonNull AppCompatTextView label5,
      @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label4,
      @NonNull ProgressBar uiPgBuzz,
      @NonNull AppCompatButton actionButton,
      @NonNull Group primaryGroup,
      @NonNull Group secondaryGroup,
      @NonNull Group tertiaryGroup) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.label7 = label7;
    this.label11 = label11;
    this.label13 = label13;
    this.label12 = label12;
    this.label6 = label6;
    this.label5 = label5;
    this.label2 = label2;
    this.label4 = label4;
    this.uiPgBuzz = uiPgBuzz;
    this.actionButton = actionButton;
    this.primaryGroup = primaryGroup;
    this.secondaryGroup = secondaryGroup;
    this.tertiaryGroup = tertiaryGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRalnoDorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label7;
      AppCompatTextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label11;
      AppCompatTextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label13;
      AppCompatTextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label12;
      AppCompatTextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.label6;
      AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.ui_pg_buzz;
      ProgressBar uiPgBuzz = ViewBindings.findChildViewById(rootView, id);
      if (uiPgBuzz == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.primaryGroup;
      Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryGroup == null) {
        break missingId;
      }

      id = R.id.secondaryGroup;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = R.id.tertiary_group;
      Group tertiaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryGroup == null) {
        break missingId;
      }

      return new DialogRalnoDorBinding((ConstraintLayout) rootView,
          imageView,
          label7,
          label11,
          label13,
          label12,
          label6,
          label5,
          label2,
          label4,
          uiPgBuzz,
          actionButton,
          primaryGroup,
          secondaryGroup,
          tertiaryGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
