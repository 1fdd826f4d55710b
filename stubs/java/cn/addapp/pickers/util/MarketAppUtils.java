/** Stand-in for android-pickers' MarketAppUtils: a small working replacement written from this app's callers. */
package cn.addapp.pickers.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketAppUtils {

    /** Opens the URL in another app (a browser) through an ACTION_VIEW intent. */
    public static void lunchOtherWeb(Context context, String url) {
        view(context, Uri.parse(url));
    }

    /** Opens this app's page in the installed app market. */
    public static void startMarketToUpdate(Context context) {
        view(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    private static void view(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
