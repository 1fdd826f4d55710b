/*
 * Robolectric tests that drive the dealer screens against ApiStub's canned answers. Each test
 * starts the app with startApp, opens the dealer list from the main screen, then taps views and
 * checks rows, started intents, dialogs and the parameters ApiStub.lastRequest recorded for each
 * path. Several tests edit ApiStub.data() in place, before or between steps, to change what later
 * requests return. The private helpers at the end wrap the shared steps: opening the list,
 * building a dealer screen before its data arrives, selecting a tab, picking a popup option and
 * answering a permission prompt. The class-level Config puts NanjingGeocoder in place of the
 * platform geocoder for every test.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.SearchActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.home.ShopInMapActivity;
import com.cyvenix.car.ui.activity.home.ShopInfoActivity;
import com.cyvenix.car.ui.activity.home.ShopListActivity;
import com.cyvenix.car.ui.activity.home.ShopPersonActivity;
import com.cyvenix.car.ui.activity.select.AdviserListActivity;
import com.cyvenix.car.ui.fragment.shop.ShopAboutFragment;
import com.cyvenix.stub.ApiStub;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 33–38: dealer list, map, dealer info, advisers, navigation and phone calls. */
@Config(shadows = DealerJobsTest.NanjingGeocoder.class)
public class DealerJobsTest extends AppTest {

    /**
     * Without this reset, the fix left by dealersSortByDistanceOnceLocated would make later list
     * requests carry a latitude and reorder their rows.
     */
    @Before
    public void noLocationYet() {
        // Process-wide statics outlive a test; every test starts without a location fix.
        MyApplication.myLocationLatLng = null;
        MyApplication.locationCity = null;
    }

