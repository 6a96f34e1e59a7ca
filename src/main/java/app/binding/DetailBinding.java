/*
 * Gives typed access to twenty-three views under a ConstraintLayout root: three constraint Groups,
 * a button, a card, an image, a progress bar, fourteen text views and two plain divider views.
 * bind looks each up by id in a fixed order: the groups and controls first, then text views one to
 * fourteen, then the dividers. It nests one null check per view, so the constructor runs only once
 * all twenty-three are found. The first absent id stops the chain and is reported in a thrown
 * NullPointerException. getRoot returns the cast root.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group references other views by id and applies its visibility to them.
     * primaryItems is found under primary_items.
     */
    @NonNull
    public final Group primaryItems;

    /**
     * Found under detail_button; the only button this binding exposes.
     */
    @NonNull
    public final MaterialButton btn1;

    /**
     * Found under secondary_items, and looked up after the button rather than next to the first
     * group.
     */
    @NonNull
    public final Group secondaryItems;

    /**
     * Found under detail_card.
     */
    @NonNull
    public final MaterialCardView cardView;

    /**
     * Found under detail_image.
     */
    @NonNull
    public final AppCompatImageView imageView;

    /**
     * A framework ProgressBar found under detail_progress_bar. Because bind casts to that class, a
     * subclass in the layout also passes.
     */
    @NonNull
    public final ProgressBar pb;

    /**
     * The third Group, found under tertiary_items; it is the last lookup before the text views
     * begin.
     */
    @NonNull
    public final Group tertiaryItems;

    /**
     * Fourteen text views declared in one statement. Each textviewN is found under detail_text_N,
     * for N from 1 to 14.
     */
    @NonNull
    public final AppCompatTextView textview1, textview2, textview3, textview4,
        textview5, textview6, textview7, textview8, textview9, textview10,
        textview11, textview12, textview13, textview14;

    /**
     * Plain Views found under detail_divider_1 and detail_divider_2, with no cast beyond View.
     */
    @NonNull
    public final View divider1, divider2;

    /**
     * Twenty-four parameters, fourteen of them AppCompatTextView. A swapped pair still compiles
     * but binds a field to the wrong view, so the call in bind lists them in exactly this order.
     */
    private DetailBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Group primaryItems,
        @NonNull MaterialButton btn1,
        @NonNull Group secondaryItems,
        @NonNull MaterialCardView cardView,
        @NonNull AppCompatImageView imageView,
        @NonNull ProgressBar pb,
        @NonNull Group tertiaryItems,
        @NonNull AppCompatTextView textview1,
        @NonNull AppCompatTextView textview2,
        @NonNull AppCompatTextView textview3,
        @NonNull AppCompatTextView textview4,
        @NonNull AppCompatTextView textview5,
        @NonNull AppCompatTextView textview6,
        @NonNull AppCompatTextView textview7,
        @NonNull AppCompatTextView textview8,
        @NonNull AppCompatTextView textview9,
        @NonNull AppCompatTextView textview10,
        @NonNull AppCompatTextView textview11,
        @NonNull AppCompatTextView textview12,
        @NonNull AppCompatTextView textview13,
        @NonNull AppCompatTextView textview14,
        @NonNull View divider1,
        @NonNull View divider2
    ) {
        // Plain stores with no further checks, since bind has already rejected every null.
        this.rootView = rootView;
        this.primaryItems = primaryItems;
        this.btn1 = btn1;
        this.secondaryItems = secondaryItems;
        this.cardView = cardView;
        this.imageView = imageView;
        this.pb = pb;
        this.tertiaryItems = tertiaryItems;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
        this.textview5 = textview5;
        this.textview6 = textview6;
        this.textview7 = textview7;
        this.textview8 = textview8;
        this.textview9 = textview9;
        this.textview10 = textview10;
        this.textview11 = textview11;
        this.textview12 = textview12;
        this.textview13 = textview13;
        this.textview14 = textview14;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    /**
     * Returns the root that bind cast, not a lookup result.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // id is set before each lookup and left alone on success, so at the throw it holds the id
        // that came back null. For example, if the first seven views and detail_text_1 through
        // detail_text_8 are found but detail_text_9 is missing, the message names detail_text_9.
        // The remaining five text views and both dividers are then never searched.
        int id = IdRes.primary_items;
        // The result is cast to Group. A view with this id of any other class throws
        // ClassCastException here instead of reaching the missing-view message.
        Group primaryItems = (Group) ViewBindings.findChildViewById(rootView, id);
        if (primaryItems != null) {
            id = IdRes.detail_button;
            MaterialButton btn1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btn1 != null) {
                id = IdRes.secondary_items;
                Group secondaryItems = (Group) ViewBindings.findChildViewById(rootView, id);
                if (secondaryItems != null) {
                    // Each lookup searches from the same root no matter where earlier views were
                    // found. Order matters only for which failure is reported and which lookups
                    // are skipped.
                    id = IdRes.detail_card;
                    MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = IdRes.detail_image;
                        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = IdRes.detail_progress_bar;
                            // findChildViewById returns null when no descendant has the id, and a
                            // null result is the only path in bind that leads to the throw.
                            ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (pb != null) {
                                id = IdRes.tertiary_items;
                                Group tertiaryItems = (Group) ViewBindings.findChildViewById(rootView, id);
                                if (tertiaryItems != null) {
                                    // The fourteen text lookups run in numeric order, so when
                                    // several are missing, the lowest-numbered one is the one
                                    // reported.
                                    id = IdRes.detail_text_1;
                                    AppCompatTextView textview1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textview1 != null) {
                                        id = IdRes.detail_text_2;
                                        AppCompatTextView textview2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textview2 != null) {
                                            id = IdRes.detail_text_3;
                                            AppCompatTextView textview3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textview3 != null) {
                                                id = IdRes.detail_text_4;
                                                AppCompatTextView textview4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textview4 != null) {
                                                    id = IdRes.detail_text_5;
                                                    AppCompatTextView textview5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textview5 != null) {
                                                        id = IdRes.detail_text_6;
                                                        AppCompatTextView textview6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textview6 != null) {
                                                            id = IdRes.detail_text_7;
                                                            AppCompatTextView textview7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (textview7 != null) {
                                                                id = IdRes.detail_text_8;
                                                                AppCompatTextView textview8 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textview8 != null) {
                                                                    id = IdRes.detail_text_9;
                                                                    AppCompatTextView textview9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textview9 != null) {
                                                                        id = IdRes.detail_text_10;
                                                                        AppCompatTextView textview10 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (textview10 != null) {
                                                                            id = IdRes.detail_text_11;
                                                                            AppCompatTextView textview11 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (textview11 != null) {
                                                                                id = IdRes.detail_text_12;
                                                                                AppCompatTextView textview12 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (textview12 != null) {
                                                                                    id = IdRes.detail_text_13;
                                                                                    AppCompatTextView textview13 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textview13 != null) {
                                                                                        // detail_text_14 is the last text view; after it,
                                                                                        // only the two dividers remain before construction.
                                                                                        id = IdRes.detail_text_14;
                                                                                        AppCompatTextView textview14 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textview14 != null) {
                                                                                            // If the dividers are the only missing views, all
                                                                                            // twenty-one earlier lookups have already run. id
                                                                                            // then names detail_divider_1, or detail_divider_2
                                                                                            // when only the second is absent.
                                                                                            id = IdRes.detail_divider_1;
                                                                                            View divider1 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (divider1 != null) {
                                                                                                id = IdRes.detail_divider_2;
                                                                                                View divider2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (divider2 != null) {
                                                                                                    // Reached only when all twenty-three lookups
                                                                                                    // succeed. The root is cast to ConstraintLayout
                                                                                                    // here, so a root of another type fails with
                                                                                                    // ClassCastException after the full search has run.
                                                                                                    return new DetailBinding(
                                                                                                        (ConstraintLayout) rootView,
                                                                                                        primaryItems,
                                                                                                        btn1,
                                                                                                        secondaryItems,
                                                                                                        cardView,
                                                                                                        imageView,
                                                                                                        pb,
                                                                                                        tertiaryItems,
                                                                                                        textview1,
                                                                                                        textview2,
                                                                                                        textview3,
                                                                                                        textview4,
                                                                                                        textview5,
                                                                                                        textview6,
                                                                                                        textview7,
                                                                                                        textview8,
                                                                                                        textview9,
                                                                                                        textview10,
                                                                                                        textview11,
                                                                                                        textview12,
                                                                                                        textview13,
                                                                                                        textview14,
                                                                                                        divider1,
                                                                                                        divider2
                                                                                                    );
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the stored id to its resource name with getResourceName and adds it to a fixed
        // message; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
