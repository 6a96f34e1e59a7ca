/*
 * Turns an inflated CoordinatorLayout tree into one object with a typed field for each view the
 * screen needs. bind is the only way to build an instance. It looks up the views one by one in a
 * fixed order and stops at the first one that is missing. Each lookup first records its id in a
 * shared local, so the exception can name the view that was not found. The contentMain subtree is
 * wrapped in its own TextBinding rather than kept as a plain view. All fields are final and set
 * once in the private constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvario.module.core.ui.base.MyTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.ids.ViewIds;
import app.binding.TextBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it both as the root and as this
   * field.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested TextBinding built from the view with ViewIds.contentMain; its inner views are reached
   * through it, not through this class.
   */
  @NonNull
  public final TextBinding contentMain;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MyTabLayout tabs;

  /**
   * Filled from the view with ViewIds.subtitleText; labelTwo to labelFive come from bodyText,
   * statusText, messageText and actionText, in that order.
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

  private CoordinatorDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBar, @NonNull ProgressBar progressBar,
      @NonNull TextBinding contentMain, @NonNull ConstraintLayout panel,
      @NonNull RecyclerView recyclerList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MyTabLayout tabs, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelFive) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.contentMain = contentMain;
    this.panel = panel;
    this.recyclerList = recyclerList;
    this.swipeRefresh = swipeRefresh;
    this.tabs = tabs;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup writes its id here before searching. When a break leaves this block, id still
    // names the missing view: if toolbar is found but appBar is absent, the message names
    // ViewIds.appBar.
    missingId: {
      // The cast comes first, so a root that is not a CoordinatorLayout fails with a
      // ClassCastException before any child is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.toolbar;
      // findChildViewById searches the views below rootView and returns null when none of them has
      // this id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // Binding the contentMain subtree here resolves its inner views before the rest of this
      // root's lookups run.
      TextBinding binding_contentMain = TextBinding.bind(contentMain);

      id = ViewIds.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The fields and ids differ here: recyclerList comes from ViewIds.itemList, swipeRefresh
      // from refreshLayout and tabs from tabLayout.
      id = ViewIds.itemList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      MyTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The repeated cast cannot fail, because
      // the same cast at the top of the block already passed.
      return new CoordinatorDetailBinding((CoordinatorLayout) rootView, coordinator, toolbar,
          appBar, progressBar, binding_contentMain, panel, recyclerList, swipeRefresh, tabs,
          labelOne, labelTwo, labelThree, labelFour, labelFive);
    }
    // Only a break lands here, so id holds the first id whose lookup returned null.
    // getResourceName turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
