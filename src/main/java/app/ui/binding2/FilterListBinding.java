/*
 * Holds typed references to the views of a filter list screen rooted in a ConstraintLayout,
 * including a nested TextBinding for an included bar. bind resolves each child by a ViewIds id in
 * a fixed sequence and turns the included bar's root into a TextBinding as soon as it is found. It
 * throws on the first id that returns null. Only when all thirty-two lookups succeed does it cast
 * the root and pass everything, by position, to the private constructor. getRoot returns that
 * root. Several fields are filled from ids whose names differ from the field names.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TextBinding;
import app.ids.ViewIds;
import com.zalvario.module.core.ui.base.MyTabLayout;
import com.google.android.material.button.MaterialButton;

public final class FilterListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout listHeaderLayout;

    public final AppCompatImageView clearIcon;

    public final ConstraintLayout searchLayout;

    public final RecyclerView itemList;

    public final AppCompatImageView closeIcon;

    public final MyTabLayout tabLayout;

    /**
     * This field is a nested binding, not a View. Its root was located in bind, and its inner
     * views are reached through it.
     */
    public final TextBinding includedBar;

    public final ConstraintLayout sortLayout;

    public final MaterialButton applyButton;

    public final SwipeRefreshLayout refreshLayout;

    public final AppCompatEditText endDateInput;

    public final ConstraintLayout bottomLayout;

    public final View topDivider;

    public final View bottomDivider;

    public final AppCompatTextView hintText;

    public final AppCompatTextView errorText;

    public final AppCompatEditText startDateInput;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView emptyText;

    public final AppCompatTextView footerText;

    public final AppCompatTextView startLabel;

    public final Toolbar toolbar;

    public final AppCompatTextView countText;

    public final AppCompatTextView endLabel;

    public final LinearLayout bottomRow;

    public final AppCompatImageView searchIcon;

    public final AppCompatTextView statusText;

    public final ConstraintLayout chipLayout;

    public final ConstraintLayout listFooterLayout;

    public final AppCompatTextView titleText;

    public final ConstraintLayout filterLayout;

    public final AppCompatTextView resultText;

    /**
     * The constructor is private, so instances come only from bind. There are thirty-two view
     * arguments, including ten AppCompatTextView and eight ConstraintLayout parameters. An
     * argument moved out of place at the call in bind still compiles, so that call must follow
     * this parameter order exactly.
     */
    private FilterListBinding(ConstraintLayout rootView, ConstraintLayout listHeaderLayout,
            AppCompatImageView clearIcon, ConstraintLayout searchLayout, RecyclerView itemList,
            AppCompatImageView closeIcon, MyTabLayout tabLayout, TextBinding includedBar,
            ConstraintLayout sortLayout, MaterialButton applyButton, SwipeRefreshLayout refreshLayout,
            AppCompatEditText endDateInput, ConstraintLayout bottomLayout, View topDivider, View bottomDivider,
            AppCompatTextView hintText, AppCompatTextView errorText, AppCompatEditText startDateInput,
            ConstraintLayout contentLayout, AppCompatTextView emptyText, AppCompatTextView footerText,
            AppCompatTextView startLabel, Toolbar toolbar, AppCompatTextView countText, AppCompatTextView endLabel,
            LinearLayout bottomRow, AppCompatImageView searchIcon, AppCompatTextView statusText,
            ConstraintLayout chipLayout, ConstraintLayout listFooterLayout, AppCompatTextView titleText,
            ConstraintLayout filterLayout, AppCompatTextView resultText) {
        this.rootView = rootView;
        this.listHeaderLayout = listHeaderLayout;
        this.clearIcon = clearIcon;
        this.searchLayout = searchLayout;
        this.itemList = itemList;
        this.closeIcon = closeIcon;
        this.tabLayout = tabLayout;
        this.includedBar = includedBar;
        this.sortLayout = sortLayout;
        this.applyButton = applyButton;
        this.refreshLayout = refreshLayout;
        this.endDateInput = endDateInput;
        this.bottomLayout = bottomLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.hintText = hintText;
        this.errorText = errorText;
        this.startDateInput = startDateInput;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.startLabel = startLabel;
        this.toolbar = toolbar;
        this.countText = countText;
        this.endLabel = endLabel;
        this.bottomRow = bottomRow;
        this.searchIcon = searchIcon;
        this.statusText = statusText;
        this.chipLayout = chipLayout;
        this.listFooterLayout = listFooterLayout;
        this.titleText = titleText;
        this.filterLayout = filterLayout;
        this.resultText = resultText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FilterListBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        // Lookup order decides which id the error names. With both startLabel and endLabel
        // missing, the message names startLabel's id, because it is checked first. The root's type
        // is not checked until every lookup has passed.
        missingId: {
            // The contentLayout field is filled from the outerLayout id. The contentLayout id on
            // the next lookup fills searchLayout, so changing one of these ids shifts which field
            // it lands in.
            id = ViewIds.outerLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            // The headerLayout id fills the filterLayout field.
            id = ViewIds.headerLayout;
            ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.applyButton;
            MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            // The summaryLayout id fills the sortLayout field.
            id = ViewIds.summaryLayout;
            ConstraintLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            // The included bar here uses the filterBar id, while ReportDormeViaBinding uses
            // includedBar. Only its root is checked; TextBinding.bind handles what is inside.
            id = ViewIds.filterBar;
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            // TextBinding.bind runs before the remaining lookups. Anything it throws leaves this
            // method before any later id is checked, so a missing view further down would go
            // unreported.
            TextBinding binding_includedBar = TextBinding.bind(includedBar);

            id = ViewIds.listHeaderLayout;
            ConstraintLayout listHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (listHeaderLayout == null) {
                break missingId;
            }

            id = ViewIds.listFooterLayout;
            ConstraintLayout listFooterLayout = ViewBindings.findChildViewById(rootView, id);
            if (listFooterLayout == null) {
                break missingId;
            }

            id = ViewIds.clearIcon;
            AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = ViewIds.chipLayout;
            ConstraintLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
            if (chipLayout == null) {
                break missingId;
            }

            // The next four lookups reuse ids also used by ReportDormeViaBinding. Here
            // legendLayout, legendRow, infoIcon and outcomeList back bottomLayout, bottomRow,
            // searchIcon and itemList.
            id = ViewIds.legendLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.legendRow;
            LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            id = ViewIds.infoIcon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = ViewIds.outcomeList;
            // findChildViewById is generic and takes its result type from this variable. If a view
            // with this id exists but is not a RecyclerView, it fails with ClassCastException here
            // rather than with the missing-view message.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.closeIcon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.startDateInput;
            AppCompatEditText startDateInput = ViewBindings.findChildViewById(rootView, id);
            if (startDateInput == null) {
                break missingId;
            }

            id = ViewIds.endDateInput;
            AppCompatEditText endDateInput = ViewBindings.findChildViewById(rootView, id);
            if (endDateInput == null) {
                break missingId;
            }

            id = ViewIds.startLabel;
            AppCompatTextView startLabel = ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }

            id = ViewIds.endLabel;
            AppCompatTextView endLabel = ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) {
                break missingId;
            }

            // The SwipeRefreshLayout comes from the listRefreshLayout id, while
            // ReportDormeViaBinding uses the refreshLayout id for its own.
            id = ViewIds.listRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.resultText;
            AppCompatTextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            // The labelText id fills countText here. ReportDormeViaBinding looks up labelText and
            // countText as two separate ids.
            id = ViewIds.labelText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The empty-state text comes from the listEmptyText id, not the emptyText id used in
            // ReportDormeViaBinding.
            id = ViewIds.listEmptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.errorText;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // The next three ids rotate across text fields. subtitleText fills statusText,
            // footerText fills titleText, and statusText fills footerText. Renaming a field or id
            // here must keep that mapping in mind.
            id = ViewIds.subtitleText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.statusText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The dividerView id fills topDivider, and listBottomDivider fills bottomDivider.
            // ReportDormeViaBinding reads the same dividerView id into its own dividerView field.
            id = ViewIds.dividerView;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ViewIds.listBottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The cast happens only after all lookups pass. A root that is not a ConstraintLayout
            // fails here with ClassCastException. binding_includedBar is passed in the includedBar
            // slot as a binding, not as the raw View.
            return new FilterListBinding((ConstraintLayout) rootView, listHeaderLayout, clearIcon, searchLayout,
                    itemList, closeIcon, tabLayout, binding_includedBar, sortLayout, applyButton, refreshLayout,
                    endDateInput, bottomLayout, topDivider, bottomDivider, hintText, errorText, startDateInput,
                    contentLayout, emptyText, footerText, startLabel, toolbar, countText, endLabel, bottomRow,
                    searchIcon, statusText, chipLayout, listFooterLayout, titleText, filterLayout, resultText);
        }
        // This point is reached only by a break, with id still holding the last id tried.
        // getResourceName expands that id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
