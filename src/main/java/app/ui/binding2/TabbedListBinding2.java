/*
 * Gives typed access to the tabbed list layout: toolbar, tab bar, a RecyclerView, a
 * SwipeRefreshLayout, a loading ProgressBar, text views, two ConstraintLayouts and a nested
 * TextBinding. bind looks up eleven ids under the root in a fixed order and builds the instance
 * only if all are present. Otherwise it throws a NullPointerException naming the first absent id.
 * The inflate overloads inflate LayoutIds.tabbedList before calling bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TextBinding;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import com.zalvario.module.core.ui.base.MyTabLayout;

public final class TabbedListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MyTabLayout tabLayout;

  /**
   * Filled from the view with id ViewIds.listSubtitleText.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Filled from the view with id ViewIds.refreshProgress.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Filled from the view with id ViewIds.toolbarTitle.
   */
  @NonNull
  public final AppCompatTextView countText;

  /**
   * A nested binding that TextBinding.bind builds over the view with ViewIds.includedState.
   */
  @NonNull
  public final TextBinding includedState;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the view with id ViewIds.emptyLayout.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Filled from the view with id ViewIds.listTitleText.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Three parameters are AppCompatTextView, and two besides the root are ConstraintLayout. The
   * positional call in bind must keep each in its slot, because a swap would still compile.
   */
  private TabbedListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MyTabLayout tabLayout,
      @NonNull AppCompatTextView subtitleText, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView itemList, @NonNull AppCompatTextView countText,
      @NonNull TextBinding includedState, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout footerLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.loadingBar = loadingBar;
    this.itemList = itemList;
    this.countText = countText;
    this.includedState = includedState;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root, not the parent, is bound. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.tabbedList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedListBinding2 bind(@NonNull View rootView) {
    // Keeps the last looked-up id so the exception below can name the first view not found.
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
      // Bound at once, so any exception from TextBinding.bind surfaces before the eight later
      // lookups run.
      TextBinding binding_includedState = TextBinding.bind(includedState);

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.refreshProgress;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The search covers all descendants of the root, so finding refreshLayout does not depend on
      // how it nests with itemList.
      id = ViewIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.listTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.listSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Example: if only ViewIds.toolbarTitle is missing, the ten lookups before it succeed, id
      // keeps this value and the exception names it.
      id = ViewIds.toolbarTitle;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new TabbedListBinding2((ConstraintLayout) rootView, contentLayout, tabLayout,
          subtitleText, loadingBar, itemList, countText, binding_includedState, refreshLayout,
          toolbar, footerLayout, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
