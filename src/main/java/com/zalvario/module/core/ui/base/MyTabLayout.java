/*
 * A Material TabLayout that fills its tabs from a list of titles using the custom_tab layout and
 * recolors each title as selection changes. The listener registered in the constructor sets the
 * selected or unselected text color and background on the tab_title view.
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

public class MyTabLayout extends com.google.android.material.tabs.TabLayout {

    private List<String> titles;

    private void initTabStyling(){
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Only tabs with a custom view are restyled; reselecting the current tab changes
                // nothing.
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                    textView.setTextColor(getResources().getColor(ColorRes.tab_selected_text));
                    textView.setBackgroundResource(DrawableRes.tab_selected_bg);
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

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabStyling();
    }

    public void setTitle(List<String> titles){
        // Existing tabs are cleared so each call replaces the whole set.
        removeAllTabs();
        this.titles = titles;
        for (String title: this.titles){
            Tab tab = newTab();
            tab.setCustomView(LayoutIds.custom_tab);
            // Unlike the selection handlers, no background is set here, so a new tab shows
            // whatever custom_tab defines until it is first selected or unselected.
            if (tab.getCustomView() != null){
                TextView textView = tab.getCustomView().findViewById(IdRes.tab_title);
                textView.setText(title);
            }
            addTab(tab);
        }
    }
}
