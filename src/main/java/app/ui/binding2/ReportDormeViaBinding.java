/*
 * Holds typed references to the views of a report screen rooted in a ConstraintLayout, including a
 * nested TextBinding for an included bar. bind fetches each child by the ViewIds id of the same
 * name in a fixed order and binds the included bar as soon as its root is found. It throws on the
 * first lookup that returns null. When all twenty-four lookups succeed, it casts the root and
 * fills the public fields through the private constructor. getRoot then returns that root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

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
import com.zalvario.module.core.ui.base.MyTabReportDormeViaOverviewLayout;

public final class ReportDormeViaBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MyTabLayout tabLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final ConstraintLayout filterLayout;

    /**
     * This field's type is a custom layout class from the core UI module. bind requires the view
     * under the reportOverviewLayout id to be of exactly this class.
     */
    public final MyTabReportDormeViaOverviewLayout reportOverviewLayout;

    public final ConstraintLayout chartLayout;

    public final AppCompatTextView valueText;

    public final AppCompatTextView labelText;

    public final AppCompatTextView percentText;

    public final AppCompatTextView emptyText;

    /**
     * This field is a nested binding, not a View. Its root was located under the includedBar id,
     * and its inner views are reached through it.
     */
    public final TextBinding includedBar;

    public final ConstraintLayout legendLayout;

    public final LinearLayout legendRow;

    public final View dividerView;

    public final AppCompatImageView infoIcon;

    public final AppCompatTextView titleText;

    public final RecyclerView outcomeList;

    public final AppCompatTextView countText;

    public final ConstraintLayout summaryLayout;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView footerText;

    public final ConstraintLayout headerLayout;

    public final Toolbar toolbar;

    public final AppCompatTextView statusText;

    /**
     * The constructor is private, so bind is the only factory. It has nine AppCompatTextView and
     * six ConstraintLayout parameters, so two same-typed arguments swapped at the call compile
     * silently. The call must follow this order.
     */
    private ReportDormeViaBinding(ConstraintLayout rootView, MyTabLayout tabLayout,
            SwipeRefreshLayout refreshLayout, ConstraintLayout filterLayout,
            MyTabReportDormeViaOverviewLayout reportOverviewLayout, ConstraintLayout chartLayout,
            AppCompatTextView valueText, AppCompatTextView labelText, AppCompatTextView percentText,
            AppCompatTextView emptyText, TextBinding includedBar, ConstraintLayout legendLayout,
            LinearLayout legendRow, View dividerView, AppCompatImageView infoIcon, AppCompatTextView titleText,
            RecyclerView outcomeList, AppCompatTextView countText, ConstraintLayout summaryLayout,
            ConstraintLayout contentLayout, AppCompatTextView subtitleText, AppCompatTextView footerText,
            ConstraintLayout headerLayout, Toolbar toolbar, AppCompatTextView statusText) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.refreshLayout = refreshLayout;
        this.filterLayout = filterLayout;
        this.reportOverviewLayout = reportOverviewLayout;
        this.chartLayout = chartLayout;
        this.valueText = valueText;
        this.labelText = labelText;
        this.percentText = percentText;
        this.emptyText = emptyText;
        this.includedBar = includedBar;
        this.legendLayout = legendLayout;
        this.legendRow = legendRow;
        this.dividerView = dividerView;
        this.infoIcon = infoIcon;
        this.titleText = titleText;
        this.outcomeList = outcomeList;
        this.countText = countText;
        this.summaryLayout = summaryLayout;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReportDormeViaBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        // Lookup order decides which missing id is reported. With both valueText and percentText
        // absent, the message names valueText's id, because it is checked first.
        missingId: {
            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.summaryLayout;
            ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = ViewIds.includedBar;
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            // The included bar is bound right away, before the remaining nineteen lookups. An
            // exception from TextBinding.bind leaves this method before any later id is checked.
            TextBinding binding_includedBar = TextBinding.bind(includedBar);

            id = ViewIds.filterLayout;
            ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = ViewIds.chartLayout;
            ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartLayout == null) {
                break missingId;
            }

            // The legendLayout, legendRow, infoIcon and outcomeList ids are also read by
            // FilterListBinding into differently named fields. A change to one of these ids
            // affects both bindings.
            id = ViewIds.legendLayout;
            ConstraintLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
            if (legendLayout == null) {
                break missingId;
            }

            id = ViewIds.legendRow;
            LinearLayout legendRow = ViewBindings.findChildViewById(rootView, id);
            if (legendRow == null) {
                break missingId;
            }

            id = ViewIds.infoIcon;
            AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.outcomeList;
            RecyclerView outcomeList = ViewBindings.findChildViewById(rootView, id);
            if (outcomeList == null) {
                break missingId;
            }

            id = ViewIds.countText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // Here the SwipeRefreshLayout uses the refreshLayout id. FilterListBinding finds its
            // own under listRefreshLayout instead.
            id = ViewIds.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.reportOverviewLayout;
            // findChildViewById is generic and takes its result type from this variable. If the
            // view under this id is of another class, it fails with ClassCastException here rather
            // than with the missing-view message.
            MyTabReportDormeViaOverviewLayout reportOverviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportOverviewLayout == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // This text is read under the labelText id. FilterListBinding reads the same id into
            // its countText field.
            id = ViewIds.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.percentText;
            AppCompatTextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The statusText id fills the statusText field here, while FilterListBinding reads the
            // same id into footerText.
            id = ViewIds.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The cast runs only after all twenty-four lookups pass. A root that is not a
            // ConstraintLayout fails here with ClassCastException. binding_includedBar is passed
            // as the bound TextBinding, not as the raw View.
            return new ReportDormeViaBinding((ConstraintLayout) rootView, tabLayout, refreshLayout,
                    filterLayout, reportOverviewLayout, chartLayout, valueText, labelText, percentText, emptyText,
                    binding_includedBar, legendLayout, legendRow, dividerView, infoIcon, titleText, outcomeList,
                    countText, summaryLayout, contentLayout, subtitleText, footerText, headerLayout, toolbar,
                    statusText);
        }
        // This point is reached only through a break, with id still holding the lookup that
        // failed. getResourceName expands it into the full resource name, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
