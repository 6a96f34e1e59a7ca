/*
 * Binds a RelativeLayout-rooted layout that holds a ConstraintLayout, an AppCompatImageView, a
 * RecyclerView, a ProgressBar, a MyPLOTabLayout, three AppCompatTextView labels and a plain View.
 * bind takes the inflated root, finds each child by ID in a set order and builds the instance
 * through the private constructor. If a lookup returns null, bind throws a NullPointerException
 * naming the absent ID. Three fields are filled from IDs whose names differ from the field names,
 * so error messages can name an ID that matches no field here.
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
import com.zalvario.module.core.ui.base.MyPLOTabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbedListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ConstraintLayout container;

    public final AppCompatImageView imageView;

    public final RecyclerView itemList;

    public final ProgressBar progressBar;

    public final MyPLOTabLayout tabLayout;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    public final AppCompatTextView labelThree;

    public final View dividerView;

    /**
     * The constructor is private, so bind is the only route to an instance, and it passes nine
     * children that it has already checked are non-null.
     */
    private TabbedListBinding(RelativeLayout rootView, ConstraintLayout container,
            AppCompatImageView imageView, RecyclerView itemList, ProgressBar progressBar,
            MyPLOTabLayout tabLayout, AppCompatTextView labelOne, AppCompatTextView labelTwo,
            AppCompatTextView labelThree, View dividerView) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.itemList = itemList;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.dividerView = dividerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup so that, after a break, the throw can name the exact ID
     * that failed. Only the first absent child is reported: with tabLayout and labelThree both
     * missing, the message names tabLayout.
     */
    public static TabbedListBinding bind(View view) {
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

            // The itemList field is filled from the tabbedItemList ID, and that ID's resource name
            // is what a failure here reports.
            id = ViewIds.tabbedItemList;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            // A view with this ID that is not a MyPLOTabLayout fails this cast with
            // ClassCastException rather than with the missing-view exception.
            MyPLOTabLayout tabLayout = (MyPLOTabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.labelOne;
            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (labelOne == null) {
                break missingId;
            }

            // labelTwo is read from the headerText ID, so a missing view here is reported as
            // headerText.
            id = ViewIds.headerText;
            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.labelThree;
            AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (labelThree == null) {
                break missingId;
            }

            // dividerView comes from the separatorView ID and is kept uncast as a plain View.
            id = ViewIds.separatorView;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all nine children are found, so a root
            // of another class fails here.
            return new TabbedListBinding((RelativeLayout) view, container, imageView, itemList, progressBar, tabLayout, labelOne, labelTwo, labelThree, dividerView);
        }
        // Control reaches this line only through a break, and getResourceName turns the failing ID
        // into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
