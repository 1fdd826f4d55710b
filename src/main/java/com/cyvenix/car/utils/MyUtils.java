/*
 * Static helpers that keep no state and need only the Context or Activity passed in. Pixel sizes
 * come from the display density through dp2px, which also converts the corner radius for image
 * loading, and both version getters share one package lookup that falls back to an empty name or
 * code 0.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyvenix.car.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyUtils {

    /**
     * CALL_PHONE has already been granted by the caller, so the number is dialled at once.
     */
    public static void callPhone(Activity act, String mobile) {
        // ACTION_CALL dials without a dialler screen asking for confirmation, and mobile is
        // appended to "tel:" as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        act.startActivity(intent);
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5, cast to 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The current month and the five before it, newest first, as "yyyy-MM月".
     */
    public static List<String> getLast6Date() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM月", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(format.format(calendar.getTime()));
            // Calendar.add moves the year back as needed, so stepping back from January yields
            // December of the year before.
            calendar.add(Calendar.MONTH, -1);
        }
        return list;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input service is returned, the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Loads url with the default placeholder; radius (dp) rounds the corners when above 0.
     */
    public static void showImageView(Context context, ImageView imageView, String url, int radius) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.img_mo_ren);
        if (radius > 0) {
            // radius is in dp and goes through dp2px, so 8 becomes 22 pixels at density 2.75.
            options = options.transform(new RoundedCorners(dp2px(context, radius)));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
