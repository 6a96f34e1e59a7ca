/*
 * Exposes the views of the compose screen layout: a ComposeView, a nested TextBinding for an
 * included view, two ConstraintLayouts and a title text. bind looks them up in order under the
 * root, stopping at the first missing id and throwing a NullPointerException that names it. The
 * inflate overloads inflate LayoutIds.composeScreen and pass the result to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TextBinding;
import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class ComposeScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * A nested binding that TextBinding.bind builds over the view with ViewIds.includedState.
   */
  @NonNull
  public final TextBinding includedState;

  /**
   * Filled from the view with id ViewIds.contentLayout.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Filled from the view with id ViewIds.emptyLayout, not ViewIds.contentLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the view with id ViewIds.toolbarTitle.
   */
  @NonNull
  public final AppCompatTextView titleText;

  private ComposeScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull TextBinding includedState,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.includedState = includedState;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.composeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeScreenBinding2 bind(@NonNull View rootView) {
    // Keeps the last looked-up id. For example, if the composeView lookup fails, the message names
    // ViewIds.composeView and no later id is searched.
    int id;
    missingId: {
      id = ViewIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.includedState;
      View includedState = ViewBindings.findChildViewById(rootView, id);
      if (includedState == null) {
        break missingId;
      }
      // Bound immediately, so any exception from TextBinding.bind surfaces before the three later
      // lookups run.
      TextBinding binding_includedState = TextBinding.bind(includedState);

      id = ViewIds.contentLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order by position. headerLayout and
      // contentLayout share a type, so swapping them here would still compile.
      return new ComposeScreenBinding2((ConstraintLayout) rootView, composeView, binding_includedState,
          headerLayout, contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
