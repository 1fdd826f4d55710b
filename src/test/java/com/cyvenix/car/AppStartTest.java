/*
 * Checks the app's first start from the launcher. Agreeing to the privacy dialog leads, after the
 * launcher's wait, to the main screen. The test then checks the main screen's texts and the global
 * state that start-up leaves, and prints what each screen shows.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.cyvenix.car.ui.activity.LuncherActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.utils.crash.CrashHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

/**
 * The start (job 1 and the README's start): launcher, privacy dialog, then the main screen with
 * its home tab filled; it prints what each screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsAtLauncherAndFillsHome() {
        LuncherActivity luncher = launch(LuncherActivity.class, null);
        DialogFragment privacy = dialog(luncher);
        System.out.println("LuncherActivity, dialog: " + texts(privacy.getDialog().getWindow().getDecorView()));
        // tv_right is the button startApp also clicks to agree; without the click the launcher
        // never moves on to MainActivity.
        privacy.getDialog().findViewById(R.id.tv_right).performClick();
        // 900 ms of main-thread time lets delayed posts run before next() looks for the intent the
        // launcher handed out.
        wait(900);
        MainActivity main = next(luncher, MainActivity.class);
        String shown = texts(main);
        System.out.println("MainActivity: " + shown);
        // An update dialog may or may not appear, so it is only printed and never asserted.
        DialogFragment update = dialog(main);
        if (update != null) {
            System.out.println("MainActivity, dialog: " + texts(update.getDialog().getWindow().getDecorView()));
        }
        // texts() keeps view order, so 全国 must be the first shown text; the whole text is the
        // failure message.
        assertTrue(shown, shown.startsWith("全国") && shown.contains("首页"));
        assertEquals(0, MyApplication.selectCity.getId());
        assertSame(main, MyApplication.getCurActivity());
        // Start-up must have installed CrashHandler as the process-wide handler and built the
        // OkHttp client with a 100000 ms call timeout.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(100_000, OkHttpUtils.getInstance().getOkHttpClient().callTimeoutMillis());
    }
}
