/*
 * Binds a choice row laid out in a RelativeLayout. It holds two radio groups, a material button,
 * two radio options, a title, a subtitle and three separator views. bind looks up ten children in
 * a fixed order, casts the root only after all are found, and passes them to the private
 * constructor. The first lookup that returns null throws with that view's resource name.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All view fields are public and final, so the references stay fixed after bind. Changing a
 * selection goes through the widgets themselves.
 */
public final class RadioChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RadioGroup segmentGroup;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RadioGroup periodGroup;

  /**
   * bind finds both options by id under the root, not through either radio group. The binding
   * itself records nothing about which group holds them.
   */
  @NonNull
  public final AppCompatRadioButton dayOption;

  @NonNull
  public final AppCompatRadioButton weekOption;

  /**
   * Filled from ViewIds.choiceTitleText, and subtitleText from choiceSubtitleText. The field names
   * and the id names differ here.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * The three separators are typed as plain View, so any widget with these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorMiddle;

  @NonNull
  public final View separatorBottom;

  /**
   * Assigns fields only. The null checks in bind are the sole guard on these values.
   */
  private RadioChoiceBinding(@NonNull RelativeLayout root, @NonNull RadioGroup segmentGroup,
      @NonNull MaterialButton actionButton, @NonNull RadioGroup periodGroup,
      @NonNull AppCompatRadioButton dayOption, @NonNull AppCompatRadioButton weekOption,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull View separatorTop, @NonNull View separatorMiddle, @NonNull View separatorBottom) {
    this.root = root;
    this.segmentGroup = segmentGroup;
    this.actionButton = actionButton;
    this.periodGroup = periodGroup;
    this.dayOption = dayOption;
    this.weekOption = weekOption;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.separatorTop = separatorTop;
    this.separatorMiddle = separatorMiddle;
    this.separatorBottom = separatorBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioChoiceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = ViewIds.segmentGroup;
      RadioGroup segmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentGroup == null) {
        break missingId;
      }

      // The button is requested as a MaterialButton. A view with this id of an unrelated class
      // fails with ClassCastException at this assignment, not with the missing-view message.
      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.periodGroup;
      RadioGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      id = ViewIds.dayOption;
      AppCompatRadioButton dayOption = ViewBindings.findChildViewById(rootView, id);
      if (dayOption == null) {
        break missingId;
      }

      id = ViewIds.weekOption;
      AppCompatRadioButton weekOption = ViewBindings.findChildViewById(rootView, id);
      if (weekOption == null) {
        break missingId;
      }

      id = ViewIds.choiceTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.choiceSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.separatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ViewIds.separatorMiddle;
      View separatorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = ViewIds.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after all ten lookups. A root of another type throws
      // ClassCastException only when every child was found.
      return new RadioChoiceBinding((RelativeLayout) rootView, segmentGroup, actionButton,
          periodGroup, dayOption, weekOption, titleText, subtitleText, separatorTop,
          separatorMiddle, separatorBottom);
    }
    // For example, if weekOption and separatorBottom are both absent, the search stops at
    // weekOption. The message names only that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
