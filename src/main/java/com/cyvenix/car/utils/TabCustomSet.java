/*
 * Builds the tabs of a TabLayout from a custom one-TextView layout and switches each tab's text
 * style when selection changes. The constructor keeps the activity and layout, init adds one tab
 * per list entry with a starting text size, and then registers a listener that applies one style
 * to the selected tab and another to the tab that loses selection.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.cyvenix.car.R;

import java.util.List;

public class TabCustomSet {
    private Activity act;
    private TabLayout mTabLayout;
    private String normalColor, selectedColor;
    private int normalSize, selectSize;

    public TabCustomSet(Activity act, TabLayout mTabLayout) {
        this.act = act;
        this.mTabLayout = mTabLayout;
    }

    /**
     * 简单设置textcolor
     */
    public TabCustomSet setTextColor(String normalColor, String selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * 简单设置size
     */
    public TabCustomSet setTextSize(int normalSize, int selectSize) {
        this.normalSize = normalSize;
        this.selectSize = selectSize;
        return this;
    }

    public void init(List<String> list) {
        setCustomTab(list);
    }

    private void setCustomTab(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // The layout's root view must be a TextView, because the cast below and the
            // findViewById(android.R.id.text1) lookup in the listener both expect it; findViewById
            // matches the view itself when its id is text1.
            tab.setCustomView(R.layout.textview_view);
            mTabLayout.addTab(tab);
            // The first tab starts larger because TabLayout selects the first tab added, and that
            // happens before addListener runs, so the listener never styles it.
            if (i == 0) {
                ((TextView) tab.getCustomView()).setTextSize(20);
            } else {
                ((TextView) tab.getCustomView()).setTextSize(18);
            }

        }
        // The listener is added only after all tabs exist, so the sizes set in the loop above stay
        // in force until the user changes tabs.
        addListener();
    }

    private void addListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//被选中
                // Tabs added elsewhere may have no custom view; one is made from the same layout
                // so the text lookup below still finds a TextView.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.textview_view);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(act, R.style.TabLayoutTextSize_two);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.textview_view);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // The unselected style replaces the size set at creation, so after a first change
                // of tab the two styles alone decide the look.
                textView.setTextAppearance(act, R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
