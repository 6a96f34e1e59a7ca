/*
 * Holds typed references to the views of the list screen layout. These include two RecyclerViews,
 * two ProgressBars, a loading frame, a toolbar, many text views and a nested TextBinding for an
 * included view. Instances come only from bind, which the inflate overloads reach after inflating
 * LayoutIds.listScreen. bind finds nineteen ids under the root in a fixed order and throws a
 * NullPointerException naming the first one absent. The constructor takes its arguments in a
 * different order from the lookups, and bind passes them by position.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TextBinding;
import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class ListScreenBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Filled from the view with id ViewIds.toolbarTitle.
   */
  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * Typed as a plain View and filled from ViewIds.divider, so any view class under that id is
   * accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView summaryText;

  /**
   * A nested binding that TextBinding.bind builds over the view with ViewIds.includedState.
   */
  @NonNull
  public final TextBinding includedState;

  /**
   * Filled from the view with id ViewIds.progressBar. The other ProgressBar, loadingBar, comes
   * from ViewIds.loadingBar.
   */
  @NonNull
  public final ProgressBar pagingBar;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Nine parameters share the AppCompatTextView type, and two each are RecyclerView and
   * ProgressBar. A positional mix-up at the call in bind would therefore compile and bind the
   * wrong views.
   */
  private ListScreenBinding4(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionText, @NonNull RecyclerView secondaryList,
      @NonNull RecyclerView primaryList, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView dateText,
      @NonNull View dividerView, @NonNull AppCompatTextView hintText,
      @NonNull ProgressBar loadingBar, @NonNull AppCompatTextView summaryText,
      @NonNull TextBinding includedState, @NonNull ProgressBar pagingBar,
      @NonNull FrameLayout loadingFrame, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout emptyLayout, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.secondaryList = secondaryList;
    this.primaryList = primaryList;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
    this.footerText = footerText;
    this.detailText = detailText;
    this.dateText = dateText;
    this.dividerView = dividerView;
    this.hintText = hintText;
    this.loadingBar = loadingBar;
    this.summaryText = summaryText;
    this.includedState = includedState;
    this.pagingBar = pagingBar;
    this.loadingFrame = loadingFrame;
    this.toolbar = toolbar;
    this.emptyLayout = emptyLayout;
    this.headerText = headerText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the inflated layout whether or not it was
    // attached.
    return rootView;
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so the inflated root, not the parent, is returned and
    // bound. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding4 bind(@NonNull View rootView) {
    // Tracks the last looked-up id; when the block is left through a break, this id names the
    // missing view.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.includedState;
      View includedState = ViewBindings.findChildViewById(rootView, id);
      if (includedState == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so any exception from TextBinding.bind surfaces ahead
      // of a later missing id.
      TextBinding binding_includedState = TextBinding.bind(includedState);

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.loadingFrame;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar pagingBar = ViewBindings.findChildViewById(rootView, id);
      if (pagingBar == null) {
        break missingId;
      }

      // The lists are searched after the loading views. If both primaryList and secondaryList are
      // absent, the message names only ViewIds.primaryList.
      id = ViewIds.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = ViewIds.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.summaryText;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // The final lookup; reaching it means all eighteen earlier ids were found.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ListScreenBinding4((ConstraintLayout) rootView, actionText, secondaryList,
          primaryList, contentLayout, valueText, footerText, detailText, dateText, dividerView,
          hintText, loadingBar, summaryText, binding_includedState, pagingBar, loadingFrame, toolbar,
          emptyLayout, headerText, labelText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
