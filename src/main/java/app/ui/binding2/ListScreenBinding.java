/*
 * Binds a CoordinatorLayout list screen to one holder with a final field per view, including two
 * progress bars, an empty-state panel and a nested TextBinding. bind looks up sixteen children in
 * a fixed order. Each lookup records its id before searching, so the first missing view stops the
 * walk and is named in a NullPointerException. Only after all lookups succeed is the root cast and
 * the private constructor called.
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

public final class ListScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same View passed to bind, cast to CoordinatorLayout only after
   * every child was found.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested TextBinding over the contentMain view, created as soon as that view is located.
   */
  @NonNull
  public final TextBinding contentMain;

  /**
   * Taken from ViewIds.panel, so this field name and its id differ.
   */
  @NonNull
  public final ConstraintLayout detailsPanel;

  /**
   * The two progress bars are separate required views: loadingBar from ViewIds.loadingBar,
   * refreshBar from ViewIds.refreshBar.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar refreshBar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MyTabLayout tabs;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final ConstraintLayout emptyPanel;

  /**
   * Taken from ViewIds.messageText. The view does not have to sit inside emptyPanel: it is
   * searched from rootView like every other view.
   */
  @NonNull
  public final AppCompatTextView emptyMessage;

  @NonNull
  public final AppCompatTextView actionText;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBar, @NonNull TextBinding contentMain,
      @NonNull ConstraintLayout detailsPanel, @NonNull ProgressBar loadingBar,
      @NonNull ProgressBar refreshBar, @NonNull RecyclerView recyclerList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MyTabLayout tabs,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView bodyText, @NonNull AppCompatTextView captionText,
      @NonNull ConstraintLayout emptyPanel, @NonNull AppCompatTextView emptyMessage,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.contentMain = contentMain;
    this.detailsPanel = detailsPanel;
    this.loadingBar = loadingBar;
    this.refreshBar = refreshBar;
    this.recyclerList = recyclerList;
    this.swipeRefresh = swipeRefresh;
    this.tabs = tabs;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.emptyPanel = emptyPanel;
    this.emptyMessage = emptyMessage;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // id is set just before each search, so a break always leaves the id of the failed lookup. If
    // titleText is missing, for example, the message names ViewIds.titleText and the later views
    // are skipped.
    missingId: {
      id = ViewIds.toolbar;
      // findChildViewById returns null when no view below rootView has this id, which turns into a
      // break.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // Binding the nested contentMain layout here resolves its inner views before detailsPanel
      // and the rest are looked up.
      TextBinding binding_contentMain = TextBinding.bind(contentMain);

      id = ViewIds.panel;
      ConstraintLayout detailsPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = ViewIds.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.refreshBar;
      ProgressBar refreshBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      MyTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.emptyPanel;
      ConstraintLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyPanel == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      AppCompatTextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast is the first place this method needs rootView to be a CoordinatorLayout. A root
      // of another type passes all sixteen lookups and then fails here with a ClassCastException.
      return new ListScreenBinding((CoordinatorLayout) rootView, toolbar, appBar, binding_contentMain,
          detailsPanel, loadingBar, refreshBar, recyclerList, swipeRefresh, tabs, titleText,
          subtitleText, bodyText, captionText, emptyPanel, emptyMessage, actionText);
    }
    // Only a break reaches this line, so id holds the first id whose lookup came back null.
    // getResourceName turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
