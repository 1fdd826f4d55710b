/** Stand-in for android-pickers' ScreenUtils: a small working replacement written from this app's callers. */
package cn.addapp.pickers.util;

import android.content.Context;

public class ScreenUtils {

    /** Height of the display in pixels. */
    public static int heightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
