/*
 * Binds a layout combining a fragment container, a bottom navigation bar, two progress bars, a
 * retry button, empty and error areas and two text views. Callers can then toggle loading, empty
 * and error states through typed fields. inflate builds the tree from LayoutIds.bottomNavLoading
 * and hands the root to bind. bind resolves nine children in order and throws on the first one
 * that is missing. The root ConstraintLayout is stored twice, as getRoot() and as contentLayout,
 * so both refer to one view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 带底部导航、Fragment 容器与进度条的布局绑定。
 */
public final class BottomNavLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root; bind passes the root layout for this argument rather than looking
     * up a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatButton retryButton;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final FrameLayout errorContainer;

    @NonNull
    public final ProgressBar syncBar;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView hintText;

    private BottomNavLoadingBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull final ConstraintLayout contentLayout,
        @NonNull final FragmentContainerView fragmentContainer,
        @NonNull final BottomNavigationView bottomNavigation,
        @NonNull final ProgressBar loadingBar,
        @NonNull final AppCompatButton retryButton,
        @NonNull final ConstraintLayout emptyLayout,
        @NonNull final FrameLayout errorContainer,
        @NonNull final ProgressBar syncBar,
        @NonNull final AppCompatTextView statusText,
        @NonNull final AppCompatTextView hintText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.bottomNavigation = bottomNavigation;
        this.loadingBar = loadingBar;
        this.retryButton = retryButton;
        this.emptyLayout = emptyLayout;
        this.errorContainer = errorContainer;
        this.syncBar = syncBar;
        this.statusText = statusText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomNavLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomNavLoadingBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation never attaches, so the returned root is always the layout's own top view.
        // Attaching is done separately below, and only when asked, which requires parent to be
        // non-null.
        View root = inflater.inflate(LayoutIds.bottomNavLoading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomNavLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the exception. id
        // always holds the ID of the lookup that failed.
        missingId: {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before any missing-ID check runs.
        final ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        id = ViewIds.loadingFragmentContainer;
        final FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(
            rootView, id);
                if (fragmentContainer == null) {
            break missingId;
        }
        
        id = ViewIds.loadingBottomNavigation;
        final BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(
            rootView, id);
                if (bottomNavigation == null) {
            break missingId;
        }
        
        // Two ProgressBar fields exist; this one uses ViewIds.loadingBar and syncBar uses
        // ViewIds.syncBar, so the two IDs must stay distinct in the layout.
        id = ViewIds.loadingBar;
        final ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (loadingBar == null) {
            break missingId;
        }
        
        id = ViewIds.retryButton;
        final AppCompatButton retryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView,
            id);
                if (retryButton == null) {
            break missingId;
        }
        
        id = ViewIds.emptyLayout;
        final ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (emptyLayout == null) {
            break missingId;
        }
        
        id = ViewIds.errorContainer;
        final FrameLayout errorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (errorContainer == null) {
            break missingId;
        }
        
        id = ViewIds.syncBar;
        final ProgressBar syncBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (syncBar == null) {
            break missingId;
        }
        
        // The status text is found under ViewIds.loadingStatusText, not a shared statusText ID.
        // Renaming it in the layout must be matched here.
        id = ViewIds.loadingStatusText;
        final AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (statusText == null) {
            break missingId;
        }
        
        id = ViewIds.hintText;
        final AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (hintText == null) {
            break missingId;
        }
        
        // rootLayout fills both the root and contentLayout arguments, so changing one field's view
        // changes the other.
        return new BottomNavLoadingBinding(rootLayout, rootLayout, fragmentContainer,
            bottomNavigation, loadingBar, retryButton, emptyLayout, errorContainer, syncBar,
            statusText, hintText);
        }
        // Example: a layout lacking both the retry button and syncBar reports only the retry
        // button's name, because the retry lookup comes first and breaks out.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
