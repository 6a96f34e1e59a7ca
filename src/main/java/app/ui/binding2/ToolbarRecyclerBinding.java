/*
 * Binds a screen layout with a back button, a toolbar, header, content and footer sections, an
 * included empty state, an icon, a list inside a swipe-to-refresh container and five text views.
 * inflate builds the tree from LayoutIds.toolbarRecycler and passes its root to bind. bind
 * resolves fourteen lookups in a fixed order, delegating the included empty state to
 * TextBinding.bind. It either returns a fully populated binding or throws naming the first missing
 * ID. All fields are final and set once in the private constructor, so a binding never changes
 * after bind returns.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.TextBinding;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 带工具栏、下拉刷新与列表的布局绑定。
 */
public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Nested binding created from the view found under ViewIds.listEmptyState.
     */
    @NonNull
    public final TextBinding emptyStateBinding;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Looked up independently of recyclerView, so it is not verified that the list sits inside
     * this container.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView actionText;

    private ToolbarRecyclerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull final AppCompatImageView backButton,
        @NonNull final Toolbar toolbar,
        @NonNull final ConstraintLayout headerLayout,
        @NonNull final TextBinding emptyStateBinding,
        @NonNull final ConstraintLayout contentLayout,
        @NonNull final ConstraintLayout footerLayout,
        @NonNull final AppCompatImageView iconView,
        @NonNull final RecyclerView recyclerView,
        @NonNull final SwipeRefreshLayout refreshLayout,
        @NonNull final AppCompatTextView titleText,
        @NonNull final AppCompatTextView subtitleText,
        @NonNull final AppCompatTextView dateText,
        @NonNull final AppCompatTextView statusText,
        @NonNull final AppCompatTextView actionText
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.emptyStateBinding = emptyStateBinding;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater only uses parent for layout params here; attaching is done by addView
        // below, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.toolbarRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // A break anywhere in this block skips the constructor call. id then still names the ID
        // that was being searched.
        missingId: {
        // The back button is checked first, so a layout missing it reports that ID regardless of
        // what else is absent.
        id = ViewIds.backButton;
        final AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
            id);
                if (backButton == null) {
            break missingId;
        }
        
        // The view under ViewIds.toolbar must be an androidx.appcompat Toolbar; a platform Toolbar
        // with that ID throws ClassCastException at this cast.
        id = ViewIds.toolbar;
        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar == null) {
            break missingId;
        }
        
        id = ViewIds.listHeaderLayout;
        final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (headerLayout == null) {
            break missingId;
        }
        
        id = ViewIds.listEmptyState;
        // Only the presence of the included empty-state root is checked here before
        // TextBinding.bind takes over.
        final View emptyStateView = ViewBindings.findChildViewById(rootView, id);
                if (emptyStateView == null) {
            break missingId;
        }
        // Runs before the remaining lookups, so a failure from the nested bind appears ahead of
        // any later missing view.
        final TextBinding emptyStateBinding = TextBinding.bind(emptyStateView);
        
        id = ViewIds.listContentLayout;
        final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (contentLayout == null) {
            break missingId;
        }
        
        id = ViewIds.footerLayout;
        final ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (footerLayout == null) {
            break missingId;
        }
        
        id = ViewIds.iconView;
        final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
            id);
                if (iconView == null) {
            break missingId;
        }
        
        // The list and the refresh container use separate IDs and are bound as separate fields.
        id = ViewIds.recyclerView;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView == null) {
            break missingId;
        }
        
        id = ViewIds.refreshLayout;
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(
            rootView, id);
                if (refreshLayout == null) {
            break missingId;
        }
        
        // The four list-prefixed text IDs and actionText are checked in the order title, subtitle,
        // date, status, action.
        id = ViewIds.listTitleText;
        final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (titleText == null) {
            break missingId;
        }
        
        id = ViewIds.listSubtitleText;
        final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (subtitleText == null) {
            break missingId;
        }
        
        id = ViewIds.listDateText;
        final AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (dateText == null) {
            break missingId;
        }
        
        id = ViewIds.listStatusText;
        final AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (statusText == null) {
            break missingId;
        }
        
        id = ViewIds.actionText;
        final AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (actionText == null) {
            break missingId;
        }
        
        // The root cast comes after every lookup, so a root that is not a ConstraintLayout fails
        // with ClassCastException only once all children were found.
        return new ToolbarRecyclerBinding((ConstraintLayout) rootView, backButton, toolbar,
            headerLayout, emptyStateBinding, contentLayout, footerLayout, iconView,
            recyclerView, refreshLayout, titleText, subtitleText, dateText, statusText,
            actionText);
        }
        // Converts the failing ID to its resource name. An ID unknown to these resources raises
        // Resources.NotFoundException rather than the message below.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
