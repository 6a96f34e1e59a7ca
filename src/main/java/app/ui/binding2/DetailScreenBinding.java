/*
 * Gathers the views of a ConstraintLayout detail screen into one object with a final field for
 * each. bind looks up seventeen child views in a fixed order. Each lookup first stores its id in a
 * shared local, so the first view that is missing ends the search and is named in a
 * NullPointerException. The root is cast only after every lookup has passed. The contentMain view
 * is exposed as a nested TextBinding, not as a raw view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvario.module.core.ui.base.MyTabLayout;

import app.ids.ViewIds;
import app.binding.TextBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the same View that bind searched, cast to ConstraintLayout
   * at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout headerPanel;

  /**
   * Built with TextBinding.bind from the view with ViewIds.contentMain; callers reach its inner
   * views through this binding.
   */
  @NonNull
  public final TextBinding contentMain;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final FrameLayout frameHost;

  /**
   * Looked up under ViewIds.detailProgress, and tabs under ViewIds.detailTabs, so the field names
   * differ from their ids.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final MyTabLayout tabs;

  /**
   * Filled from ViewIds.headerText. labelTwo to labelSeven come from subtitleText, bodyText,
   * infoText, messageText, actionText and noteText, in that order.
   */
  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelSeven;

  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout headerPanel, @NonNull TextBinding contentMain,
      @NonNull ConstraintLayout sectionOne, @NonNull ConstraintLayout sectionTwo,
      @NonNull FrameLayout frameHost, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList,
      @NonNull MyTabLayout tabs, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelFive,
      @NonNull AppCompatTextView labelSix, @NonNull AppCompatTextView labelSeven) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerPanel = headerPanel;
    this.contentMain = contentMain;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.frameHost = frameHost;
    this.progressBar = progressBar;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.tabs = tabs;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Each assignment to id precedes its search, so a break leaves id on the view that was not
    // found. For example, if frameHost is absent, the exception names ViewIds.frameHost and the
    // later views are never looked up.
    missingId: {
      id = ViewIds.toolbar;
      // findChildViewById looks below rootView and yields null when no descendant carries the id.
      // A null result is the only thing that leaves the block early.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.headerPanel;
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = ViewIds.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // The nested binding is created right after its host view is found, so its inner views are
      // resolved before sectionOne and the other lookups.
      TextBinding binding_contentMain = TextBinding.bind(contentMain);

      id = ViewIds.sectionOne;
      ConstraintLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds.sectionTwo;
      ConstraintLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds.frameHost;
      FrameLayout frameHost = ViewBindings.findChildViewById(rootView, id);
      if (frameHost == null) {
        break missingId;
      }

      id = ViewIds.detailProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.primaryList;
      // Both lists are required, and they are distinguished only by their ids: primaryList, then
      // secondaryList.
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = ViewIds.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = ViewIds.detailTabs;
      MyTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      AppCompatTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.noteText;
      AppCompatTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here. A root of another type therefore runs all
      // seventeen lookups and then throws a ClassCastException, while a missing view is reported
      // first.
      return new DetailScreenBinding((ConstraintLayout) rootView, toolbar, headerPanel,
          binding_contentMain, sectionOne, sectionTwo, frameHost, progressBar, primaryList,
          secondaryList, tabs, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
          labelSeven);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
