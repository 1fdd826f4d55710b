/*
 * Robolectric tests for the first-run path: the privacy dialog on the launcher, the stored-token
 * refresh, push and WeChat registration, the message bell and opened pushes, the guide, the tab
 * bar and the double-back exit. Each test drives real activities through helpers from AppTest and
 * reads the results from Robolectric shadows, ApiStub's recorded requests and shared preferences.
 * Static state such as MyApplication.allowPrive and MyApplication.platformToken is asserted
 * directly. The same launcher is started twice in one test, so the second start sees what the
 * first one stored.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenix.car.event.ShowCheapCar;
import com.cyvenix.car.receiver.MyMessageIntentService;
import com.cyvenix.car.ui.activity.GuideActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.LuncherActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.me.SetMeActivity;
import com.cyvenix.car.ui.fragment.FourFragment;
import com.cyvenix.car.ui.fragment.OneFragment;
import com.cyvenix.car.ui.fragment.TwoFragment;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.stub.ApiStub;
import com.google.gson.JsonElement;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1–7: splash and privacy, push, WeChat registration, messages, the guide, the main tabs and exit. */
public class StartupJobsTest extends AppTest {

    /**
     * One number serves as the stored login, as the phone typed on the login screen and as the
     * push account that pushRegistersAndBindsPhone expects to find bound.
     */
    private static final String PHONE = "13800138000";

    // Job 2: first run shows the privacy dialog, its links open the policies, agreeing goes on
    // after 800 ms; a second start skips the dialog.
    @Test
    public void splashAsksPrivacyOnceThenOpensMain() {
        LuncherActivity luncher = launch(LuncherActivity.class, null);
        DialogFragment privacy = dialog(luncher);
        assertNotNull("privacy dialog", privacy);
        View box = privacy.getDialog().getWindow().getDecorView();
        assertTrue(texts(box), texts(box).contains("协议声明"));
        assertTrue(shownWhole(box.findViewById(R.id.tv_right)));
        TextView content = box.findViewById(R.id.tv_content);
        // Both spans come from the dialog body text, and each onClick starts a page whose linkUrl
        // extra is checked straight after; the test assumes there are at least two spans.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("https://portal.example/h5/#/PersonalPrivacy", started(luncher).getStringExtra("linkUrl"));
        links[1].onClick(content);
        assertEquals("https://portal.example/h5/#/PrivacyPolicy", started(luncher).getStringExtra("linkUrl"));

        click(box, R.id.tv_right);
        // The flag is already set when the button is clicked, before any of the delay has run.
        assertTrue(MyApplication.allowPrive);
        // Splitting the wait into 700 ms and then 200 ms shows that nothing starts before the
        // delay ends but something does by 900 ms.
        wait(700);
        assertNull("not before 800 ms", shadowOf(luncher).getNextStartedActivity());
        wait(200);
        next(luncher, MainActivity.class);
        assertTrue(luncher.isFinishing());

        // A second launch after agreeing must skip the dialog, so the agreement has to outlive the
        // first activity.
        LuncherActivity again = launch(LuncherActivity.class, null);
        assertNull("dialog only on first run", dialog(again));
        wait(900);
        next(again, MainActivity.class);
    }

    // Job 2, the other button: 不同意 goes on too, but registers no push or WeChat SDK.
    @Test
    public void disagreeGoesOnWithoutSdks() {
        LuncherActivity luncher = launch(LuncherActivity.class, null);
        click(dialog(luncher).getDialog().getWindow().getDecorView(), R.id.tv_left);
        wait(900);
        next(luncher, MainActivity.class);
        // The default passed here is true, so a missing key fails the check; only an explicitly
        // stored false passes.
        assertFalse((Boolean) SharedPreferencesUtil.getData(luncher, "allowPrive", true));
        assertNull("no push channel", notifications().getNotificationChannel("app"));
        assertTrue(wxBroadcasts().isEmpty());
        // Declining is not kept as an answer, so a new launcher asks again.
        assertNotNull("asked again on the next start", dialog(launch(LuncherActivity.class, null)));
    }

    // Job 2, the stored session: a valid token is refreshed and kept, one the stand-in no longer
    // knows is cleared, and with the network down the start still goes on.
    @Test
    public void storedTokenIsRefreshedOrCleared() throws Exception {
        // storedLogin returns the token it saved, which is then expected to survive the refresh
        // unchanged.
        String token = storedLogin(PHONE);
        startApp();
        assertNotNull(ApiStub.lastRequest("/login/refreshToken"));
        assertEquals(token, MyApplication.platformToken);

        // A token that ApiStub does not recognise makes the refresh fail, which must wipe both the
        // static token and the stored one.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", "expired-token");
        startApp();
        assertEquals("", MyApplication.platformToken);
        // The default "x" tells the two cases apart: "" comes back only if the key was saved as
        // empty, while a removed key would return "x".
        assertEquals("", SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "token", "x"));

