/*
 * Prepares possibly null or empty strings for display: such input becomes "", "--" or a
 * two-decimal "0.00".
 */
package com.cyvenix.car.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class MStringUtils {
    public static String handleString(String msg) {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    public static String handleString_(String msg) {
        return TextUtils.isEmpty(msg) ? "--" : msg;
    }

    public static String handleDouble2(String msg) {
        msg = TextUtils.isEmpty(msg) ? "0" : msg;
        DecimalFormat df = new DecimalFormat("0.00");
        // Non-numeric input throws NumberFormatException; "3.14159" formats as "3.14".
        return df.format(Double.parseDouble(msg));
    }

}
