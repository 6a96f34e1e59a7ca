/*
 * Binds the tabbed_list layout, whose root is a CoordinatorLayout, to typed fields. inflate
 * creates the tree, and bind looks up each required view in a fixed order, wraps the included
 * panel in a nested TextBinding and constructs the binding. A missing view ends bind with a
 * NullPointerException naming the first ID not found. getRoot returns the CoordinatorLayout, so
 * callers get that type rather than a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import app.binding.TextBinding;

import com.zalvario.module.core.ui.base.MyTabLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the views of {@code R.layout.tabbed_list}.
 */
public final class TabbedListBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so the layout root must be one. Another type
   * fails with ClassCastException after every lookup has passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Checked after title_text and before subtitle_text, so its absence is reported only when every
   * view looked up before it exists.
   */
  @NonNull
  public final ConstraintLayout emptyState;

  /**
   * The nested binding for the included layout; its root is the view under R.id.included_panel.
   */
  @NonNull
  public final TextBinding includedPanel;

  @NonNull
  public final ProgressBar progressBottom;

  @NonNull
  public final ProgressBar progressTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The view under R.id.tab_layout must be a MyTabLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MyTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so instances come only from bind, with all twelve arguments found. Parameters are in
   * field name order, not lookup order. Swapping the two ProgressBar or the two AppCompatTextView
   * parameters would still compile, so keep them matched to the call in bind.
   */
  private TabbedListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout emptyState, @NonNull TextBinding includedPanel,
      @NonNull ProgressBar progressBottom, @NonNull ProgressBar progressTop,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MyTabLayout tabLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyState = emptyState;
    this.includedPanel = includedPanel;
    this.progressBottom = progressBottom;
    this.progressTop = progressTop;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tabbed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // toolbar is looked up first, so whenever it is missing the message names it, whatever else
      // is absent.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.included_panel;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // TextBinding.bind runs between the lookups, before progress_top is checked.
      TextBinding includedPanel = TextBinding.bind(includedView);

      id = R.id.progress_top;
      ProgressBar progressTop = ViewBindings.findChildViewById(rootView, id);
      if (progressTop == null) {
        break missingId;
      }

      id = R.id.progress_bottom;
      ProgressBar progressBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBottom == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only here, after every lookup has passed.
      return new TabbedListBinding((CoordinatorLayout) rootView, appBar, emptyState, includedPanel,
          progressBottom, progressTop, recyclerView, refreshLayout, tabLayout, subtitleText, toolbar,
          titleText);
    }
    // Reached only through a break, with id naming the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