        storedLogin(PHONE);
        // The start is repeated with the network down, and the only requirement is that
        // MainActivity still comes up.
        offline(() -> assertNotNull(startApp()));
    }

    // Job 3: agreeing registers push with channel "app"; the push account is bound to the phone.
    @Test
    public void pushRegistersAndBindsPhone() {
        storedLogin(PHONE);
        startApp();
        NotificationChannel channel = notifications().getNotificationChannel("app");
        assertNotNull("push channel", channel);
        // The channel id "app" and high importance are both checked, so changing either one breaks
        // this test.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // The bound account is read back from the push SDK's own preferences file, "aliyun_push",
        // under the key "account".
        assertEquals(PHONE, RuntimeEnvironment.getApplication()
                .getSharedPreferences("aliyun_push", Context.MODE_PRIVATE).getString("account", null));
    }

    // Job 4: the app id is registered with WeChat, i.e. the register broadcast goes to WeChat.
    @Test
    public void registersAppWithWeChat() {
        startApp();
        List<Intent> sent = wxBroadcasts();
        assertFalse("register broadcast to WeChat", sent.isEmpty());
        // toUri(0) writes the extras into the string, so the check finds the configured app id
        // inside the broadcast.
        assertTrue(sent.get(0).toUri(0), sent.get(0).toUri(0).contains("YOUR_WX_APP_ID"));
    }

    // Job 5 (bell): an unread notice shows the red dot; the bell opens the H5 message list.
    @Test
    public void bellShowsUnreadAndOpensMessages() {
        storedLogin(PHONE);
        MainActivity main = startApp();
        View home = fragment(main, OneFragment.class).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_red_sign).getVisibility());
        click(home, R.id.iv_image_right);
        assertEquals("https://portal.example/h5/#/messageItem?loginId=1", started(main).getStringExtra("linkUrl"));

        // Marking every notice in ApiStub's data as read makes the next getIsNotice answer
        // "nothing unread". A fresh startApp is needed because the dot is only set when the home
        // tab loads.
        for (JsonElement n : ApiStub.data().getAsJsonArray("notices")) n.getAsJsonObject().addProperty("read", true);
        home = fragment(startApp(), OneFragment.class).getView();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_red_sign).getVisibility());
    }

    // Job 5 (push): an opened notification with a type opens the message list; without a type, or
    // without extras, nothing.
    @Test
    public void openedPushOpensMessages() {
        storedLogin(PHONE);
        MainActivity main = startApp();
        // Only a payload with a non-empty "type" opens the list; the three calls after it cover an
        // empty type, an empty string and a null extra.
        pushOpened("{\"type\":\"1\"}");
        Intent page = started(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/h5/#/messageItem?loginId=1", page.getStringExtra("linkUrl"));

        pushOpened("{\"type\":\"\"}");
        pushOpened("");
        pushOpened(null);
        // getNextStartedActivity drains queued starts one at a time, so null here means none of
        // the three invalid pushes started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Job 5, the login gate: logged out there is no unread check, and bell and push ask login first.
    @Test
    public void messagesAskLoginWhenLoggedOut() {
        MainActivity main = startApp();
        View home = fragment(main, OneFragment.class).getView();
        // A null last request shows that getIsNotice was never called, so the red dot stays hidden
        // without asking the server.
        assertNull(ApiStub.lastRequest("/app/carbase/qcNoticeCustomer/getIsNotice"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_red_sign).getVisibility());
        click(home, R.id.iv_image_right);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // While logged out, an opened push is sent to login just as the bell is, whatever its
        // type.
        pushOpened("{\"type\":\"0\"}");
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    // Job 6: GuideActivity, started by its own intent, shows its (empty) pages and goes on to MainActivity.
    @Test
    public void guideGoesOnToMain() {
        // GuideActivity is started with an explicit intent because no other screen in these tests
        // starts it.
        GuideActivity guide = launch(GuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        // Only the presence of an adapter is checked; its pages may be empty.
        assertNotNull(((ViewPager2) guide.findViewById(R.id.viewPager2)).getAdapter());
        click(guide, R.id.tv_to_next);
        next(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    // Job 7: the tab bar switches the four pages.
    @Test
    public void tabsSwitchPages() {
        storedLogin(PHONE);
        MainActivity main = startApp();
        // The tabs are visited 1, 2, 3 and back to 0, so every switch, including the return to the
        // first page, is covered.
        assertEquals(0, page(main));
        tab(main, 1);
        assertEquals(1, page(main));
        tab(main, 2);
        assertEquals(2, page(main));
        tab(main, 3);
        assertEquals(3, page(main));
        tab(main, 0);
        assertEquals(0, page(main));
    }

    // Job 7, the 我的 gate: logged out it opens login (sourceMethod 06) and stays; after login it opens.
    @Test
    public void meTabAsksLoginThenOpens() {
        MainActivity main = startApp();
        // The tab is moved to 1 first, so the test can see that the refused 我的 tab returns to 1
        // and not to 0.
        tab(main, 1);
        tab(main, 3);
        assertEquals(1, page(main));
        // The tab bar's selection must also go back to tab 1, not just the pager.
        assertTrue(jpTab(main, 1).isSelected());
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("06", login.getIntent().getStringExtra("sourceMethod"));

        // The login sequence is: phone, request a code, type the code ApiStub issued for that
        // phone, tick ll_select and submit. Without the code request ApiStub has no code for the
        // phone to check against.
        type(login, R.id.et_phonenum, PHONE);
        click(login, R.id.tv_get_code);
        type(login, R.id.et_input_login, ApiStub.smsCode(PHONE));
        click(login, R.id.ll_select);
        click(login, R.id.bt_login);
        assertTrue(login.isFinishing());
        // The sourceMethod "06" given to the login screen reaches the server as customerSourceWay.
        assertEquals("06", ApiStub.lastRequest("/login/smsTokenCustomerLogin").get("customerSourceWay"));
        tab(main, 3);
        assertEquals(3, page(main));
    }

    // Job 7: startIndex (logout in settings brings MainActivity back on 首页) and ShowCheapCar
    // (home icon 特价车 selects 选车 on its 特价车 page).
    @Test
    public void startIndexAndCheapCarSelectTabs() {
        storedLogin(PHONE);
        MainActivity main = startApp();
        // Row 2 of the home icon grid is the 特价车 icon. It switches to tab 1 and then the inner
        // pager of TwoFragment to page 2 after a short delay, hence wait(200).
        clickRow(fragment(main, OneFragment.class).getView().findViewById(R.id.rv_grid_icon), 2);
        wait(200);
        assertEquals(1, page(main));
        ViewPager2 carPages = fragment(main, TwoFragment.class).getView().findViewById(R.id.vp2_content);
        assertEquals(2, carPages.getCurrentItem());
        // Posting the event again while 选车 is already shown has no assertion after it; it only has
        // to run without throwing.
        EventBus.getDefault().post(new ShowCheapCar()); // again, while 选车 is shown
        wait(200);

        tab(main, 3);
        click(fragment(main, FourFragment.class).getView(), R.id.iv_set);
        SetMeActivity setMe = next(main, SetMeActivity.class);
        click(setMe, R.id.bt_quit);
        // The right button of the logout confirmation dialog is the one that logs out and starts
        // MainActivity.
        click(dialog(setMe).getDialog().getWindow().getDecorView(), R.id.tv_right);
        Intent back = started(setMe);
        // startIndex 0 is what picks 首页, and the -1 default makes a missing extra fail.
        assertEquals(0, back.getIntExtra("startIndex", -1));
        // The existing MainActivity does not receive the intent on its own in Robolectric, so
        // onNewIntent is called by hand with the intent SetMeActivity started.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        settle();
        assertEquals(0, page(main));
        assertTrue(jpTab(main, 0).isSelected());
    }

    // Job 7, exit: the first back press asks again; a second within 3 s kills the process and
    // exits (the exit is caught here so the test JVM lives on).
    @Test
    public void backTwiceExits() {
        // The first press only shows the toast and must not kill the process.
        MainActivity main = startApp();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overloads are left empty so that every other check passes; only
        // checkExit throws. This turns System.exit into a catchable exception that carries the
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit on the second press");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is put back in finally, so later tests in the same JVM run with
            // it even when an assertion fails.
            System.setSecurityManager(before);
        }
        // The process kill is recorded before exit is called, so it is still visible after the
        // exception.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static NotificationManager notifications() {
        // The notification manager of the Robolectric application, in which the app's push setup
        // creates its channel.
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** Broadcasts the WeChat SDK sent to WeChat (com.tencent.mm). */
    private static List<Intent> wxBroadcasts() {
        // Broadcasts are taken from the application's shadow, which records every broadcast sent
        // in the test so far.
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // String.valueOf turns a null action into "null", so intents without an action are
            // skipped instead of throwing.
            if (String.valueOf(i.getAction()).startsWith("com.tencent.mm")) out.add(i);
        }
        return out;
    }

    /** Plays the push SDK: hands a "notification opened" intent to the service the manifest names for it. */
    private static void pushOpened(String extraMap) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so only the app's own manifest entry for the
        // action can match.
        Intent intent = new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one handler must resolve; if none is declared, or a second one is, the test
        // fails here before a service is built.
        assertEquals(1, found.size());
        assertEquals(MyMessageIntentService.class.getName(), found.get(0).serviceInfo.name);
        // extraMap may be null or empty; the service must handle both without starting a screen.
        intent.putExtra("title", "新消息").putExtra("summary", "您有一条新消息").putExtra("extraMap", extraMap);
        // The service is built and given the intent directly with startCommand(flags 0, startId
        // 1), as the SDK would deliver it.
        Robolectric.buildService(MyMessageIntentService.class, intent).create().startCommand(0, 1);
        // settle runs whatever the service posted, so a screen it started is queued before the
        // caller checks.
        settle();
    }

    private static View jpTab(MainActivity main, int index) {
        // The tab bar's child at an index is the tab for that page, so index and pager position
        // match.
        return ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(index);
    }

    private static void tab(MainActivity main, int index) {
        jpTab(main, index).performClick();
        settle();
    }

    private static int page(MainActivity main) {
        // Reads MainActivity's outer pager, not the inner pager of a fragment.
        return ((ViewPager2) main.findViewById(R.id.viewPager2)).getCurrentItem();
    }

}
