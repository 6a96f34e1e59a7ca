/*
 * Binds a layout with a FrameLayout root and a single text view. inflate builds the tree from
 * LayoutIds.frameText and passes the root to bind. bind either returns the binding or throws
 * naming the missing text ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 以 FrameLayout 为根、只含一个文本视图的布局绑定。
 */
public final class FrameTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    private FrameTextBinding(
        @NonNull FrameLayout rootView,
        @NonNull final TextView messageText
    ) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameTextBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates unattached so bind receives this layout's root. addView happens only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.frameText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ViewIds.messageText;
        // The text view is searched below the root, so the root itself cannot serve as messageText
        // even if it carries that ID.
        final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageText == null) {
            break missingId;
        }
        
        // The root must be a FrameLayout; any other type throws ClassCastException here, after the
        // text lookup succeeded.
        return new FrameTextBinding((FrameLayout) rootView, messageText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
