/*
 * Gives typed access to a button and two text views inside a MaterialCardView root, which is what
 * getRoot returns. bind looks up card_button, card_title_text and card_description_text in that
 * order and constructs the instance only when all three exist. Otherwise the first missing id is
 * named in a thrown NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardButtonBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root type is MaterialCardView, and bind casts to it.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btn;

    @NonNull
    public final AppCompatTextView titleTextview, descriptionTextview;

    private CardButtonBinding(
        @NonNull MaterialCardView rootView,
        @NonNull MaterialButton btn,
        @NonNull AppCompatTextView titleTextview,
        @NonNull AppCompatTextView descriptionTextview
    ) {
        this.rootView = rootView;
        this.btn = btn;
        this.titleTextview = titleTextview;
        this.descriptionTextview = descriptionTextview;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardButtonBinding bind(@NonNull View rootView) {
        // If card_button is found but card_title_text is not, id already holds card_title_text
        // when the throw runs, so that is the name reported.
        int id = IdRes.card_button;
        MaterialButton btn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btn != null) {
            id = IdRes.card_title_text;
            AppCompatTextView titleTextview = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextview != null) {
                id = IdRes.card_description_text;
                AppCompatTextView descriptionTextview = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (descriptionTextview != null) {
                    // The root cast happens last, so a root of another type yields
                    // ClassCastException even when all three children exist.
                    return new CardButtonBinding((MaterialCardView) rootView, btn, titleTextview, descriptionTextview);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
