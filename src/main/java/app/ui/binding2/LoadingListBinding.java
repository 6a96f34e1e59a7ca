/*
 * Exposes the children of a RelativeLayout-rooted layout: a ConstraintLayout, an
 * AppCompatImageView, a ProgressBar, two RecyclerViews, an AppCompatTextView and a plain View.
 * bind looks up each child by ID in a fixed order and passes them to the private constructor. If
 * any lookup returns null, it throws a NullPointerException naming that ID. Two fields are filled
 * from IDs whose names differ from the field names.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ConstraintLayout container;

    public final AppCompatImageView imageView;

    public final ProgressBar progressBar;

    public final RecyclerView listView;

    public final RecyclerView secondList;

    public final AppCompatTextView titleText;

    public final View dividerView;

    private LoadingListBinding(RelativeLayout rootView, ConstraintLayout container,
            AppCompatImageView imageView, ProgressBar progressBar, RecyclerView listView,
            RecyclerView secondList, AppCompatTextView titleText, View dividerView) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.listView = listView;
        this.secondList = secondList;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The steps run in field order and stop at the first null, so when listView and secondList are
     * both absent, the error names listView's ID only.
     */
    public static LoadingListBinding bind(View view) {
        int id;

        // Leaving this block means the view with the last looked-up ID is missing.
        missingId: {
            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.listView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.secondList;
            RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (secondList == null) {
                break missingId;
            }

            // titleText is filled from the headerText ID, so a failure at this step reports
            // headerText's resource name, not titleText.
            id = ViewIds.headerText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            // dividerView is looked up through the separatorView ID, and this step applies no cast
            // because the field is a plain View.
            id = ViewIds.separatorView;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root cast to RelativeLayout assumes bind was passed the layout root; any other
            // class throws ClassCastException.
            return new LoadingListBinding((RelativeLayout) view, container, imageView, progressBar, listView, secondList, titleText, dividerView);
        }
        // This line is reached only through a break, with id holding the ID of the absent child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
