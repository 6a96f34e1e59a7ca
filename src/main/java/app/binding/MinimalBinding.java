/*
 * Wraps a ConstraintLayout root that has no child views to bind: bind only checks for null and
 * casts, and getRoot returns that root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MinimalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private MinimalBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalBinding bind(@NonNull View rootView) {
        // An explicit check, because the @NonNull annotation is not enforced at run time.
        if (rootView == null) throw new NullPointerException("rootView");

        return new MinimalBinding((ConstraintLayout) rootView);
    }
}
