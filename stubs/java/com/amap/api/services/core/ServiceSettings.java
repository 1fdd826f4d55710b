/** Stand-in for the AMap search SDK's ServiceSettings: a small working replacement written from this app's callers. */
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        // Searches run on a list shipped with the app, so the privacy notice state changes nothing here.
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        // Searches run on a list shipped with the app, so the privacy consent changes nothing here.
    }
}
