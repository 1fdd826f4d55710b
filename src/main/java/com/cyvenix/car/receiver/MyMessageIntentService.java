/*
 * Receives push SDK callbacks by overriding AliyunMessageIntentService methods. Each callback logs
 * its arguments under the tag receiver and hands a similar text to MyApplication.setConsoleText.
 * Only onNotificationOpened does more: it reads a type from the extra data and posts an
 * OpenAppPage event on the default EventBus.
 */
package com.cyvenix.car.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.event.OpenAppPage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageIntentService extends AliyunMessageIntentService {

    private static  final  String TAG="MyMessageIntentService";
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i("receiver","收到一条推送通知 ： " + title + ", summary:" + summary);
        // The console text repeats the log message, so the same line appears in both places.
        MyApplication.setConsoleText("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("receiver","收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // Unlike the log line, the console text drops the leading label and starts with the title.
        MyApplication.setConsoleText( cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
        Log.i("receiver","onNotificationReceivedInApp ： "
                + " : " + title + " : " + summary
                + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
        // Only the title and summary go to the console; the extras, open type, activity and URL
        // are logged but not shown there.
        MyApplication.setConsoleText("onNotificationReceivedInApp ： "
                + " : " + title + " : " + summary);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("receiver","onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
        MyApplication.setConsoleText("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // extraMap arrives as a JSON object string. It is parsed into a string map so the type key
        // can be read; an empty or absent extraMap parses to no map.
        Map<String,String> map = new Gson().fromJson(extraMap, new TypeToken<Map<String,String>>() {}.getType());
        // Skips the post when parsing gave no map or the type key is missing or empty; for
        // extraMap {"type":"car"} it posts OpenAppPage("car"). Malformed JSON makes Gson throw
        // JsonSyntaxException before this check, and the log lines below are then not reached.
        if(map != null && !TextUtils.isEmpty(map.get("type"))){
            // Delivered to subscribers of OpenAppPage on the default bus, with the type string
            // passed unchanged.
            EventBus.getDefault().post(new OpenAppPage(map.get("type")));
        }
        Log.i("receiver","onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        MyApplication.setConsoleText("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("receiver","onNotificationRemoved ： " + messageId);
        MyApplication.setConsoleText("onNotificationRemoved ： " + messageId);
    }
}