    // 33: list, city and brand popups, refresh, search by name, a row opens the dealer.
    @Test
    public void findDealersByCityBrandAndName() throws InterruptedException {
        // Unfiltered, the list holds all six dealers in ApiStub's data.
        ShopListActivity shops = openShopList(startApp());
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        assertEquals(6, rows(list));

        // pick opens the city popup, taps the named option and waits; the list then reloads for
        // that city.
        pick(shops, R.id.ff_location, "杭州市");
        assertEquals("杭州市", text(shops, R.id.tv_city));
        assertEquals(2, rows(list));
        // lastRequest returns the parameters of the latest call to that path, so this checks that
        // the reload carried the picked city's id.
        assertEquals("330100", ApiStub.lastRequest("/app/carbase/dealer/selectDealerList").get("cityId"));
        // The brand filter applies on top of the city: of the two Hangzhou dealers, one remains.
        pick(shops, R.id.ff_pin, "吉利");
        assertEquals(1, rows(list));
        assertTrue(texts(list).contains("杭州吉利长安汽车城店"));
        // 不限 clears the city: the label goes back to 城市 and the next request leaves cityId out
        // rather than sending it empty.
        pick(shops, R.id.ff_location, "不限");
        assertEquals("城市", text(shops, R.id.tv_city));
        assertNull(ApiStub.lastRequest("/app/carbase/dealer/selectDealerList").get("cityId"));

        ImageView avatar = row(list, 0).findViewById(R.id.iv_image);
        // Polls at most 500 times, 10 ms apart (about 5 s), calling settle each round, because the
        // picture finishes loading off the main thread; the loop ends as soon as a bitmap is
        // shown.
        for (int i = 0; i < 500 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);                                           // Glide loads the dealer's picture
            settle();
        }
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
        SmartRefreshLayout refresh = shops.findViewById(R.id.smartLayout);
        // offline runs the block with requests failing; a failed pull-down must still end the
        // refresh, so the state returns to None instead of staying in refreshing.
        offline(() -> pullDown(refresh));
        assertEquals(RefreshState.None, refresh.getState());
        // store returns the live JSON object from ApiStub's data, so this rename shows up in the
        // next list response.
        store("2").addProperty("storeName", "杭州吉利汽车城旗舰店");
        store("2").remove("avatar");                                    // and now has none
        pullDown(refresh);
        assertTrue(texts(list).contains("杭州吉利汽车城旗舰店"));
        // The row is fetched again because the refresh rebinds the list, and the old holder may no
        // longer sit at position 0.
        avatar = row(list, 0).findViewById(R.id.iv_image);
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);    // the placeholder, not the old picture

        // iv_right opens the search screen for dealers.
        click(shops, R.id.iv_right);
        SearchActivity search = next(shops, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("南京");
        // The search runs on the keyboard's search action, not on text change; the wait gives the
        // request time to answer.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        wait(1000);
        RecyclerView found = search.findViewById(R.id.rv_list);
        assertEquals(1, rows(found));
        assertTrue(texts(found).contains("南京新能源体验中心"));
        // A search result opens the dealer screen just as a list row does, checked by the name in
        // its header.
        clickRow(found, 0);
        ShopInfoActivity info = next(search, ShopInfoActivity.class);
        assertEquals("南京新能源体验中心", text(info, R.id.tv_shop_name));
    }

    // 33: with no dealer city the city popup offers 不限 alone.
    @Test
    public void cityFilterWithoutCities() {
        MainActivity main = startApp();
        // The cities array is emptied in place before the list opens, so the popup is built from
        // zero cities.
        JsonArray cities = ApiStub.data().getAsJsonArray("cities");
        while (cities.size() > 0) cities.remove(0);
        ShopListActivity shops = openShopList(main);
        // With no cities, 不限 is the only option, and picking it leaves all six dealers.
        pick(shops, R.id.ff_location, "不限");
        assertEquals("城市", text(shops, R.id.tv_city));
        assertEquals(6, rows(shops.findViewById(R.id.recyclerView)));
    }

    // 33: with a location fix the dealers come nearest first.
    @Test
    public void dealersSortByDistanceOnceLocated() {
        Context app = RuntimeEnvironment.getApplication();
        // The phone side: both location permissions granted, GPS on and a last known fix at 32.06,
        // 118.79, which NanjingGeocoder reports as Nanjing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity main = startApp();
        ShopListActivity shops = openShopList(main);
        // The fix alone is not used: a list opened before the user locates sends no latitude.
        assertNull(ApiStub.lastRequest("/app/carbase/dealer/selectDealerList").get("latitude"));
        shops.finish();

        // Tapping tv_location on the main screen takes the fix; the half-second wait lets that
        // finish before the list opens again.
        click(main, R.id.tv_location);
        wait(500);
        shops = openShopList(main);
        // The latitude goes out as the string "32.06"; the rows that come back put the Nanjing
        // dealer first and the Suzhou one second.
        assertEquals("32.06", ApiStub.lastRequest("/app/carbase/dealer/selectDealerList").get("latitude"));
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        // rows lays the list out, so row can find bound holders at positions 0 and 1.
        rows(list);
        assertTrue(texts(row(list, 0)).contains("南京新能源体验中心"));
        assertTrue(texts(row(list, 1)).contains("苏州大众丰田园区店"));
    }

    // 34: a marker per dealer; a tap shows its card, which opens the dealer, advisers or navigation.
    @Test
    public void dealerMapMarkersAndCard() {
        ShopListActivity shops = openShopList(startApp());
        // Before any dealer arrives (here the list fails) the card's buttons do nothing.
        offline(() -> {
            click(shops, R.id.iv_right_two);
            ShopInMapActivity none = next(shops, ShopInMapActivity.class);
            for (int id : new int[]{R.id.ll_store, R.id.iv_chat, R.id.iv_call, R.id.iv_location}) click(none, id);
            assertNull(shadowOf(none).getNextStartedActivity());
            assertNull(dialog(none));
        });
        click(shops, R.id.iv_right_two);
        ShopInMapActivity map = next(shops, ShopInMapActivity.class);
        TextureMapView mapView = map.findViewById(R.id.map);
        // The map view holds one child per dealer marker, six as in the list, and the card starts
        // on the first dealer.
        assertEquals(6, mapView.getChildCount());
        assertEquals("杭州比亚迪文三路店", text(map, R.id.tv_name));

        // Child 3 is the fourth marker; clicking it moves the card to that dealer, whose storeId
        // is "4".
        mapView.getChildAt(3).performClick();
        assertEquals("上海丰田本田浦东店", text(map, R.id.tv_name));
        assertEquals("营业时间：08:30-18:00", text(map, R.id.tv_time));

        click(map, R.id.ll_store);
        assertEquals("4", next(map, ShopInfoActivity.class).getIntent().getStringExtra("storeId"));
        // iv_call on the card opens the adviser list with type "2" and asks for the advisers of
        // the card's dealer.
        click(map, R.id.iv_call);
        AdviserListActivity advisers = next(map, AdviserListActivity.class);
        wait(1000);
        assertEquals("2", advisers.getIntent().getStringExtra("type"));
        assertEquals(3, rows(advisers.findViewById(R.id.rv_list)));
        assertEquals("4", ApiStub.lastRequest("/app/system/adviser/selectAdviserList").get("storeId"));

        // With one map package installed, iv_location offers a chooser instead of a toast.
        installMapApp("com.autonavi.minimap");
        click(map, R.id.iv_location);
        assertNotNull(dialog(map));
    }

    // 35: the dealer's header and its car, service and activity tabs.
    @Test
    public void dealerInfoTabs() {
        // storedLogin starts the app already logged in with that phone number.
        storedLogin("13800138000");
        // Row 0 is dealer 1, whose id the car requests below carry.
        ShopInfoActivity info = openDealer(startApp(), 0);
        assertEquals("杭州比亚迪文三路店", text(info, R.id.tv_shop_name));
        // The header writes its hours in a different format from the map card's 营业时间：08:30-18:00.
        assertEquals("营业时间:08:30~18:00", text(info, R.id.tv_time));

        // The car tab starts on new cars; tv_er_car and tv_cheap_car switch the same list to the
        // other two kinds.
        View cars = tab(info, 0);
        RecyclerView carList = cars.findViewById(R.id.rv_car_list);
        assertTrue(rows(carList) > 0);
        assertEquals("1", ApiStub.lastRequest("/app/carbase/newCar/selectStoreNewCarList").get("storeId"));
        click(cars, R.id.tv_er_car);
        assertEquals(2, rows(carList));
        click(cars, R.id.tv_cheap_car);
        assertEquals(2, rows(carList));
        assertEquals("1", ApiStub.lastRequest("/app/carbase/bargainCar/selectBargainCarList").get("storeId"));

        // The service tab shows seven tiles; logged in, tile 1 opens its page in WebActivity.
        RecyclerView services = tab(info, 1).findViewById(R.id.rv_car_list);
        assertEquals(7, rows(services));
        assertTrue(texts(services).contains("道路救援"));
        clickRow(services, 1);
        assertEquals(WebActivity.class.getName(), started(info).getComponent().getClassName());

        // The activity tab lists this dealer's two activities.
        RecyclerView acts = tab(info, 2).findViewById(R.id.rv_car_list);
        assertEquals(2, rows(acts));
        assertTrue(texts(acts).contains("元旦购车节"));
    }

    // 35: a car or activity page that failed to load is asked for again on the next pull.
    @Test
    public void failedLoadMoreIsAskedAgain() {
        // Run before startApp so dealer 1's first car and activity pages each fill the page size
        // of ten.
        morePages();
        ShopInfoActivity info = openDealer(startApp(), 0);
        View cars = tab(info, 0);
        assertEquals(10, rows(cars.findViewById(R.id.rv_car_list)));
        View acts = tab(info, 2);
        assertEquals(10, rows(acts.findViewById(R.id.rv_car_list)));
        // Both pulls fail offline; the car tab is selected again before its own pull, as a user
        // would have to do.
        offline(() -> {
            pullUp(acts.findViewById(R.id.smartLayout));
            tab(info, 0);
            pullUp(cars.findViewById(R.id.smartLayout));
        });
        morePages();
        // Back online, the same pull must ask again for the page that failed instead of moving
        // past it.
        pullUp(cars.findViewById(R.id.smartLayout));
        assertEquals(14, rows(cars.findViewById(R.id.rv_car_list)));
        tab(info, 2);
        pullUp(acts.findViewById(R.id.smartLayout));
        assertEquals(12, rows(acts.findViewById(R.id.rv_car_list)));
    }

    // 35, 26: two dealer screens up at once; each one's service tiles carry its own dealer.
    @Test
    public void serviceTilesKeepTheirDealer() {
        ShopListActivity shops = openShopList(startApp());
        // started returns the intent each row tap produced; both are kept so two dealer screens
        // can be built from them.
        clickRow(shops.findViewById(R.id.recyclerView), 0);
        Intent first = started(shops);
        clickRow(shops.findViewById(R.id.recyclerView), 1);
        Intent second = started(shops);
        ShopInfoActivity[] info = new ShopInfoActivity[2];
        // Both screens are built and laid out while ApiStub holds its replies, so each has its tab
        // pages before any dealer data arrives.
        ApiStub.held(() -> {
            info[0] = upBeforeData(first);
            info[1] = upBeforeData(second);
        });
        // settle releases the held replies to both screens.
        settle();
        // The first screen's tile must carry the first dealer's storeId; the check fails if it
        // picks up the id of the screen built last.
        clickRow(tab(info[0], 1).findViewById(R.id.rv_car_list), 1);
        Intent login = started(info[0]);                                    // logged out: the login keeps the dealer
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(first.getStringExtra("storeId"), login.getStringExtra("storeId"));
    }

    // 35: the about tab (info rows, marker, synopsis page, top three staff) and all staff paged.
    @Test
    public void dealerAboutAndStaff() {
        ShopInfoActivity info = openDealer(startApp(), 0);
        View about = tab(info, 3);
        // texts joins each row's label and value with " | "; the failure message prints every row.
        String rows = texts(about.findViewById(R.id.rv_base_info));
        assertTrue(rows, rows.contains("电话: | 0571-80001111"));
        assertTrue(rows.contains("邮编:") && rows.contains("310012"));
        // The about tab's map holds a single child, this dealer's marker.
        assertEquals(1, ((TextureMapView) about.findViewById(R.id.map)).getChildCount());
        RecyclerView top = about.findViewById(R.id.rv_person);
        assertEquals(3, rows(top));

        assertEquals(1, ((ViewGroup) about.findViewById(R.id.ff_web)).getChildCount());   // one synopsis page
        WebView page = lastWebView(about.findViewById(R.id.ff_web));
        // The page registers a JavaScript interface named "android"; calling toGetAppInfo on it
        // directly plays the page's own call.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        ((com.cyvenix.car.utils.js.JsToAndroid) bridge).toGetAppInfo();
        settle();
        // The app answers by evaluating script in the page, and that script carries the dealer's
        // synopsis text.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("提供新车销售"));

        // tv_more opens every staff member of the dealer, ten to a page.
        click(about, R.id.tv_more);
        ShopPersonActivity staff = next(info, ShopPersonActivity.class);
        wait(1000);
        RecyclerView all = staff.findViewById(R.id.rv_list);
        assertEquals(10, rows(all));
        SmartRefreshLayout paging = staff.findViewById(R.id.smartLayout);
        // A page that fails to load is asked for again.
        offline(() -> pullUp(paging));
        assertEquals(10, rows(all));
        pullUp(paging);
        assertEquals(12, rows(all));
        // pageNo "2" shows that the retried pull asked for the second page again.
        assertEquals("2", ApiStub.lastRequest("/app/system/adviser/selectUserListByDeptId").get("pageNo"));
    }

    // 36: advisers of the dealer; chat opens the H5 chat with both ids, call goes to the call dialog.
    @Test
    public void chatWithOrCallAdviser() {
        storedLogin("13800138000");
        // The logged-in customer's id, which the chat link must carry as loginId.
        String me = ApiStub.profile("13800138000").get("customerId").getAsString();
        ShopListActivity shops = openShopList(startApp());
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        // clickChild taps the chat icon inside row 0, which opens that dealer's advisers.
        clickChild(list, 0, R.id.iv_chat);
        AdviserListActivity advisers = next(shops, AdviserListActivity.class);
        wait(1000);
        RecyclerView people = advisers.findViewById(R.id.rv_list);
        assertEquals(9, rows(people));
        assertTrue(texts(people).contains("杨杰"));
        // The first adviser's id is 501; loginId and receviedId are the link's own parameter
        // names.
        clickRow(people, 0);
        Intent chat = started(advisers);
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("https://portal.example/message-h5/index.html?loginId=" + me + "&receviedId=501&type=app",
                chat.getStringExtra("linkUrl"));

        // The call icon opens the same adviser screen in a call mode.
        clickChild(list, 0, R.id.iv_call);
        AdviserListActivity callList = next(shops, AdviserListActivity.class);
        wait(1000);
        // CALL_PHONE is granted before the tap, so the call dialog shows without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        clickRow(callList.findViewById(R.id.rv_list), 1);
        assertEquals("黄涛 | 13903975338", dialogTexts(callList, R.id.tv_name, R.id.tv_info));
    }

    @Test
    public void chatAsksLoginFirst() {
        // Not logged in this time, so the chat tap must go to login instead of opening the chat.
        ShopListActivity shops = openShopList(startApp());
        clickChild(shops.findViewById(R.id.recyclerView), 0, R.id.iv_chat);
        AdviserListActivity advisers = next(shops, AdviserListActivity.class);
        wait(1000);
        clickRow(advisers.findViewById(R.id.rv_list), 0);
        Intent login = started(advisers);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets source "04" from this entry point.
        assertEquals("04", login.getStringExtra("source"));
    }

    // 37: only installed map apps are offered; the chosen one gets the dealer's coordinates.
    @Test
    public void navigateWithInstalledMapApp() {
        // Two map packages are installed, so the sheet shows options one and two and hides three.
        installMapApp("com.baidu.BaiduMap");
        installMapApp("com.autonavi.minimap");
        ShopListActivity shops = openShopList(startApp());
        clickChild(shops.findViewById(R.id.recyclerView), 0, R.id.iv_location);
        DialogFragment choose = dialog(shops);
        View sheet = choose.getDialog().findViewById(R.id.one).getRootView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.one).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.two).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.three).getVisibility());
        // Option two is the second installed package; the app sends it an ACTION_VIEW intent
        // addressed to that package, with the dealer's point and street as the route's
        // destination.
        sheet.findViewById(R.id.two).performClick();
        settle();
        Intent amap = started(shops);
        assertEquals(Intent.ACTION_VIEW, amap.getAction());
        assertEquals("com.autonavi.minimap", amap.getPackage());
        String uri = amap.getData().toString();
        assertTrue(uri, uri.startsWith("amapuri://route/plan?") && uri.contains("dlat=30.2784") && uri.contains("dlon=120.129"));
        assertTrue(uri.contains("dname=文三路398号"));

        // Baidu Maps takes BD-09: the dealer's GCJ-02 point, converted.
        clickChild(shops.findViewById(R.id.recyclerView), 0, R.id.iv_location);
        // Option one is the first installed package, which gets the converted point checked below.
        dialog(shops).getDialog().findViewById(R.id.one).performClick();
        settle();
        uri = started(shops).getData().toString();
        assertTrue(uri, uri.contains("destination=latlng:30.2847") && uri.contains(",120.1354"));
    }

    // 37: with no map app installed nothing is offered.
    @Test
    public void navigationNeedsAMapApp() {
        ShopInfoActivity info = openDealer(startApp(), 0);
        // With no map package installed, iv_daohang shows a toast and no chooser.
        click(info, R.id.iv_daohang);
        assertNull(dialog(info));
        assertEquals("请先安装导航软件", ShadowToast.getTextOfLatestToast());
    }

    // 37 and 25: before the dealer's data arrives (here it fails) navigation and 提底价 do nothing.
    @Test
    public void navigationAndLowestPriceWaitForTheDealer() {
        // A map package is installed, so only the missing dealer data can keep navigation from
        // opening.
        installMapApp("com.autonavi.minimap");
        ShopListActivity shops = openShopList(startApp());
        clickRow(shops.findViewById(R.id.recyclerView), 0);
        offline(() -> {
            ShopInfoActivity info = next(shops, ShopInfoActivity.class);
            click(info, R.id.iv_daohang);
            click(info, R.id.ff_bottom_2);
            assertNull(dialog(info));
            assertNull(shadowOf(info).getNextStartedActivity());
        });
    }

    // 38: a call asks for CALL_PHONE, confirms, then dials the number.
    @Test
    public void phoneTheDealer() {
        ShopInfoActivity info = openDealer(startApp(), 0);
        // ff_bottom_one asks for CALL_PHONE first, and no dialog shows until the prompt is
        // answered.
        click(info, R.id.ff_bottom_one);
        assertNull(dialog(info));
        answerPermission(info, true);
        assertEquals("官方客服 | 0571-80001111", dialogTexts(info, R.id.tv_name, R.id.tv_info));
        // tv_sure confirms; only then is the ACTION_CALL intent with a tel: URI started.
        dialog(info).getDialog().findViewById(R.id.tv_sure).performClick();
        settle();
        Intent dial = started(info);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-80001111", dial.getData().toString());
    }

    // 38: denied permission dials nothing and points to the settings; quitting the dialog dials nothing.
    @Test
    public void phoneDeniedOrCancelled() {
        ShopInfoActivity info = openDealer(startApp(), 0);
        click(info, R.id.ff_bottom_one);
        // Denied: no call dialog, and the app opens its own settings page so the user can grant it
        // there.
        answerPermission(info, false);
        assertNull(dialog(info));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(info).getAction());

        // Granted from now on, so tapping a phone value in the about tab goes straight to the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        View about = tab(info, 3);
        RecyclerView rows = about.findViewById(R.id.rv_base_info);
        // Row 5 of the base info list is the phone row.
        clickChild(rows, 5, R.id.tv_value);
        // The name is empty here, and dialogTexts still puts the separator before the number.
        assertEquals(" | 0571-80001111", dialogTexts(info, R.id.tv_name, R.id.tv_info));
        dialog(info).getDialog().findViewById(R.id.tv_quit).performClick();
        settle();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** Plays the platform geocoder: every point lies in Nanjing. */
    @Implements(Geocoder.class)
    public static class NanjingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("江苏省");
            a.setLocality("南京市");
            return Collections.singletonList(a);
        }
    }

    private static ShopListActivity openShopList(MainActivity main) {
        // iv_three on the main screen opens the dealer list; the one-second wait lets its first
        // load answer.
        click(main, R.id.iv_three);
        ShopListActivity shops = next(main, ShopListActivity.class);
        wait(1000);
        return shops;
    }

    private static ShopInfoActivity openDealer(MainActivity main, int row) {
        ShopListActivity shops = openShopList(main);
        clickRow(shops.findViewById(R.id.recyclerView), row);
        // Laid out before the dealer's data returns, as a device draws its first frame before the
        // network answers: ShopInfoActivity pushes that data into tab pages that exist once laid out.
        Intent intent = started(shops);
        assertEquals(ShopInfoActivity.class.getName(), intent.getComponent().getClassName());
        // A one-element array, because the lambda below cannot assign a local variable.
        ShopInfoActivity[] info = new ShopInfoActivity[1];
        ApiStub.held(() -> info[0] = upBeforeData(intent));
        settle();
        return info[0];
    }

    /** The dealer screen built and laid out; call it while the stand-in holds its answers. */
    private static ShopInfoActivity upBeforeData(Intent intent) {
        // setup drives the activity through create, start and resume; layoutUnsettled then lays
        // out its views without running pending work, so the held answers stay unanswered.
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
        layoutUnsettled(info.getWindow().getDecorView());
        return info;
    }

    /** Dealer 1 sells five brands (14 series) and holds 12 activities: two pages of each. */
    private static void morePages() {
        // Adds brands 2 to 5 to dealer 1; each call appends them again.
        for (String brand : new String[]{"2", "3", "4", "5"}) store("1").getAsJsonArray("brandIds").add(brand);
        JsonArray acts = ApiStub.data().getAsJsonArray("activities");
        // Ten deep copies of the first activity with ids 4100 to 4109; deepCopy keeps later edits
        // from reaching the original.
        for (int i = 0; i < 10; i++) {
            JsonObject a = acts.get(0).getAsJsonObject().deepCopy();
            a.addProperty("activityId", String.valueOf(4100 + i));
            acts.add(a);
        }
    }

    /** Taps a tab of the dealer screen and returns its page. */
    private static View tab(ShopInfoActivity info, int index) {
        TabLayout tabs = info.findViewById(R.id.tabLayout);
        // Selecting the tab and laying out the tab layout brings that page's fragment into being.
        tabs.getTabAt(index).select();
        layout(tabs);
        // The classes follow the tab order, so index must be 0 to 3; pages are found by class, not
        // by their order in the fragment manager.
        Class<?>[] pages = {com.cyvenix.car.ui.fragment.shop.ShopCarFragment.class,
                com.cyvenix.car.ui.fragment.shop.ShopServiceFragment.class,
                com.cyvenix.car.ui.fragment.shop.ShopActFragment.class, ShopAboutFragment.class};
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (pages[index].isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + index);
    }

    /** Opens a city or brand popup and taps the option with that name. */
    private static void pick(ShopListActivity shops, int filter, String option) {
        click(shops, filter);
        // The popup is the latest one the application shadow saw; the tap on the filter must have
        // shown it.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Read as the popup's own window lays it out: a popup without height shows no options.
        RecyclerView options = popup.getContentView().findViewById(R.id.rv_list);
        // Only laid-out children are searched, and an option matches when its whole text equals
        // the name.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).equals(option)) {
                // A zero width means the option was never laid out, which the user could not tap.
                assertTrue(option, options.getChildAt(i).findViewById(R.id.tv_name).getWidth() > 0);
                options.getChildAt(i).performClick();
                wait(500);
                // Picking an option must close the popup.
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no option " + option + " in " + texts(options));
    }

    /** How many items a list shows, after laying it out. */
    private static int rows(RecyclerView list) {
        layout(list);
        // Counts the adapter's data, not laid-out children, so rows beyond the visible area are
        // counted too.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // The holder is null for a position that is not bound, such as one scrolled out of view,
        // which the assertion reports.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogTexts(FragmentActivity a, int... ids) {
        DialogFragment d = dialog(a);
        assertNotNull("no dialog", d);
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // The separator goes before every id but the first; an empty first text still gets
            // one, giving " | 0571-80001111" when the name is blank.
            out.append(out.length() > 0 || id != ids[0] ? " | " : "")
                    .append(((android.widget.TextView) d.getDialog().findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * Depth-first; a later WebView at any depth replaces an earlier one, so the last in child
     * order wins.
     */
    private static WebView lastWebView(ViewGroup parent) {
        WebView found = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof WebView) found = (WebView) v;
            else if (v instanceof ViewGroup && lastWebView((ViewGroup) v) != null) found = lastWebView((ViewGroup) v);
        }
        return found;
    }

    private static JsonObject store(String id) {
        // Linear search of the stores array by storeId string; the object returned is live, so
        // edits reach later responses.
        for (com.google.gson.JsonElement e : ApiStub.data().getAsJsonArray("stores")) {
            if (e.getAsJsonObject().get("storeId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no store " + id);
    }

    private static void installMapApp(String pkg) {
        // A bare PackageInfo is enough for the package manager to report the package as installed.
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Answers the system's permission prompt as the user would. */
    private static void answerPermission(Activity a, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        // The system prompt is an activity start, so started must see the REQUEST_PERMISSIONS
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(a).getAction());
        // Granting at the application as well keeps the app's later permission checks in step with
        // the result passed below.
        if (grant) shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }
}
