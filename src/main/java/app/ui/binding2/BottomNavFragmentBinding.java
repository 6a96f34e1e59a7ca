/*
 * Binds a layout that holds a content area, a fragment container and a bottom navigation bar,
 * resolving each required view once into a final field. inflate builds the tree from
 * LayoutIds.bottomNavFragment and passes its root to bind. bind can also wrap a tree inflated
 * elsewhere. bind looks up the children in a fixed order and either returns a fully populated
 * binding or throws, naming the first ID it could not find. The root layout serves as both
 * getRoot() and navLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 包含 Fragment 容器与底部导航栏的布局绑定。
 */
public final class BottomNavFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Holds the same object as the root: bind fills it by casting the root, not by a child lookup.
     */
    @NonNull
    public final ConstraintLayout navLayout;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final View dividerView;

    private BottomNavFragmentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull final ConstraintLayout contentLayout,
        @NonNull final ConstraintLayout navLayout,
        @NonNull final BottomNavigationView bottomNavigation,
        @NonNull final FragmentContainerView fragmentContainer,
        @NonNull final AppCompatTextView labelText,
        @NonNull final View dividerView
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.navLayout = navLayout;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomNavFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomNavFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. The explicit addView below then attaches it, so bind
        // always receives the layout's own root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.bottomNavFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomNavFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID before searching, so a break leaves id holding the ID that was
        // not found. Only the first missing view is reported, even when several are absent.
        missingId: {
        id = ViewIds.hostContentLayout;
        final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (contentLayout == null) {
            break missingId;
        }
        
        // The child lookups search below the root, so the root itself is taken by cast. A root
        // that is not a ConstraintLayout fails with ClassCastException here, after contentLayout
        // was already found.
        final ConstraintLayout navLayout = (ConstraintLayout) rootView;
        id = ViewIds.hostBottomNavigation;
        final BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(
            rootView, id);
                if (bottomNavigation == null) {
            break missingId;
        }
        
        id = ViewIds.hostFragmentContainer;
        final FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(
            rootView, id);
                if (fragmentContainer == null) {
            break missingId;
        }
        
        id = ViewIds.labelText;
        final AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (labelText == null) {
            break missingId;
        }
        
        id = ViewIds.dividerView;
        final View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView == null) {
            break missingId;
        }
        
        return new BottomNavFragmentBinding((ConstraintLayout) rootView, contentLayout,
            navLayout, bottomNavigation, fragmentContainer, labelText, dividerView);
        }
        // getResourceName turns the int ID into its package:type/entry name for the message. It
        // throws Resources.NotFoundException instead if the ID is unknown to these resources.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
