/**
 * Stand-in for AndPermission: a small working replacement written from this app's callers, on the platform's
 * runtime permissions. The activity must be an androidx ComponentActivity: the request goes
 * through its ActivityResultRegistry, so no helper activity or fragment is needed.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AndPermission {
    private static final AtomicInteger nextKey = new AtomicInteger();

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** The screen from which the user can grant this app's permissions by hand. */
    public static Setting permissionSetting(Activity activity) {
        return new Setting(activity);
    }

    /** True when one of the permissions is denied and the system will no longer ask for it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Request implements RequestExecutor, ActivityResultCallback<Map<String, Boolean>> {
        private final Activity activity;
        private List<String> permissions = new ArrayList<>();
        private List<String> denied;
        private Rationale rationale;
        private Action granted;
        private Action deniedAction;
        private ActivityResultLauncher<String[]> launcher;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public Request rationale(Rationale rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            this.deniedAction = denied;
            return this;
        }

        /**
         * Already granted: onGranted. Otherwise the rationale (when one is set and the system
         * advises it) or straight away the system request; then onGranted or onDenied.
         */
        public void start() {
            denied = new ArrayList<>();
            boolean showRationale = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                    showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (denied.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
            } else if (rationale != null && showRationale) {
                rationale.showRationale(activity, denied, this);
            } else {
                execute();
            }
        }

        @Override
        public void execute() {
            String key = "AndPermission#" + nextKey.getAndIncrement();
            launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                    .register(key, new ActivityResultContracts.RequestMultiplePermissions(), this);
            launcher.launch(denied.toArray(new String[0]));
        }

        @Override
        public void cancel() {
            if (deniedAction != null) deniedAction.onAction(denied);
        }

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            launcher.unregister();
            List<String> stillDenied = new ArrayList<>();
            for (String permission : denied) {
                if (!Boolean.TRUE.equals(result.get(permission))) stillDenied.add(permission);
            }
            if (stillDenied.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
            } else {
                denied = stillDenied;
                cancel();
            }
        }
    }

    public static class Setting {
        private final Activity activity;

        Setting(Activity activity) {
            this.activity = activity;
        }

        /** Opens the system's details screen for this app. */
        public void execute() {
            // Always opens the platform's app details screen; AndPermission's setting page first
            // tries device-specific permission screens.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
