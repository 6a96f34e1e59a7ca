/*
 * Gives typed access to twelve views under a ConstraintLayout root: a toolbar, an app bar layout,
 * two buttons, a nested content layout, a card, three images and three text views. bind searches
 * for them by id in a fixed order, with one null check per view, and creates the instance only
 * when every one is present. The first absent view stops the search and is named in a thrown
 * NullPointerException. Seven of these ids are the same ones the card binding looks up, mapped to
 * the same field names.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarScreenBinding implements ViewBinding {
    /**
     * Private root, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * btn2 is found under secondary_button and btn3 under action_button, in that lookup order.
     */
    @NonNull
    public final MaterialButton btn2, btn3;

    /**
     * A second ConstraintLayout, separate from the root, found under screen_content_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * imageFirst, imageSecond and imageThird come from app_bar_image, shared_image and
     * screen_image, in that order.
     */
    @NonNull
    public final AppCompatImageView imageFirst, imageSecond, imageThird;

    /**
     * textview1 to textview3 come from primary_text, secondary_text and tertiary_text.
     */
    @NonNull
    public final AppCompatTextView textview1, textview2, textview3;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Several parameters share a type (two buttons, three images, three text views). Swapping two
     * of them still compiles but wires fields to the wrong views, so the call in bind must keep
     * exactly this order.
     */
    private AppBarScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Toolbar toolbar,
        @NonNull AppBarLayout appBarLayout,
        @NonNull MaterialButton btn2,
        @NonNull MaterialButton btn3,
        @NonNull ConstraintLayout contentLayout,
        @NonNull MaterialCardView cardView,
        @NonNull AppCompatImageView imageFirst,
        @NonNull AppCompatImageView imageSecond,
        @NonNull AppCompatImageView imageThird,
        @NonNull AppCompatTextView textview1,
        @NonNull AppCompatTextView textview2,
        @NonNull AppCompatTextView textview3
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.textview3 = textview3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarScreenBinding bind(@NonNull View rootView) {
        // The lookup order decides which id a failure reports. If both secondary_text and
        // tertiary_text are missing, only secondary_text is named, because the chain stops at the
        // first null and id never moves past it.
        int id = IdRes.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = IdRes.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = IdRes.secondary_button;
                MaterialButton btn2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (btn2 != null) {
                    id = IdRes.action_button;
                    MaterialButton btn3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (btn3 != null) {
                        id = IdRes.screen_content_layout;
                        // This nested ConstraintLayout is cast like any other child. The root gets
                        // its own cast later, at construction.
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = IdRes.card_view;
                            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                            if (cardView != null) {
                                id = IdRes.app_bar_image;
                                AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageFirst != null) {
                                    id = IdRes.shared_image;
                                    AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageSecond != null) {
                                        id = IdRes.screen_image;
                                        AppCompatImageView imageThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageThird != null) {
                                            id = IdRes.primary_text;
                                            AppCompatTextView textview1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textview1 != null) {
                                                id = IdRes.secondary_text;
                                                AppCompatTextView textview2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textview2 != null) {
                                                    id = IdRes.tertiary_text;
                                                    AppCompatTextView textview3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textview3 != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // root cast to ConstraintLayout can still throw
                                                        // ClassCastException at this point.
                                                        return new AppBarScreenBinding(
                                                            (ConstraintLayout) rootView,
                                                            toolbar,
                                                            appBarLayout,
                                                            btn2,
                                                            btn3,
                                                            contentLayout,
                                                            cardView,
                                                            imageFirst,
                                                            imageSecond,
                                                            imageThird,
                                                            textview1,
                                                            textview2,
                                                            textview3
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
        // id still holds the id of the lookup that returned null, and getResourceName converts it
        // to a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
