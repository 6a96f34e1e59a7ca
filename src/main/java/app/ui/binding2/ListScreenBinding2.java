/*
 * Binds a list screen whose ConstraintLayout root carries a toolbar, a nested header binding, four
 * panels, two icons, and a scroll view. The root also holds a list, a refresh layout and five text
 * views. bind casts the root first, then looks up sixteen children in a fixed order. It wraps the
 * header through TextBinding.bind as soon as the header is found, then passes everything to the
 * private constructor. The first lookup that returns null ends the search and throws with that
 * view's resource name.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.TextBinding;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Callers read the public final fields directly. getRoot returns the same object as container.
 */
public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not looked up by id. bind passes the cast rootView for both root and container, so this field
   * is a public alias of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the header's nested binding, built from the view with ViewIds.header, rather than the
   * header view itself.
   */
  @NonNull
  public final TextBinding headerBinding;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final ConstraintLayout emptyPanel;

  @NonNull
  public final ConstraintLayout errorPanel;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Filled from ViewIds.listTitleText, and subtitleText from listSubtitleText. The field names
   * drop the list prefix, so trace these views by their id constants.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Stores its arguments without checks. The root and container parameters receive the same object
   * from bind.
   */
  private ListScreenBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull Toolbar toolbar, @NonNull TextBinding headerBinding,
      @NonNull ConstraintLayout contentPanel, @NonNull ConstraintLayout footerPanel,
      @NonNull ConstraintLayout emptyPanel, @NonNull ConstraintLayout errorPanel,
      @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView statusText) {
    this.root = root;
    this.container = container;
    this.toolbar = toolbar;
    this.headerBinding = headerBinding;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.emptyPanel = emptyPanel;
    this.errorPanel = errorPanel;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Unlike the other bindings in this package, the root is cast before any child is searched.
      // A root that is not a ConstraintLayout throws ClassCastException before a missing child
      // could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // TextBinding.bind runs here, partway through the lookups. It runs even when a later view
      // such as contentPanel turns out to be missing.
      TextBinding binding_headerBinding = TextBinding.bind(headerBinding);

      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.footerPanel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = ViewIds.emptyPanel;
      ConstraintLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyPanel == null) {
        break missingId;
      }

      id = ViewIds.errorPanel;
      ConstraintLayout errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }

      id = ViewIds.iconStart;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = ViewIds.iconEnd;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout, the scroll view and the list are found independently under the root.
      // The binding does not check how they are nested.
      id = ViewIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = ViewIds.amountText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // container fills both the root and the container parameters.
      return new ListScreenBinding2(container, container, toolbar, binding_headerBinding,
          contentPanel, footerPanel, emptyPanel, errorPanel, iconStart, iconEnd, scrollView,
          recyclerView, refreshLayout, titleText, subtitleText, amountText, dateText, statusText);
    }
    // For example, if the toolbar and header exist but contentPanel and statusText do not, the
    // break fires at contentPanel. Only that name then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
