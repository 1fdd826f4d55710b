/*
 * Turns the screen width into view sizes: the width left after a dp margin is split into equal
 * columns, a design ratio scales that width to a height, and the update methods write the result
 * into a view's existing layout params.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from the screen width and a design size.
 */
public class ScreenViewUtils {

    /**
     * Width of one of columns views across the screen less horizontalMarginDp.
     */
    public static int getViewWidthPx(Activity act, int horizontalMarginDp, int columns) {
        int screenWidth = act.getResources().getDisplayMetrics().widthPixels;
        // Integer division drops the remainder: 1080px less 32dp at density 3 (96px), over 2
        // columns, gives 492; columns must not be 0.
        return (screenWidth - MyUtils.dp2px(act, horizontalMarginDp)) / columns;
    }

    /**
     * Height that keeps the designWidth x designHeight ratio at the width of getViewWidthPx.
     */
    public static int getViewHeightPx(Activity act, int designWidth, int designHeight, int horizontalMarginDp, int columns) {
        // Multiplying before dividing keeps precision: width 492 with a 750x400 design gives
        // 196800 / 750, or 262.
        return getViewWidthPx(act, horizontalMarginDp, columns) * designHeight / designWidth;
    }

    /**
     * For a view in a LinearLayout.
     */
    public static void updateViewToScreenOfLL(View view, int height) {
        // The view must already have layout params, as after inflation into a parent, and
        // setLayoutParams is called again so the view lays out at the new size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void updateViewToScreenOfLL(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * For a view in a FrameLayout.
     */
    public static void updateViewToScreenOfFF(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int px2dip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
