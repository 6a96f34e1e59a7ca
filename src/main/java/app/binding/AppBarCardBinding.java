/*
 * Gives typed access to seven views under a ConstraintLayout root: a toolbar, an app bar layout, a
 * button, a card, two images and a text view. The static bind looks up each child by id in a fixed
 * order and builds an instance only when all seven are found, so every public field is non-null
 * once an object exists. The first absent view ends the search, and bind throws a
 * NullPointerException naming it. getRoot returns the same root that bind received.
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

public final class AppBarCardBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which narrows the return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton btn3;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * imageFirst comes from app_bar_image and imageSecond from shared_image.
     */
    @NonNull
    public final AppCompatImageView imageFirst, imageSecond;

    @NonNull
    public final AppCompatTextView textview1;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private AppBarCardBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Toolbar toolbar,
        @NonNull AppBarLayout appBarLayout,
        @NonNull MaterialButton btn3,
        @NonNull MaterialCardView cardView,
        @NonNull AppCompatImageView imageFirst,
        @NonNull AppCompatImageView imageSecond,
        @NonNull AppCompatTextView textview1
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.btn3 = btn3;
        this.cardView = cardView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textview1 = textview1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarCardBinding bind(@NonNull View rootView) {
        // id is set just before each lookup and left alone when the lookup succeeds, so when the
        // chain breaks it holds the failing id. For example, with toolbar and app_bar_layout
        // present but action_button absent, the exception names action_button and card_view is
        // never searched.
        int id = IdRes.toolbar;
        // findChildViewById yields null for an id it cannot find. A view that has the id but is of
        // another class fails the cast with ClassCastException instead.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = IdRes.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = IdRes.action_button;
                MaterialButton btn3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (btn3 != null) {
                    id = IdRes.card_view;
                    MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = IdRes.app_bar_image;
                        AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageFirst != null) {
                            id = IdRes.shared_image;
                            AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageSecond != null) {
                                id = IdRes.primary_text;
                                AppCompatTextView textview1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (textview1 != null) {
                                    // The root is cast only here, after every child lookup, so a
                                    // root that is not a ConstraintLayout raises
                                    // ClassCastException rather than the missing-view message.
                                    return new AppBarCardBinding(
                                        (ConstraintLayout) rootView,
                                        toolbar,
                                        appBarLayout,
                                        btn3,
                                        cardView,
                                        imageFirst,
                                        imageSecond,
                                        textview1
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
