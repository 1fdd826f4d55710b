// Stand-in for JPTabBar (see the class comment).
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for JPTabBar: a small working replacement written from this app's callers. A row of
 * equal tabs, each an icon over a title; the selected tab shows its selected icon and a dark
 * title. Tapping a tab asks onInterruptSelect first, then selects it and calls onTabSelect.
 */
public class JPTabBar extends LinearLayout {

    private String[] titles = new String[0];
    private int[] normalIcons;
    private int[] selectedIcons;
    private OnTabSelectListener listener;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public JPTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... selectedIcons) {
        this.selectedIcons = selectedIcons;
        return this;
    }

    /** Builds one tab per title; none is selected until setSelectTab or a tap. */
    public void generate() {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(icon);
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (listener == null || !listener.onInterruptSelect(index)) {
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            showTab(i, false);
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab and calls onTabSelect. */
    public void setSelectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            showTab(i, i == index);
        }
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }

    private void showTab(int index, boolean selected) {
        LinearLayout tab = (LinearLayout) getChildAt(index);
        int[] icons = selected ? selectedIcons : normalIcons;
        if (icons != null && index < icons.length) {
            ((ImageView) tab.getChildAt(0)).setImageResource(icons[index]);
        }
        TextView title = (TextView) tab.getChildAt(1);
        // Title colours are fixed greys, and the constructor reads no JPTabBar attributes from
        // attrs; JPTabBar takes its normal and selected title colours from its XML attributes.
        title.setTextColor(selected ? Color.DKGRAY : Color.GRAY);
        tab.setSelected(selected);
    }
}
