/*
 * Base for tests that drive the app through Robolectric the way a user would. The ApiStub server
 * is started once per class and reset before each test. Every action (launch, click, clickRow,
 * layout) ends in settle(). settle() alternates between running the main looper and waiting for
 * OkHttp's dispatcher to drain, so assertions see the screen after all answers have arrived.
 * next() and started() read the intent an activity handed out, and next() builds the target
 * activity from it, so flows chain from the launcher to the main screen to detail screens. Text
 * helpers walk the view tree in order and skip hidden views.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.ui.activity.LuncherActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.stub.ApiStub;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a person would, from LuncherActivity, against the backend stand-in: each started
 * activity is built from the intent the app hands out, and every request is waited for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs once per class, before any activity exists, so the first screen's requests already have
     * a server to reach.
     */
    @BeforeClass
    public static void server() throws Exception {
        ApiStub.start();
    }

    @Before
    public void freshServer() throws Exception {
        // Each test starts from the server's reset data, so logins or recorded requests from one
        // test do not reach the next.
        ApiStub.reset();
    }

    /**
     * Runs what the main thread has posted and waits for the app's requests, until both rest. The main
     * thread runs only while no request is on the way, as frames move the clock on, so that how long the
     * server takes changes nothing.
     */
    public static void settle() {
        // This is the dispatcher of the very client the app sends through, so its counts cover
        // every request the app makes via OkHttpUtils.
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // 4000 rounds with a 5 ms sleep bound the wait to at least 20 s before failing.
        for (int i = 0; i < 4000; i++) {
            if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) {
                // Idling the looper delivers response callbacks that may send new requests, so the
                // counts are read again before returning.
                shadowOf(Looper.getMainLooper()).idle();
                if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) return;
            }
            try {
                // The sleep gives OkHttp's worker threads time to finish while the main thread
                // stays still.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /** Lets time pass on the main thread (timers, delayed posts), then settles. */
    public static void wait(int millis) {
        // idleFor moves the paused main looper's clock forward and runs work posted with delays up
        // to millis; settle then waits for any requests that work started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Pulls a list up to load more, as a person would once it rests, and waits until it rests again. */
    public static void pullUp(SmartRefreshLayout layout) {
        // The layout must be idle first. autoLoadMore returns whether it started, so false means
        // load more did not begin.
        rest(layout);
        assertTrue("load more is off", layout.autoLoadMore());
        rest(layout);
    }

    /** Pulls a list down to refresh, as a person would once it rests, and waits until it rests again. */
    public static void pullDown(SmartRefreshLayout layout) {
        rest(layout);
        assertTrue("refresh is off", layout.autoRefresh());
        rest(layout);
    }

    /** Waits until a refresh layout has no refresh or load-more running or closing. */
    private static void rest(SmartRefreshLayout layout) {
        wait(100);
        // Waits up to 100 more steps of 100 ms. If the state is still not None it returns anyway,
        // and later assertions report the problem.
        for (int i = 0; i < 100 && layout.getState() != RefreshState.None; i++) wait(100);
    }

    /** Runs work with the stand-in stopped, as with the network down, then starts it again (reseeded). */
    public static void offline(Runnable work) {
        // While the server is stopped, the app's requests fail as they would without a network.
        ApiStub.stop();
        try {
            work.run();
        } finally {
            // The restart sits in finally so it runs even when work throws an assertion, and later
            // tests in the class still find a server.
            try {
                ApiStub.start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A stored login, as an earlier run of the app would leave it: token, mobile and id. */
    public static String storedLogin(String mobile) {
        // The token comes from the server's own login, so requests the app signs with it are
        // accepted.
        String token = ApiStub.login(mobile);
        android.content.Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveData(c, "token", token);
        SharedPreferencesUtil.saveData(c, "mobile", mobile);
        // userId is the customerId of the server's profile for that mobile number.
        SharedPreferencesUtil.saveData(c, "userId", ApiStub.profile(mobile).get("customerId").getAsString());
        // Both flags are stored as true, as after an earlier run; startApp copes with the dialog
        // then being absent.
        SharedPreferencesUtil.saveData(c, "dialogPrive", true);
        SharedPreferencesUtil.saveData(c, "allowPrive", true);
        return token;
    }

    /** Starts the app at its launcher; agrees to the privacy dialog when it shows. */
    public static MainActivity startApp() {
        LuncherActivity luncher = launch(LuncherActivity.class, null);
        DialogFragment privacy = dialog(luncher);
        // The dialog is clicked only when present, so startApp works both on a first start and
        // after storedLogin.
        if (privacy != null) {
            privacy.getDialog().findViewById(R.id.tv_right).performClick();
        }
        wait(900);
        return next(luncher, MainActivity.class);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; settle then lets
        // its first requests answer before the caller looks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that from started last, built from its intent and brought up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Robolectric removes and returns the most recently started intent, so a second call for
        // the same start gets null or an older intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the real intent gives the new screen exactly the extras the app put in.
        return launch(expected, intent);
    }

    /** The intent from started last, without starting it (pages, other apps, dialers). */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return intent;
    }

    public static void click(View root, int id) {
        // findViewById searches only below root, so passing a row's itemView limits the lookup to
        // that row.
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        settle();
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps row position of a list after laying it out. */
    public static void clickRow(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout; without it, or for rows below 1920 px,
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        h.itemView.performClick();
        settle();
    }

    public static void layout(View v) {
        layoutUnsettled(v);
        settle();
    }

    /** Lays the window out at 1080x1920 and runs nothing, as while the stand-in holds its answers. */
    public static void layoutUnsettled(View v) {
        View root = v.getRootView();
        // EXACTLY specs force the root to 1080x1920 whatever its own size settings are.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The activity's fragment of a type (a main tab, a screen's page). */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Only fragments added directly to the activity are searched; pages nested in a fragment
        // need its child manager, as carPage uses.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view id inside row position of a list. */
    public static void clickChild(RecyclerView list, int position, int id) {
        layout(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        click(h.itemView, id);
    }

    /** The content of the shown dialog that holds a view id, or null. */
    public static View shownDialog(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The dialog must be showing, unlike dialog(), which accepts any dialog fragment that
            // holds a Dialog.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                View v = dialogView(((DialogFragment) f).getDialog());
                if (v.findViewById(id) != null) return v;
            }
        }
        return null;
    }

    /** The shown dialog fragment of an activity, or null. */
    public static DialogFragment dialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the first match in the manager's order, even a dialog that is no longer
            // showing but is still held.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    public static View dialogView(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** The first WebView under a view, or null. */
    public static WebView webView(View v) {
        // The search is depth-first with children in index order, so the result is the first
        // WebView in tree order.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** True when the whole height of a view lies inside its window. */
    public static boolean shownWhole(View v) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when no part is visible. For a 200 px tall view with its
        // bottom 50 px outside the window, shown is 150 px, 150 ≠ 200, so false; only height is
        // compared.
        return v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight();
    }

    /** Every shown text under a view, in order, joined by " | ". */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree; a view that is merely
        // clipped or off screen still counts.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Empty texts add nothing and no separator; texts 全国 then 首页 give "全国 | 首页".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
