/*
 * A Material TabLayout whose tabs use the custom_tab layout and restyle their title TextView as
 * selection moves. The constructor registers the listener once; setTitle then clears all tabs and
 * builds one per title, each starting with the unselected background. Selecting a tab gives its
 * title the selected color and background, unselecting restores the unselected pair, and
 * reselecting changes nothing.
 */
package com.zalvario.module.core.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ids2.ColorRes;
import app.ids2.DrawableRes;
import app.ids2.IdRes;
import app.ids2.LayoutIds;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPLOTabLayout extends TabLayout {
    private List<String> titles;

    private void initTabStyling(){
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are skipped; the title is found by the tab_title id
                // inside custom_tab.
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                    textView.setTextColor(getResources().getColor(ColorRes.tab_selected_text));
                    textView.setBackgroundResource(DrawableRes.plo_tab_selected_bg);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                    textView.setTextColor(getResources().getColor(ColorRes.plo_tab_unselected_text));
                    textView.setBackgroundResource(DrawableRes.plo_tab_unselected_bg);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    public MyPLOTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabStyling();
    }

    public void setTitle(List<String> titles){
        // Old tabs are removed first so repeated calls replace the list instead of appending to
        // it.
        removeAllTabs();
        this.titles = titles;
        for (String title: this.titles){
            Tab tab = newTab();
            tab.setCustomView(LayoutIds.custom_tab);
            if (tab.getCustomView() != null){
                TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                textView.setBackgroundResource(DrawableRes.plo_tab_unselected_bg);
                textView.setText(title);
            }
            // TabLayout selects the first tab added to an empty layout, which fires onTabSelected
            // and styles it as selected.
            addTab(tab);
        }
    }
}
