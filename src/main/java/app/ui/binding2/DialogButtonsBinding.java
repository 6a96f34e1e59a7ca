/*
 * Holds typed references to the views of a dialog whose root is a RelativeLayout: two
 * MaterialButtons, an icon, title and message texts, and two dividers. The static bind looks up
 * each child by its ViewIds id in a fixed order and throws on the first one it cannot find. Only
 * when all seven lookups succeed does it cast the root and build the instance through the private
 * constructor. getRoot hands back that same root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.google.android.material.button.MaterialButton;

public final class DialogButtonsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final View topDivider;

    public final MaterialButton negativeButton;

    public final AppCompatTextView messageText;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleText;

    public final MaterialButton positiveButton;

    public final View bottomDivider;

    /**
     * The constructor is private, so bind is the only way to get an instance. Parameter order
     * differs from field order. positiveButton and negativeButton share a type, as do the two
     * texts and the two dividers, so swapping a pair at the call still compiles.
     */
    private DialogButtonsBinding(RelativeLayout rootView, MaterialButton positiveButton,
            MaterialButton negativeButton, AppCompatImageView iconView, AppCompatTextView titleText,
            AppCompatTextView messageText, View topDivider, View bottomDivider) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
        this.iconView = iconView;
        this.titleText = titleText;
        this.positiveButton = positiveButton;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DialogButtonsBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        // Only the first missing view is reported. If both iconView and messageText are absent,
        // the message names iconView's id, because it is checked third and messageText fifth.
        missingId: {
            id = ViewIds.positiveButton;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = ViewIds.negativeButton;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = ViewIds.iconView;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.dialogTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ViewIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed. A root that is not a
            // RelativeLayout, but has every child, fails here with ClassCastException instead of
            // the missing-view message.
            return new DialogButtonsBinding((RelativeLayout) rootView, positiveButton, negativeButton, iconView,
                    titleText, messageText, topDivider, bottomDivider);
        }
        // This point is reached only through a break. getResourceName turns the numeric id into
        // its full package:type/entry name for the message, and throws Resources.NotFoundException
        // itself if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
