/*
 * Draws one dot per real banner page and highlights the one the pager shows. bindViewPager2
 * rebuilds the dots, paints the starting position and registers a page callback. The callback
 * turns each selected pager position into a real index and repaints all the dots. realCount,
 * shared by bind and the callback, decides both how many dots exist and whether the callback does
 * anything.
 */
package com.cyvenix.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenix.car.utils.MyUtils;

/**
 * Row of page dots for a banner's ViewPager2. A looping banner has one extra page at each end, so
 * pager positions are mapped back to real positions before the dot is moved.
 */
public class LinearLayoutIndicator extends LinearLayout {

    private ViewPager2 viewPager2;
    /**
     * Number of real pages and of dots; 0 makes the callback return early, which also avoids a
     * modulo by zero.
     */
    private int realCount;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (realCount == 0) {
                return;
            }
            // A loop is detected when the adapter has more items than real pages, e.g. 5 items for
            // 3 pages.
            boolean isLoop = viewPager2.getAdapter() != null && viewPager2.getAdapter().getItemCount() > realCount;
            // Looping with 3 pages: position 1 gives 0 and 3 gives 2, while the copies at 0 and 4
            // give 2 and 0. Without a loop the modulo leaves the position unchanged.
            select(isLoop ? (position - 1 + realCount) % realCount : position % realCount);
        }
    };

    public LinearLayoutIndicator(Context context) {
        this(context, null);
    }

    public LinearLayoutIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * May be called again on every data refresh: the dots are rebuilt and the previous pager
     * callback is removed.
     */
    public void bindViewPager2(ViewPager2 pager, int realCount, int realPosition) {
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager2 = pager;
        this.realCount = realCount;
        removeAllViews();
        // Dots are 6 dp square with half that on each side, so neighbours sit 6 dp apart.
        int size = MyUtils.dp2px(getContext(), 6);
        for (int i = 0; i < realCount; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(new View(getContext()), params);
        }
        // Paints the start position before any page event arrives.
        select(realPosition);
        // Registered last, after realCount and the dots are in place.
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Repaints every dot with a fresh oval; a position outside the range leaves all dots
     * unselected.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            getChildAt(i).setBackground(dot);
        }
    }
}
