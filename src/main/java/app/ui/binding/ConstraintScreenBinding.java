/*
 * Binds the constraint_screen layout. inflate creates the tree, then bind looks up each required
 * view by ID, builds a nested TextBinding for the included panel and constructs the binding, or
 * throws naming the first ID it could not find. Several fields are found under IDs that differ
 * from their names, so the lookup in bind, not the field name, tells which view a field holds.
 * Every field refers into the one tree whose root getRoot returns.
 */
package app.ui.binding;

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

import app.R;
import app.binding.TextBinding;

/**
 * Binds the views of {@code R.layout.constraint_screen}.
 */
public final class ConstraintScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView labelDetail;

  /**
   * Found under R.id.subtitle_text, not a footer ID; labelSubtitle is the view under
   * R.id.label_subtitle.
   */
  @NonNull
  public final AppCompatTextView labelFooter;

  @NonNull
  public final AppCompatTextView labelSubtitle;

  @NonNull
  public final AppCompatTextView labelTitle;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * A nested binding rather than a view. The included layout's views are reached through its
   * fields, and its root is the view found under R.id.included_panel.
   */
  @NonNull
  public final TextBinding includedPanel;

  @NonNull
  public final FrameLayout frameHost;

  /**
   * Found under R.id.footer_progress; progressTop comes from R.id.header_progress.
   */
  @NonNull
  public final ProgressBar progressBottom;

  @NonNull
  public final ProgressBar progressTop;

  /**
   * Found under R.id.content_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the nested TextBinding, not its root view, so binding the included layout is finished in
   * bind before an instance exists.
   */
  private ConstraintScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView labelDetail,
      @NonNull AppCompatTextView labelFooter, @NonNull AppCompatTextView labelSubtitle,
      @NonNull AppCompatTextView labelTitle, @NonNull ConstraintLayout headerLayout,
      @NonNull TextBinding includedPanel, @NonNull FrameLayout frameHost,
      @NonNull ProgressBar progressBottom, @NonNull ProgressBar progressTop,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelDetail = labelDetail;
    this.labelFooter = labelFooter;
    this.labelSubtitle = labelSubtitle;
    this.labelTitle = labelTitle;
    this.headerLayout = headerLayout;
    this.includedPanel = includedPanel;
    this.frameHost = frameHost;
    this.progressBottom = progressBottom;
    this.progressTop = progressTop;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.constraint_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.included_panel;
      // Taken as a plain View because only its presence is checked here. TextBinding.bind then
      // binds the views inside it.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // Runs in the middle of the lookups, so whatever TextBinding.bind does with the included
      // view happens before content_layout and the later views are checked.
      TextBinding includedPanel = TextBinding.bind(includedView);

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_progress;
      ProgressBar progressTop = ViewBindings.findChildViewById(rootView, id);
      if (progressTop == null) {
        break missingId;
      }

      id = R.id.frame_host;
      FrameLayout frameHost = ViewBindings.findChildViewById(rootView, id);
      if (frameHost == null) {
        break missingId;
      }

      id = R.id.footer_progress;
      ProgressBar progressBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBottom == null) {
        break missingId;
      }

      id = R.id.content_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.label_title;
      AppCompatTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.label_subtitle;
      AppCompatTextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.label_detail;
      AppCompatTextView labelDetail = ViewBindings.findChildViewById(rootView, id);
      if (labelDetail == null) {
        break missingId;
      }

      // This view is stored as labelFooter. Other bindings also look up subtitle_text, but each
      // bind searches only below its own root.
      id = R.id.subtitle_text;
      AppCompatTextView labelFooter = ViewBindings.findChildViewById(rootView, id);
      if (labelFooter == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups succeed. A root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new ConstraintScreenBinding((ConstraintLayout) rootView, contentLayout, labelDetail,
          labelFooter, labelSubtitle, labelTitle, headerLayout, includedPanel, frameHost,
          progressBottom, progressTop, recyclerView, toolbar);
    }
    // id holds the last ID attempted. For example, with toolbar and included_panel present but
    // content_layout missing, the message names content_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
