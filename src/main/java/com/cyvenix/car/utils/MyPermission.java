/*
 * Requests runtime permissions through AndPermission, and each request reports a single boolean to
 * an optional IRequestPermissionListener. The rationale step continues at once, so no explanation
 * is shown before the system prompt. On denial the listener hears false first. Then, for every
 * request except location, a permanently denied permission opens the permission settings screen.
 */
package com.cyvenix.car.utils;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

public class MyPermission {
    public static void requestWriteExtPermission(Activity act, IRequestPermissionListener listener) {
        AndPermission.with(act)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, rationale, executor) -> executor.execute())
                .onGranted(permissions -> {
                    // A null listener is allowed; a grant then has no visible effect.
                    if (listener != null) listener.requestPermissionResult(true);
                })
                .onDenied(permissions -> {
                    if (listener != null) listener.requestPermissionResult(false);
                    // This runs after the listener call, so the settings screen can open while the
                    // caller is already handling false.
                    if (AndPermission.hasAlwaysDeniedPermission(act, permissions)) {
                        AndPermission.permissionSetting(act).execute();
                    }
                }).start();
    }


    public static void requestCameraPermission(Activity act, IRequestPermissionListener listener) {
        AndPermission.with(act)
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, rationale, executor) -> executor.execute())
                .onGranted(permissions -> {
                    if (listener != null) listener.requestPermissionResult(true);
                })
                .onDenied(permissions -> {
                    if (listener != null) listener.requestPermissionResult(false);
                    if (AndPermission.hasAlwaysDeniedPermission(act, permissions)) {
                        AndPermission.permissionSetting(act).execute();
                    }
                }).start();
    }


    public static void requestCallPhone(Activity act, IRequestPermissionListener listener) {
        AndPermission.with(act)
                .permission("android.permission.CALL_PHONE")
                .rationale((context, rationale, executor) -> executor.execute())
                .onGranted(permissions -> {
                    if (listener != null) listener.requestPermissionResult(true);
                })
                .onDenied(permissions -> {
                    if (listener != null) listener.requestPermissionResult(false);
                    if (AndPermission.hasAlwaysDeniedPermission(act, permissions)) {
                        AndPermission.permissionSetting(act).execute();
                    }
                }).start();
    }


    public static void requestLocation(Activity act, IRequestPermissionListener listener) {
        AndPermission.with(act)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .rationale((context, rationale, executor) -> executor.execute())
                .onGranted(permissions -> {
                    if (listener != null) listener.requestPermissionResult(true);
                })
                .onDenied(permissions -> {
                    // Unlike the other requests, a permanent denial here does not open the
                    // settings screen; the caller only receives false.
                    if (listener != null) listener.requestPermissionResult(false);
                }).start();
    }

    /**
     * Receives true on a grant and false on a denial; it is never called for the rationale step.
     */
    public interface IRequestPermissionListener {
        void requestPermissionResult(boolean result);
    }
}
