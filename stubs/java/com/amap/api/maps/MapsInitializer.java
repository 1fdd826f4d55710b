/** Stand-in for the AMap SDK's MapsInitializer: a small working replacement written from this app's callers. */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        // The plain map contacts no server, so the privacy notice state changes nothing here.
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        // The plain map contacts no server, so the privacy consent changes nothing here.
    }
}
