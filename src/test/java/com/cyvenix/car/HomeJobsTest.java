/*
 * Robolectric tests of the home tab against ApiStub's canned answers: the page's lists and banner,
 * locating and choosing a city, the update dialog, series search and the quick icons. Each test
 * starts the app with startApp, reaches the home fragment through home, taps views and checks the
 * texts shown, started intents and the parameters ApiStub.lastRequest recorded. The location
 * statics are reset before every test, and a test may edit ApiStub.data() before starting the app
 * to choose, for example, whether an update is offered. comeBack replays the activity's return
 * from a finished screen, and tapBanner turns the banner to a given page before tapping it.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenix.car.ui.activity.AllSingleListActivity;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.SearchActivity;
import com.cyvenix.car.ui.activity.StoreCitySelectActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.home.MoreModuleActivity;
import com.cyvenix.car.ui.activity.home.NewCarSaleActivity;
import com.cyvenix.car.ui.activity.home.ShopListActivity;
import com.cyvenix.car.ui.activity.select.CompareCarActivity;
import com.cyvenix.car.ui.activity.select.SaleKingCarActivity;
import com.cyvenix.car.ui.fragment.OneFragment;
import com.cyvenix.car.ui.fragment.TwoFragment;
import com.cyvenix.stub.ApiStub;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The home tab: browsing, locating, the update check, search and the quick icons (jobs 8–12). */
public class HomeJobsTest extends AppTest {

