/*
 * Binding and unbinding each start an asynchronous call to the push service and return at once;
 * the CommonCallback reports the result later, and both of its branches only write to the log, so
 * callers get no signal of success or failure.
 */
package com.cyvenix.car.utils;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * Binds the push device to the logged-in account (the phone number) and unbinds it on logout.
 * Failures are only logged.
 */
public class AliServiceUtils {
    public static final String TAG = "AliServiceUtils";

    public static void bindAccount(String account) {
        // The callback captures account so that the success log names the account that was bound.
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "bindAccount success: " + account);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "bindAccount failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public static void unBindAccount() {
        // Takes no account argument: the service unbinds whatever account is bound to this device.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "unbindAccount success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "unbindAccount failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
