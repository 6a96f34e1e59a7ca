/*
 * A Material TabLayout that builds one custom_tab tab per title and switches the title's color and
 * background when a tab is selected or unselected. Selection uses the outcome-style selected
 * background, while unselection falls back to the shared unselected background.
 */
package com.zalvario.module.core.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ids2.ColorRes;
import app.ids2.DrawableRes;
import app.ids2.IdRes;
import app.ids2.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class MyTabReportDormeViaOverviewLayout extends com.google.android.material.tabs.TabLayout {

    private List<String> titles;

    private  void initTabStyling(){
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Reselecting a tab does nothing; tabs lacking a custom view are left unstyled.
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                    textView.setTextColor(getResources().getColor(ColorRes.tab_selected_text));
                    textView.setBackgroundResource(DrawableRes.outcome_tab_selected_bg);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                    textView.setTextColor(getResources().getColor(ColorRes.tab_unselected_text));
                    textView.setBackgroundResource(DrawableRes.tab_unselected_bg);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    public MyTabReportDormeViaOverviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabStyling();
    }

    public void setTitle(List<String> titles){
        // Clearing first makes each call replace the tabs rather than add to them.
        this.removeAllTabs();
        this.titles = titles;
        for (String title: this.titles){
            Tab tab = newTab();
            tab.setCustomView(LayoutIds.custom_tab);
            if (tab.getCustomView() != null){
                TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                // New tabs start with outcome_tab_initial_bg, a different drawable from the one
                // onTabUnselected applies, so a tab keeps this look until it has been selected and
                // then left.
                textView.setBackgroundResource(DrawableRes.outcome_tab_initial_bg);
                textView.setText(title);
            }
            // Adding the first tab to an empty layout selects it, so that tab gets the selected
            // style at once.
            addTab(tab);
        }
    }
}
