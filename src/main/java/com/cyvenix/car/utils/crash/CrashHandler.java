package com.cyvenix.car.utils.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvenix.car.BuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects an uncaught exception with the device and app info into the log and a file under
 * files/crash, then hands it on to the previous default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        writer.write("versionName=" + BuildConfig.VERSION_NAME + "\nversionCode=" + BuildConfig.VERSION_CODE
                + "\nmodel=" + Build.MODEL + "\nsdk=" + Build.VERSION.SDK_INT + "\nthread=" + thread.getName() + "\n");
        ex.printStackTrace(new PrintWriter(writer));
        String info = writer.toString();
        Log.e(TAG, info);
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "crash-" + time + ".log"))) {
            out.write(info);
        } catch (Exception e) {
            Log.e(TAG, "write crash log failed", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
