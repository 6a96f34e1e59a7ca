/*
 * Binds a search screen layout holding a header, two included sub-layouts, a search field with
 * clear and search icons, a card and two lists. bind resolves each child in order. For the two
 * included layouts it finds the included root by ID and delegates to that layout's own bind,
 * keeping the result as a nested binding. There is no inflate method, so a caller supplies an
 * already inflated root. The first missing ID stops binding and is reported in a
 * NullPointerException.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.binding.ContentBinding;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 带搜索输入框、搜索卡片与两个列表的布局绑定。
 */
public final class SearchPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Nested binding built from the included view found under ViewIds.toolbarInclude, not a plain
     * view.
     */
    @NonNull
    public final ContentBinding toolbarBinding;

    @NonNull
    public final ConstraintLayout searchLayout;

    /**
     * Nested binding for the included view under ViewIds.searchEmptyState.
     */
    @NonNull
    public final IncludedEmptyBinding emptyStateBinding;

    @NonNull
    public final ConstraintLayout listLayout;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final MaterialCardView searchCard;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final RecyclerView suggestionsList;

    private SearchPanelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull final ConstraintLayout headerLayout,
        @NonNull final ContentBinding toolbarBinding,
        @NonNull final ConstraintLayout searchLayout,
        @NonNull final IncludedEmptyBinding emptyStateBinding,
        @NonNull final ConstraintLayout listLayout,
        @NonNull final AppCompatEditText searchInput,
        @NonNull final AppCompatImageView clearButton,
        @NonNull final AppCompatImageView searchIcon,
        @NonNull final MaterialCardView searchCard,
        @NonNull final RecyclerView resultsList,
        @NonNull final RecyclerView suggestionsList
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.toolbarBinding = toolbarBinding;
        this.searchLayout = searchLayout;
        this.emptyStateBinding = emptyStateBinding;
        this.listLayout = listLayout;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.searchCard = searchCard;
        this.resultsList = resultsList;
        this.suggestionsList = suggestionsList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout whose descendants contain every ID below, including the
     * roots of both included layouts.
     */
    @NonNull
    public static SearchPanelBinding bind(@NonNull View rootView) {
        int id;
        // On any break id still holds the ID just searched for, which the code after the block
        // turns into the error message.
        missingId: {
        id = ViewIds.searchHeaderLayout;
        final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (headerLayout == null) {
            break missingId;
        }
        
        id = ViewIds.toolbarInclude;
        // Only the included root is checked here. Problems inside it are left to
        // ContentBinding.bind, which runs only after this null check passes.
        final View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
                if (toolbarBinding == null) {
            break missingId;
        }
        final ContentBinding contentBinding;
        // Delegation happens before the later lookups, so a failure thrown from the nested bind
        // surfaces ahead of any missing view further down.
        contentBinding = ContentBinding.bind(toolbarBinding);
        
        id = ViewIds.searchLayout;
        final ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (searchLayout == null) {
            break missingId;
        }
        
        id = ViewIds.searchEmptyState;
        // Same pattern as the toolbar: confirm the included root exists, then hand it to
        // IncludedEmptyBinding.bind.
        final View emptyStateView = ViewBindings.findChildViewById(rootView, id);
                if (emptyStateView == null) {
            break missingId;
        }
        final IncludedEmptyBinding emptyBinding;
        emptyBinding = IncludedEmptyBinding.bind(emptyStateView);
        
        id = ViewIds.listLayout;
        final ConstraintLayout listLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (listLayout == null) {
            break missingId;
        }
        
        // From here the plain widgets are checked; the field, icons, card and lists must all be
        // present for a binding to be returned.
        id = ViewIds.searchInput;
        final AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(
            rootView, id);
                if (searchInput == null) {
            break missingId;
        }
        
        id = ViewIds.clearButton;
        final AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(
            rootView, id);
                if (clearButton == null) {
            break missingId;
        }
        
        id = ViewIds.searchIcon;
        final AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(
            rootView, id);
                if (searchIcon == null) {
            break missingId;
        }
        
        id = ViewIds.searchCard;
        final MaterialCardView searchCard = (MaterialCardView) ViewBindings.findChildViewById(rootView,
            id);
                if (searchCard == null) {
            break missingId;
        }
        
        // Two RecyclerViews are bound under different IDs, resultsList and suggestionsList.
        // Swapping them in the layout would silently swap the fields.
        id = ViewIds.resultsList;
        final RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (resultsList == null) {
            break missingId;
        }
        
        id = ViewIds.suggestionsList;
        final RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView,
            id);
                if (suggestionsList == null) {
            break missingId;
        }
        
        // Casting the root happens last, so a root of another type still triggers every lookup
        // before failing with ClassCastException.
        return new SearchPanelBinding((ConstraintLayout) rootView, headerLayout,
            contentBinding, searchLayout, emptyBinding, listLayout, searchInput, clearButton,
            searchIcon, searchCard, resultsList, suggestionsList);
        }
        // Resolves the failing int ID to its resource name for the message. Example: a missing
        // searchCard yields a message ending in that ID's type/entry name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
