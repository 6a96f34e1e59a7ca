/*
 * Wraps a FrameLayout root that has no child views to bind. bind rejects a null root, casts the
 * rest, and getRoot returns that root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class PlaceholderBinding implements ViewBinding {
    private final FrameLayout rootView;

    private PlaceholderBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PlaceholderBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlaceholderBinding((FrameLayout) rootView);
    }
}
