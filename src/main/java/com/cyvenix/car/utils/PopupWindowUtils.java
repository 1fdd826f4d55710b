/*
 * Shows a PopupWindow below an anchor view. On API 24 and later it first sets the popup height to
 * the space between the anchor's bottom and the window's visible frame height.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

public class PopupWindowUtils {
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // The anchor's context must be an Activity, or this cast throws ClassCastException.
            Activity act = (Activity)(anchor.getContext());
            Rect rect = new Rect();
            Window window = act.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            pw.setHeight(rect.height() - visibleFrame.bottom);
        }
        pw.showAsDropDown(anchor, xoff, yoff);
    }
}
