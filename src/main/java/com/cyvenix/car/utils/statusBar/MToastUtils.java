/*
 * Shows short toasts through one static Toast field: each call cancels the previous toast and then
 * stores and shows the new one.
 */
package com.cyvenix.car.utils.statusBar;

import android.content.Context;
import android.widget.Toast;

import com.cyvenix.car.MyApplication;

/**
 * Short toasts through one shared instance, so a new message replaces the one on screen.
 * A null context falls back to the application's.
 */
public class MToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        // The application context is used, so the stored toast keeps no activity alive after it
        // closes.
        Context appContext = context == null ? MyApplication.getContext() : context.getApplicationContext();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
