package app.ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated list layout. The private constructor means only bind creates
 * instances, so every field is non-null.
 */
public final class SummaryListScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ConstraintLayout firstContainer;

    public final ConstraintLayout secondContainer;

    public final ConstraintLayout thirdContainer;

    public final RecyclerView itemList;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView labelText;

    public final AppCompatTextView valueText;

    public final AppCompatTextView detailText;

    public final AppCompatTextView footerText;

    public final AppCompatTextView statusText;

    public final AppCompatTextView actionText;

    public final View dividerView;

    public final View shadowView;

    private SummaryListScreenBinding(RelativeLayout rootView, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer, ConstraintLayout thirdContainer,
            RecyclerView itemList, AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView detailText,
            AppCompatTextView footerText, AppCompatTextView statusText,
            AppCompatTextView actionText, View dividerView, View shadowView) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.dividerView = dividerView;
        this.shadowView = shadowView;
    }

    /**
     * Gives back the view passed to bind, cast to RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves fourteen child views in a fixed order and stops at the first missing one. A child
     * of an unexpected class throws ClassCastException before its null check.
     */
    public static SummaryListScreenBinding bind(View view) {
        // Updated before each lookup so that a break leaves the missing view's ID here. If several
        // views are missing, only the first in this order is named.
        int id;

        // Leaving this block means the view with the last looked-up ID is missing.
        missingId: {
            id = ViewIds.firstContainer;
            ConstraintLayout firstContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ViewIds.secondContainer;
            ConstraintLayout secondContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = ViewIds.thirdContainer;
            ConstraintLayout thirdContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (thirdContainer == null) {
                break missingId;
            }

            id = ViewIds.itemList;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.statusText;
            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.actionText;
            AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (actionText == null) {
                break missingId;
            }

            // This lookup is not cast, so a view of any class with this ID is accepted.
            id = ViewIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.shadowView;
            View shadowView = ViewBindings.findChildViewById(view, id);
            if (shadowView == null) {
                break missingId;
            }

            // The root is cast last, after every child lookup succeeded. A root that is not a
            // RelativeLayout throws ClassCastException only here.
            return new SummaryListScreenBinding((RelativeLayout) view, firstContainer, secondContainer, thirdContainer, itemList, titleText, subtitleText, labelText, valueText, detailText, footerText, statusText, actionText, dividerView, shadowView);
        }
        // The ID is resolved to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
