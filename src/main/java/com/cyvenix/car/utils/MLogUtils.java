/*
 * Passes messages to android.util.Log under the single tag MLogUtils, but only while DEBUG is
 * true.
 */
package com.cyvenix.car.utils;

import android.util.Log;

public class MLogUtils {
    public static final String TAG = "MLogUtils";

    /**
     * Because this is a compile-time false constant, every method logs nothing; callers still
     * build their message strings before the call.
     */
    private static final boolean DEBUG = false;

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
