/*
 * Gives typed access to three text views under a ConstraintLayout root, which is also exposed as
 * container. bind finds text_heading, text_first and text_second in that order and builds the
 * instance only when all three are present. Otherwise the first absent id is named in a thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself, not a lookup result, so container and getRoot return the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView title, textview1, textview2;

    /**
     * The second parameter, textview, is stored in the title field.
     */
    private TextBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView textview,
        @NonNull ConstraintLayout container,
        @NonNull AppCompatTextView textview1,
        @NonNull AppCompatTextView textview2
    ) {
        this.rootView = rootView;
        this.title = textview;
        this.container = container;
        this.textview1 = textview1;
        this.textview2 = textview2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextBinding bind(@NonNull View rootView) {
        int id = IdRes.text_heading;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The root cast happens after text_heading is found but before text_first. A root that
            // is not a ConstraintLayout therefore fails with ClassCastException only if the
            // heading exists.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = IdRes.text_first;
            AppCompatTextView textview1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textview1 != null) {
                id = IdRes.text_second;
                AppCompatTextView textview2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (textview2 != null) {
                    // container fills both the rootView and the container parameters.
                    return new TextBinding(
                        container,
                        title,
                        container,
                        textview1,
                        textview2
                    );
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
