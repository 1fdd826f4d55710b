/**
 * Stand-in for the Aliyun push SDK's AliyunMessageIntentService: a small working replacement written from this
 * app's callers. Each intent it is started with is handed to one callback on the main thread:
 * <ul>
 * <li>com.alibaba.sdk.android.push.RECEIVE with extra "type" "message" (extras "title", "content") →
 * onMessage; "notification" (the default; extras "title", "summary", "extraMap" as a JSON object
 * string) → onNotification; "notificationInApp" (also "openType", "openActivity", "openUrl") →
 * onNotificationReceivedInApp;</li>
 * <li>com.alibaba.push2.action.NOTIFICATION_OPENED ("title", "summary", "extraMap") →
 * onNotificationOpened, or onNotificationClickedWithNoAction when "openType" is 4 (no action);</li>
 * <li>com.alibaba.push2.action.NOTIFICATION_REMOVED ("messageId") → onNotificationRemoved.</li>
 * </ul>
 */
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AliyunMessageIntentService extends Service {
    private static final int OPEN_TYPE_NO_ACTION = 4;

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handle(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        int openType = intent.getIntExtra("openType", 1);
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case "com.alibaba.sdk.android.push.RECEIVE":
                String type = intent.getStringExtra("type");
                if ("message".equals(type)) {
                    onMessage(this, new CPushMessage(title, intent.getStringExtra("content")));
                } else if ("notificationInApp".equals(type)) {
                    onNotificationReceivedInApp(this, title, summary, toMap(extraMap), openType,
                            intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                } else {
                    onNotification(this, title, summary, toMap(extraMap));
                }
                break;
            case "com.alibaba.push2.action.NOTIFICATION_OPENED":
                if (openType == OPEN_TYPE_NO_ACTION) {
                    onNotificationClickedWithNoAction(this, title, summary, extraMap);
                } else {
                    onNotificationOpened(this, title, summary, extraMap);
                }
                break;
            case "com.alibaba.push2.action.NOTIFICATION_REMOVED":
                onNotificationRemoved(this, intent.getStringExtra("messageId"));
                break;
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) return map;
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Not a JSON object: no extras.
        }
        return map;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
