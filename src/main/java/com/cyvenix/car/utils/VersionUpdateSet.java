/*
 * Starts the app update flow of the UpdateAppUtils library with a fixed download URL and title and
 * the caller's release notes. setUpdate builds the UpdateConfig, including whether the update is
 * forced, and getAbPath picks the directory for the downloaded package from the Android version
 * and the storage state.
 */
package com.cyvenix.car.utils;

import android.os.Build;
import android.os.Environment;

import com.cyvenix.car.MyApplication;

import java.io.File;

import model.UpdateConfig;

import update.UpdateAppUtils;

public class VersionUpdateSet {
    /**
     * ifForcedUpd goes straight into UpdateConfig.setForce; versionName is not used by the builder
     * chain.
     */
    public static void toUpdate(boolean ifForcedUpd, String versionName, String update) {
        UpdateAppUtils
                .getInstance()
                .apkUrl("https://www.pgyer.com/YOUR_APP_ID")
                .updateTitle("示例出行")
                .updateContent(update)
                .updateConfig(setUpdate(ifForcedUpd))
                .update();
    }

    /**
     * A fresh config is built on each call, so the force flag always matches the caller's
     * argument.
     */
    private static UpdateConfig setUpdate(boolean ifForcedUpd) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setApkSaveName("shilichuxing");
        updateConfig.setApkSavePath(getAbPath());
        updateConfig.setForce(ifForcedUpd);
        updateConfig.setDebug(true);
        updateConfig.setDownloadBy(258);
        return updateConfig;
    }

    private static String getAbPath() {
        String abPath = "";
        // Above Android Q the app-specific external Downloads folder is used, which needs no
        // storage permission; getExternalFilesDir can return null, and toString() would then
        // throw.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            abPath = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        } else {
            // Up to Android Q a "Download" folder is used under the shared external storage root
            // when it is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sd = Environment.getExternalStorageDirectory();
                abPath = sd.getAbsolutePath() + "/Download";
            } else {
                // Without mounted external storage the path falls back to a "Download" folder
                // under the app's internal cache directory.
                abPath = MyApplication.getContext().getCacheDir().getAbsolutePath() + "/Download";
            }
        }
        return abPath;
    }
}
