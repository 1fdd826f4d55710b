/*
 * Sets up process-wide state when the app starts. onCreate stores the instance and application
 * context in statics, installs one shared OkHttp client for OkHttpUtils, tracks the last resumed
 * activity of the app's own package, installs the crash handler, and seeds the selected city with
 * a nationwide entry whose ids are 0. Push and messaging setup is not done in onCreate. It runs in
 * registSDK, which reads the stored context and so must come after onCreate. A successful push
 * registration is broadcast as a RigistSuccess event on the default EventBus. The public statics
 * hold session and location data that other classes read and write.
 */
package com.cyvenix.car;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.maps.model.LatLng;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.event.RigistSuccess;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.utils.crash.CrashHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    /**
     * Log tag for the push registration success and failure messages.
     */
    public static final String TAG = "MyApplication";
    public static String userPhone = "";
    public static String testUrl = "https://p3.ssl.qhimgs1.com/sdr/400__/t012ae9609695b1d789.jpg";
    public static LatLng myLocationLatLng;

    public static String cookit = "";
    /**
     * Defaults to an empty string rather than null, so checks such as
     * TextUtils.isEmpty(platformToken) in the list adapters treat it as logged out.
     */
    public static String platformToken = "";
    public static String LoginId = "";
    public static String userName;
    public static String imageUrl;
    public static Uri outUri;
    /**
     * Never null once onCreate has run, because onCreate assigns the nationwide default.
     */
    public static City selectCity;

    public static City locationCity;
    public static String locationCityName;


    public static boolean allowPrive;
    public static boolean dialogPrive;


    /**
     * Null until onCreate runs, so getContext returns null before that.
     */
    private static Context context;
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static MyApplication instance;

    public static IWXAPI api;

    /**
     * Replaced only when an activity of this package resumes, and otherwise never reset. It keeps
     * the last such activity until another one resumes.
     */
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so code they trigger can already use getInstance
        // and getContext.
        instance = this;
        context = getApplicationContext();
        initOkHttp();
        registActivityInfo();

        //注册崩溃报错信息采集
        CrashHandler.getInstance().init(this);

        // Default selection is id 0 and cityId 0, named 全国 in both name fields.
        selectCity = new City();
        selectCity.setCityId(0);
        selectCity.setId(0);
        selectCity.setCityName("全国");
        selectCity.setName("全国");
    }


    /**
     * The push channel is set up first and the messaging API second. Both read the static context,
     * which is null before onCreate.
     */
    public void registSDK() {
        initCloudChannel(this.getContext());

        registWx();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Stores the API object in the static api field, which stays null until registSDK has run.
     */
    private static void registWx() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static Context getContext() {
        return context;
    }


    public static Activity getCurActivity() {
        return currentActivity;
    }

    /**
     * Every OkHttpUtils request made after this shares these settings. callTimeout caps the whole
     * call at 100 seconds, including retries. The application interceptor logs once per call, and
     * the network interceptor logs each network request, including redirects and retries.
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .addNetworkInterceptor(new LoggerInterceptor("MyHttpUtils"))
                .connectTimeout(100L, TimeUnit.SECONDS)
                .readTimeout(100L, TimeUnit.SECONDS)
                .callTimeout(100L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Makes this client the one OkHttpUtils uses from here on.
        OkHttpUtils.initClient(okHttpClient);

    }

    private void registActivityInfo() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.d("CurAct", activity + "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("CurAct", activity + "onActivityStarted");
                String packageName = getContext().getPackageName();
                String className = activity.getClass().getName();
                // A substring test, not a prefix test. An activity such as
                // com.cyvenix.car.ui.activity.MainActivity matches, while third-party SDK
                // activities outside the package leave currentActivity unchanged.
                if (className.contains(packageName)) {
                    currentActivity = activity;
                }
            }


            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    // 初始化云推送通道
    private void initCloudChannel(Context applicationContext) {
        // Runs before push registration, so the "app" channel exists before the push service can
        // post anything on Android 8 and later.
        createNotificationChannel();
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "init cloudchannel success");
                // Subscribers learn of the registration only through this event. A failure posts
                // nothing.
                EventBus.getDefault().post(new RigistSuccess());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failed registration is only logged, and this method does not retry.
                Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }


    private void createNotificationChannel() {
        // Notification channels exist only from API 26. On older devices no channel is created and
        // push init still runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // 通知渠道的id
            String id = "app";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "notification channel";
            // 用户可以看到的通知渠道的描述
            String description = "notification description";
            // High importance lets notifications on this channel make sound and show as heads-up.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // The values alternate wait and vibrate times in milliseconds: wait 100, vibrate 200,
            // wait 300, vibrate 400, and so on to the last 400.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    public static void setConsoleText(String consoleText) {
    }

    public static void setMainActivity(MainActivity mainActivity) {
    }

}
