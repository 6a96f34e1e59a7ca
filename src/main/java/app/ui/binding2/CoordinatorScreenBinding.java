/*
 * Collects the views of a CoordinatorLayout screen into one holder of final, typed fields. bind
 * casts the root and then runs through its child lookups in a fixed order. The first view that
 * cannot be found ends the walk, and a NullPointerException names its id. Only when every view is
 * present does bind call the private constructor. The contentMain view is kept as a nested
 * TextBinding, so its own children are reached through that object.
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

public final class CoordinatorScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a separate view: bind hands the cast root in as both rootView and coordinator, so this
   * field and getRoot return the same instance.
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
   * A nested TextBinding made from the view with ViewIds.contentMain, bound as soon as that view
   * is found.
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
   * Comes from ViewIds.subtitleText, not a title id. subtitleText comes from bodyText, bodyText
   * from detailText, captionText from messageText and footerText from actionText.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView footerText;

  private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBar, @NonNull ProgressBar progressBar,
      @NonNull TextBinding contentMain, @NonNull ConstraintLayout panel,
      @NonNull RecyclerView recyclerList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MyTabLayout tabs, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView bodyText,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView footerText) {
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
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // id is overwritten just before each search, so at any break it still holds the id that
    // failed. For example, a missing panel leaves ViewIds.panel for the message.
    missingId: {
      // A root of another type throws a ClassCastException here, ahead of every lookup, so no
      // missing-view error can be reported for it.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.toolbar;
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
      // Kept as a plain View because only TextBinding.bind needs it; the field stores the
      // resulting binding instead.
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      TextBinding binding_contentMain = TextBinding.bind(contentMain);

      id = ViewIds.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The ids differ from the field names here: itemList fills recyclerList, refreshLayout fills
      // swipeRefresh and tabLayout fills tabs.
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
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All thirteen lookups have returned non-null views here. The second cast of rootView
      // repeats one that already succeeded above.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, coordinator, toolbar,
          appBar, progressBar, binding_contentMain, panel, recyclerList, swipeRefresh, tabs,
          titleText, subtitleText, bodyText, captionText, footerText);
    }
    // The throw can only be reached through a break, so the message always names the view that was
    // missing and none of the ones after it in the order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
