/**
 * Stand-in for the Aliyun push SDK's PushServiceFactory: a small working replacement written from this app's callers.
 * No push server is reached: registration and account binding succeed locally, and the bound
 * account is kept in the shared preferences "aliyun_push" under "account".
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        service = new LocalPushService(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final String deviceId = UUID.randomUUID().toString();

        LocalPushService(Context context) {
            this.context = context;
        }

        @Override
        public void setLogLevel(int level) {
            // Nothing is logged here.
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            // Always reports success, never onFailed, with a random ID made when init built this
            // service. The SDK instead registers with the push server and can report failure.
            succeed(callback, deviceId);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE).edit().putString("account", account).apply();
            succeed(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE).edit().remove("account").apply();
            succeed(callback, deviceId);
        }

        private void succeed(CommonCallback callback, String response) {
            if (callback != null) handler.post(() -> callback.onSuccess(response));
        }
    }
}