    /** The platform Geocoder as the phone's would answer for a fix in Hangzhou. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Ignores the point and max, and always answers with a single Zhejiang address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("浙江省");
            a.setLocality("杭州");
            return Collections.singletonList(a);
        }
    }

    @Before
    public void noEarlierRun() {
        // The app keeps these in statics, which outlive one test in the same JVM.
        MyApplication.platformToken = "";
        MyApplication.locationCity = null;
        MyApplication.locationCityName = null;
        MyApplication.myLocationLatLng = null;
    }

    // Job 8
    @Test
    public void homeShowsBannerSalesNewsActivitiesRefreshesAndLoadsMore() {
        MainActivity main = startApp();
        View home = home(main).getView();
        // texts joins the visible texts with " | ", so a sales row reads as series and price
        // together.
        String shown = texts(home);
        assertTrue(shown, shown.contains("2026款比亚迪汉深度评测"));
        assertTrue(shown, shown.contains("秦PLUS | 9.98万起"));
        assertTrue(shown, shown.contains("春节用车关怀 | 杭州市"));
        Banner banner = home.findViewById(R.id.banner);
        // getRealCount counts the three banners themselves, without the copies the loop adds.
        assertEquals(3, banner.getRealCount());
        // Below the title bar the page is the refresh layout's, and the news lie in the window.
        layout(home);
        View title = (View) home.findViewById(R.id.ff_top_title).getParent();
        // The refresh layout fills exactly the height left below the title bar's parent.
        assertEquals(home.getHeight() - title.getHeight(), home.findViewById(R.id.smartLayout).getHeight());
        View news = ((RecyclerView) home.findViewById(R.id.rv_new_message)).getChildAt(0);
        int[] at = new int[2];
        news.getLocationInWindow(at);
        // The first news row must sit below the title bar and be shown whole, not hidden under it.
        assertTrue(at[1] > title.getHeight() && shownWhole(news));

        // The third banner has no link, so tapping it must start nothing.
        tapBanner(banner, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        tapBanner(banner, 1);
        Intent web = started(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/h5/#/ActivityDetails?activityId=4001", web.getStringExtra("linkUrl"));

        // Renaming the first news item in ApiStub's data makes the change visible only after a
        // refresh.
        ApiStub.data().getAsJsonArray("news").get(0).getAsJsonObject().addProperty("informationTitle", "汉EV冬季实测");
        SmartRefreshLayout refresh = home.findViewById(R.id.smartLayout);
        pullDown(refresh);
        assertTrue(texts(home).contains("汉EV冬季实测"));

        RecyclerView acts = home.findViewById(R.id.rv_hot_act);
        // The first page holds ten activities; pulling up asks for page "2" and adds the last two.
        assertEquals(10, acts.getAdapter().getItemCount());
        pullUp(refresh);
        assertEquals("2", ApiStub.lastRequest("/app/baseSetup/activity/list").get("pageNo"));
        assertEquals(12, acts.getAdapter().getItemCount());
    }

    // Job 9
    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locateThenPickCityReloadsActivities() {
        // A matching version keeps the update dialog from covering the screen.
        noUpdate();
        MainActivity main = startApp();
        // The fix is set after start, because location is only taken when the user taps
        // tv_location.
        fixInHangzhou();
        View home = home(main).getView();
        // Both pages are loaded first, so the drop to four Hangzhou activities after locating is
        // visible.
        pullUp(home.findViewById(R.id.smartLayout));                       // all 12 activities, two pages
        click(home, R.id.tv_location);
        assertEquals("杭州市", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        // Locating reloads the activities with the located city's id.
        assertEquals("330100", ApiStub.lastRequest("/app/baseSetup/activity/list").get("cityId"));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.rv_hot_act)).getAdapter().getItemCount());   // Hangzhou's only

        // The same tap also opens the city chooser.
        StoreCitySelectActivity cities = next(main, StoreCitySelectActivity.class);
        RecyclerView list = cities.findViewById(R.id.rv_recyclerView);
        assertTrue(texts(list).startsWith("全国 | 杭州市"));
        // Row 3 is 上海市; choosing it stores the city in MyApplication.selectCity and closes the
        // chooser.
        clickRow(list, 3);
        assertTrue(cities.isFinishing());
        assertEquals("上海市", MyApplication.selectCity.getName());

        comeBack(main);
        // Resuming reloads the activities for the chosen city; the wait gives that request time to
        // answer.
        wait(1500);
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("310100", ApiStub.lastRequest("/app/baseSetup/activity/list").get("cityId"));
        String shown = texts(home.findViewById(R.id.rv_hot_act));
        assertTrue(shown, shown.contains("本田雅阁品鉴日") && !shown.contains("杭州市"));
    }

    @Test
    public void locatingAsksForLocationServicesThenPermission() {
        noUpdate();
        MainActivity main = startApp();
        ShadowLocationManager lm = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // Location services are off, so tapping tv_location shows a dialog instead of asking for
        // the permission.
        lm.setLocationEnabled(false);
        click(home(main).getView(), R.id.tv_location);
        DialogFragment gps = dialog(main);
        assertTrue(texts(gps.getDialog().getWindow().getDecorView()).contains("手机未开启定位服务"));
        // tv_right on that dialog opens the system location settings.
        gps.getDialog().findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(main).getAction());

        // The user turns location on and comes back: the app asks for the permission, which is denied.
        lm.setLocationEnabled(true);
        comeBack(main);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Both requested permissions are denied, which shows the second dialog.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        DialogFragment denied = dialog(main);
        assertTrue(texts(denied.getDialog().getWindow().getDecorView()).contains("应用未开启定位权限"));
        denied.getDialog().findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(main).getAction());
        // No city is stored after a denial.
        assertNull(MyApplication.locationCity);
    }

    @Test
    public void locatingWithoutAFixKeepsNoLocation() {
        noUpdate();
        MainActivity main = startApp();
        // Permissions are granted but no last fix exists, so locating stores neither a city name
        // nor a point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(home(main).getView(), R.id.tv_location);
        assertNull(MyApplication.locationCityName);
        assertNull(MyApplication.myLocationLatLng);
    }

    // Job 10
    @Test
    public void updateDialogOpensMarket() {
        MainActivity main = startApp();
        DialogFragment update = dialog(main);
        View v = update.getDialog().getWindow().getDecorView();
        assertTrue(texts(v), texts(v).contains("发现新版本 | 1. 新增车辆对比功能"));
        // The check sends the app's versionCode "134"; ApiStub's version differs, so a dialog
        // shows at start.
        assertEquals("134", ApiStub.lastRequest("/app/system/versionConfig/checkVersionUpdate").get("versionCode"));
        assertTrue(update.isCancelable());
        // tv_right opens the app's market page and closes a dialog that is not forced.
        v.findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("market://details?id=com.cyvenix.car", started(main).getDataString());
        assertNull(dialog(main));
    }

    @Test
    public void forcedUpdateStaysAndCurrentVersionShowsNoDialog() {
        // isForceupdate 1 makes the dialog not cancelable; it still opens the market but stays up.
        ApiStub.data().getAsJsonObject("version").addProperty("isForceupdate", 1);
        MainActivity main = startApp();
        DialogFragment update = dialog(main);
        assertFalse(update.isCancelable());
        update.getDialog().findViewById(R.id.tv_right).performClick();
        settle();
        assertNotNull(started(main));
        assertNotNull(dialog(main));

        // With the versionCode equal to the app's own, a fresh start shows no dialog.
        ApiStub.data().getAsJsonObject("version").addProperty("versionCode", "134");
        assertNull(dialog(startApp()));
    }

    // Job 11
    @Test
    public void searchSeriesOpensIt() {
        MainActivity main = startApp();
        click(home(main).getView(), R.id.ll_search);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.et_search, "L7");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        wait(1500);
        RecyclerView list = search.findViewById(R.id.rv_list);
        // The typed text goes out as seriesName, and only series matching L7 come back.
        assertEquals("L7", ApiStub.lastRequest("/app/carbase/newCar/selectNewCarAll").get("seriesName"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("银河L7") && shown.contains("理想L7") && !shown.contains("秦PLUS"));
        clickRow(list, 0);
        Intent series = started(search);
        assertEquals(CarSeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        // The first result opens its series page with that series' id.
        assertEquals("107", series.getStringExtra("seriesId"));
    }

    // Job 12
    @Test
    public void quickIconsOpenTheirScreens() {
        // Logged in, so icons that need a user open their screens directly.
        storedLogin("13800138000");
        MainActivity main = startApp();
        RecyclerView icons = home(main).getView().findViewById(R.id.rv_grid_icon);
        clickRow(icons, 0);
        assertEquals(SaleKingCarActivity.class.getName(), started(main).getComponent().getClassName());
        clickRow(icons, 1);
        assertEquals(NewCarSaleActivity.class.getName(), started(main).getComponent().getClassName());
        clickRow(icons, 3);
        assertEquals("https://portal.example/h5/#/productList", started(main).getStringExtra("linkUrl"));
        // Icon 2 opens no activity: it switches the main pager to page 1 and that page's inner
        // pager to page 2; the wait lets the switch finish.
        clickRow(icons, 2);
        wait(300);
        TwoFragment cars = fragment(main, TwoFragment.class);
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.viewPager2)).getCurrentItem());
        assertEquals(2, ((ViewPager2) cars.getView().findViewById(R.id.vp2_content)).getCurrentItem());

        clickRow(icons, 4);
        MoreModuleActivity more = next(main, MoreModuleActivity.class);
        RecyclerView all = more.findViewById(R.id.rv_icon);
        // Paired by index with screens; a null page skips the link check and a null screen skips
        // the row.
        String[] pages = {null, null, null, "https://portal.example/h5/#/calculator", null, null, null,
                "https://portal.example/h5/#/RidersForum", null, "https://autohub.example/h5/#/formItem?type=app&idValue=6", "https://portal.example/h5/#/productList"};
        Class<?>[] screens = {SaleKingCarActivity.class, NewCarSaleActivity.class, null, WebActivity.class, CompareCarActivity.class,
                AllSingleListActivity.class, AllSingleListActivity.class, WebActivity.class, ShopListActivity.class, WebActivity.class, WebActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Row 2 is skipped here because it closes the screen; it is tapped last, after the
            // loop.
            if (screens[i] == null) continue;
            clickRow(all, i);
            Intent opened = started(more);
            assertEquals(texts(all) + " " + i, screens[i].getName(), opened.getComponent().getClassName());
            // Only the link's start is compared, since some links carry more parameters after it.
            if (pages[i] != null) assertTrue(opened.getStringExtra("linkUrl"), opened.getStringExtra("linkUrl").startsWith(pages[i]));
        }
        clickRow(all, 2);
        assertTrue(more.isFinishing());
    }

    @Test
    public void forumAndSellCarAskForLoginFirst() {
        MainActivity main = startApp();
        // Logged out this time; icon 4 opens the page of all icons.
        clickRow(home(main).getView().findViewById(R.id.rv_grid_icon), 4);
        MoreModuleActivity more = next(main, MoreModuleActivity.class);
        RecyclerView all = more.findViewById(R.id.rv_icon);
        clickRow(all, 7);
        assertEquals(LoginActivity.class.getName(), started(more).getComponent().getClassName());
        clickRow(all, 9);
        Intent login = started(more);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login carries serviceType "6", matching the formItem link's idValue.
        assertEquals("6", login.getStringExtra("serviceType"));
    }

    private static void noUpdate() {
        // Same versionCode the app sends in its update check, so no update is offered.
        ApiStub.data().getAsJsonObject("version").addProperty("versionCode", "134");
    }

    /** Back on an activity once the screen it opened has finished: it pauses and resumes. */
    private static void comeBack(android.app.Activity a) {
        // Pause and then resume, in that order, as a real return would run them, so the home
        // fragment's resume work runs again.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, a, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        settle();
    }


    /**
     * Swipes the banner to a page (1 is the first banner, as the loop puts a copy in front) and taps it.
     * The finger holds the banner, as its own touch handling does, so its 3 s auto-play cannot turn it on.
     */
    private static void tapBanner(Banner banner, int page) {
        // stop halts auto-play so it cannot move the page between the jump and the tap.
        banner.stop();
        banner.setCurrentItem(page, false);
        layout(banner);
        // The ViewPager2's first child is its inner RecyclerView, whose holders are the banner
        // pages.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(page).itemView.performClick();
        settle();
    }

    private static OneFragment home(MainActivity main) {
        return fragment(main, OneFragment.class);
    }

    /** The phone's part: location on, permission granted, a last fix in Hangzhou. */
    private static void fixInHangzhou() {
        // Only the permissions and the fix are set; location services keep whatever state the
        // shadow already has.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2784);
        fix.setLongitude(120.1290);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
