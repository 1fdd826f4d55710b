/*
 * Checks the compare list, the collecting of cars and dealers, and sharing a car to WeChat, by
 * driving the app under Robolectric and reading ApiStub's stored data. The compares and collects
 * arrays of ApiStub.data hold the server state: tests seed them or read them around taps, and
 * collected matches one customer, type and id. Screens are reached from the home page's hot-sale
 * list through series. Compare rows are read through scrollTo, which brings a row on screen before
 * its check mark is read, and shared polls started activities until the app hands a request to
 * WeChat.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.home.ShopInfoActivity;
import com.cyvenix.car.ui.activity.me.CollectListActivity;
import com.cyvenix.car.ui.activity.select.AllSaleCarsListActivity;
import com.cyvenix.car.ui.activity.select.CompareCarActivity;
import com.cyvenix.car.ui.fragment.CarListFragment;
import com.cyvenix.car.utils.MD5;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.stub.ApiStub;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 28–30: compare cars, collect cars and dealers, share a car to WeChat. */
public class CompareCollectJobsTest extends AppTest {

    /**
     * The mobile number that storedLogin logs in with; tests that skip storedLogin run logged out.
     */
    private static final String MOBILE = "13800138000";

    @Test
    public void job28_compareCars() {
        storedLogin(MOBILE);
        MainActivity main = startApp();
        CarSeriesInfoActivity series = series(main);
        RecyclerView models = series.findViewById(R.id.rv_car_type);
        // The first 对比 tap adds model row 1 and opens the compare screen; the second adds row 0,
        // so two entries exist afterwards.
        clickChild(models, 1, R.id.ff_compare_car);            // 对比 on a model row
        next(series, CompareCarActivity.class);
        clickChild(models, 0, R.id.ff_compare_car);
        CompareCarActivity compare = next(series, CompareCarActivity.class);
        assertEquals(2, compares().size());

        RecyclerView rows = compare.findViewById(R.id.rv_list);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Only the newest entry starts checked; 1 - added is the other of the two rows, tapped so
        // that both go to the comparison page.
        int added = checkedRow(rows);                                        // the car just added
        assertEquals(1, checkedCount(rows));
        clickRow(rows, 1 - added);
        click(compare, R.id.tv_to_compare);
        Intent page = started(compare);
        assertEquals("https://portal.example/h5/#/VehicleComparison", page.getStringExtra("linkUrl"));
        // The jsNeedBean extra is serialized with Gson, and every stored compareId must appear in
        // it.
        String cars = new Gson().toJson(page.getSerializableExtra("jsNeedBean"));
        for (JsonElement c : compares()) assertTrue(cars, cars.contains(c.getAsJsonObject().get("compareId").getAsString()));

        click(compare, R.id.ff_add_view);                                    // +
        // The + button opens the brand page in compare mode.
        Intent brandCar = started(compare);
        assertEquals("https://portal.example/h5/#/brandCar?type=compare", brandCar.getStringExtra("linkUrl"));

        click(compare, R.id.tv_right);                                       // 编辑
        click(compare, R.id.tv_select_all);
        // In edit mode, select all and then delete empty both the stored compares and the shown
        // list.
        click(compare, R.id.tv_to_delete);
        assertEquals(0, compares().size());
        assertEquals(0, rows.getAdapter().getItemCount());

        // the + page picks a model: the bridge adds it to the list
        WebActivity brands = launch(WebActivity.class, brandCar);
        ((JsToAndroid) shadowOf(webView(brands.getWindow().getDecorView())).getJavascriptInterface("android")).toAddCarOfCompare("1010");
        // The JsToAndroid object registered as android on the page's WebView is called directly,
        // as page script would; the pause lets its request reach ApiStub.
        wait(1000);
        assertEquals(1, compares().size());
        assertEquals("1010", compares().get(0).getAsJsonObject().get("modelId").getAsString());
    }

    @Test
    public void job28_selectionRules() {
        storedLogin(MOBILE);
        // Five entries are seeded so that, with the one this test adds, six exist and the cap of
        // five can be exceeded.
        for (int i = 0; i < 5; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("compareId", String.valueOf(900 + i));
            c.addProperty("customerId", "1");
            c.addProperty("modelId", String.valueOf(1010 + i));
            c.addProperty("createTime", "2026-12-01 10:00:00");
            compares().add(c);
        }
        MainActivity main = startApp();
        CarSeriesInfoActivity series = series(main);
        RecyclerView models = series.findViewById(R.id.rv_car_type);
        clickChild(models, 0, R.id.ff_compare_car);
        CompareCarActivity compare = next(series, CompareCarActivity.class);
        clickRow(models, 0);
        CarTypeInfoActivity car = next(series, CarTypeInfoActivity.class);
        click(car, R.id.tv_car_compare);                                     // 加入对比: already in the list, still opens it
        next(car, CompareCarActivity.class);
        // Six entries: the model's own 加入对比 tap did not add it a second time.
        assertEquals(6, compares().size());

        RecyclerView rows = compare.findViewById(R.id.rv_list);
        layout(rows);
        click(compare, R.id.tv_to_compare);                                  // only one picked
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // Every unchecked row is tapped; the sixth pick is refused with a toast, leaving five
        // checked.
        for (int i = 0; i < 6; i++) if (!checked(rows, i)) tap(rows, i);
        assertEquals("最多选择5辆", ShadowToast.getTextOfLatestToast());
        assertEquals(5, checkedCount(rows));

        click(compare, R.id.tv_right);                                       // 编辑: no cap
        // In edit mode the taps toggle rows without the cap, so all six end checked and 全选 shows
        // selected.
        for (int i = 0; i < 6; i++) tap(rows, i);
        assertEquals(6, checkedCount(rows));
        assertTrue(compare.findViewById(R.id.tv_select_all).isSelected());
        tap(rows, 0);                                                        // one off again
        // One row off clears the 全选 state; tapping 全选 then checks all six again.
        assertFalse(compare.findViewById(R.id.tv_select_all).isSelected());
        click(compare, R.id.tv_select_all);                                  // 全选 picks all six
        assertEquals(6, checkedCount(rows));
        assertTrue(compare.findViewById(R.id.tv_select_all).isSelected());
    }

    @Test
    public void job29_collectCarAndDealer() {
        storedLogin(MOBILE);
        MainActivity main = startApp();
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(3).performClick();   // 我的
        settle();
        click(main, R.id.ll_collect);
        CollectListActivity collects = next(main, CollectListActivity.class);
        wait(3000);                                                          // loaded, refresh finished
        // collectList finds the CarListFragment whose flag argument is collectNew.
        RecyclerView newCars = collectList(collects, "collectNew");
        layout(newCars);
        assertEquals(1, newCars.getAdapter().getItemCount());

        clickRow(newCars, 0);
        CarTypeInfoActivity car = next(collects, CarTypeInfoActivity.class);
        View star = car.findViewById(R.id.tv_collect);
        assertTrue(star.isSelected());                                       // the stand-in's state
        // Tapping the star removes the collect of type 0 for id 1001.
        click(car, R.id.tv_collect);
        wait(3000);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(star.isSelected());
        assertFalse(collected("0", "1001"));
        assertEquals(0, newCars.getAdapter().getItemCount());                // CollectChange reloads the list
        // A second tap adds the collect back, and the open list shows its row again.
        click(car, R.id.tv_collect);
        wait(3000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(star.isSelected() && collected("0", "1001"));
        assertEquals(1, newCars.getAdapter().getItemCount());

        RecyclerView dealers = car.findViewById(R.id.rv_recyclerView);
        // OrderJobsTest.row finds the dealer row by name.
        clickRow(dealers, OrderJobsTest.row(dealers, "杭州比亚迪文三路店"));
        ShopInfoActivity shop = next(car, ShopInfoActivity.class);
        View shopStar = shop.findViewById(R.id.tv_collect);
        assertTrue(shopStar.isSelected());
        click(shop, R.id.tv_collect);
        wait(1000);
        // The dealer star removes the collect of type 3 for dealer 1, so star and stored data both
        // turn off.
        assertFalse(shopStar.isSelected() || collected("3", "1"));
    }

    @Test
    public void job29_usedCarCollectsAsType2() {
        storedLogin(MOBILE);
        MainActivity main = startApp();
        click(main, R.id.iv_two);
        AllSaleCarsListActivity cars = next(main, AllSaleCarsListActivity.class);
        wait(1000);
        clickRow(cars.findViewById(R.id.recyclerView), 0);
        CarTypeInfoActivity car = next(cars, CarTypeInfoActivity.class);
        // carId from the car screen's intent is the id the collect is stored under, with type 2
        // for used cars.
        String archivesId = car.getIntent().getStringExtra("carId");
        boolean was = collected("2", archivesId);
        // The star's starting state must match the stored data, whatever it is, and one tap flips
        // the stored state.
        assertEquals(was, car.findViewById(R.id.tv_collect).isSelected());
        click(car, R.id.tv_collect);
        assertEquals(!was, collected("2", archivesId));
    }

    @Test
    public void job28_29_loggedOutGoToLogin() {
        MainActivity main = startApp();
        CarSeriesInfoActivity series = series(main);
        RecyclerView models = series.findViewById(R.id.rv_car_type);
        clickChild(models, 0, R.id.ff_compare_car);
        assertEquals(LoginActivity.class.getName(), started(series).getComponent().getClassName());
        assertEquals(0, compares().size());

        clickRow(models, 0);
        CarTypeInfoActivity car = next(series, CarTypeInfoActivity.class);
        // The collects are counted before the tap, so the test can show that a logged-out tap
        // stored nothing.
        int before = ApiStub.data().getAsJsonArray("collects").size();
        click(car, R.id.tv_collect);
        Intent login = started(car);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("21", login.getStringExtra("sourceMethod"));
        assertEquals(before, ApiStub.data().getAsJsonArray("collects").size());
    }

    @Test
    public void job30_shareCarToWeChat() throws InterruptedException {
        storedLogin(MOBILE);
        MainActivity main = startApp();
        CarSeriesInfoActivity series = series(main);
        RecyclerView models = series.findViewById(R.id.rv_car_type);
        // The first model's bean is read from the adapter before the tap, to check the shared
        // title and link against it.
        CarTypeBean bean = (CarTypeBean) ((BaseQuickAdapter) models.getAdapter()).getItem(0);
        clickRow(models, 0);
        CarTypeInfoActivity car = next(series, CarTypeInfoActivity.class);

        click(car, R.id.iv_shareImg);
        // The share menu is the latest PopupWindow Robolectric recorded for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.open_friends).performClick();    // 微信好友
        // shared waits until the picture has loaded and the request has been handed over.
        SendMessageToWX.Req req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        String prefix = "https://portal.example/h5/#/newCarDetails?";
        assertTrue(url, url.startsWith(prefix) && url.contains("carTypeId=" + bean.getModelId()));
        // The query is the text between the prefix and the last &flag=; flag must equal its
        // MD5.encode value.
        String query = url.substring(prefix.length(), url.lastIndexOf("&flag="));
        // + 6 skips the six characters of &flag=.
        assertEquals(MD5.encode(query), url.substring(url.lastIndexOf("&flag=") + 6));    // signed
        assertEquals(bean.getSeriesName() + "-" + bean.getModelName(), req.message.title);
        assertTrue(req.message.thumbData.length > 0);                                  // the car's picture
        // Each share is counted through /app/data/count; the friends share sends shareLevel 1 and
        // the timeline share 2.
        assertEquals("1", ApiStub.lastRequest("/app/data/count").get("shareLevel"));

        popup.getContentView().findViewById(R.id.open_friends_circle).performClick();  // 朋友圈
        req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("2", ApiStub.lastRequest("/app/data/count").get("shareLevel"));
    }

    // ---- helpers

    /** What the app hands WeChat once the car's picture has loaded (Glide loads it off the main thread). */
    private static SendMessageToWX.Req shared() throws InterruptedException {
        // Up to 500 rounds of settle and a 10 ms sleep, about five seconds, because Glide loads
        // off the main thread and settle alone does not wait for it.
        for (int i = 0; i < 500; i++) {
            settle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only intents whose component is in the com.tencent.mm package count; any other
            // started activity is taken off the queue and skipped.
            if (intent != null && intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // fromBundle rebuilds the request from the intent's extras so its scene and
                // message can be asserted.
                req.fromBundle(intent.getExtras());
                return req;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing handed to WeChat");
    }

    private static CarSeriesInfoActivity series(MainActivity main) {
        // The first hot-sale row on the home page opens a series page.
        clickRow(main.findViewById(R.id.rv_hot_sale), 0);
        return next(main, CarSeriesInfoActivity.class);
    }

    private static RecyclerView collectList(CollectListActivity a, String flag) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The flag argument tells apart the collect lists that share the CarListFragment
            // class.
            if (f instanceof CarListFragment && flag.equals(f.getArguments().getString("flag"))) {
                return f.getView().findViewById(R.id.rv_car_list);
            }
        }
        throw new AssertionError("no list " + flag);
    }

    private static void tap(RecyclerView rows, int i) {
        scrollTo(rows, i).itemView.performClick();
        settle();
    }

    /** Scrolls a list as a finger would until row i shows, and returns its holder. */
    private static RecyclerView.ViewHolder scrollTo(RecyclerView rows, int i) {
        rows.scrollToPosition(i);
        // The pause lets the scroll finish before the holder is looked up; a row still off screen
        // has no holder and fails.
        wait(50);
        RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
        assertTrue("no row " + i, h != null);
        return h;
    }

    private static boolean checked(RecyclerView rows, int i) {
        // A row counts as checked when its iv_check view is selected.
        return scrollTo(rows, i).itemView.findViewById(R.id.iv_check).isSelected();
    }

    private static int checkedCount(RecyclerView rows) {
        int n = 0;
        // Each row is scrolled into view in turn, so lists longer than the screen are counted in
        // full.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) if (checked(rows, i)) n++;
        return n;
    }

    private static int checkedRow(RecyclerView rows) {
        // Returns the first checked row, or -1 when none is checked.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) if (checked(rows, i)) return i;
        return -1;
    }

    private static JsonArray compares() {
        // Gson returns the stored array itself, so adding to it changes ApiStub's data, as the
        // seeding in job28_selectionRules relies on.
        return ApiStub.data().getAsJsonArray("compares");
    }

    private static boolean collected(String type, String id) {
        for (JsonElement e : ApiStub.data().getAsJsonArray("collects")) {
            JsonObject c = e.getAsJsonObject();
            // Only entries of customerId 1 match, with both collectType and foreignId compared as
            // strings.
            if ("1".equals(c.get("customerId").getAsString()) && type.equals(c.get("collectType").getAsString())
                    && id.equals(c.get("foreignId").getAsString())) return true;
        }
        return false;
    }

    private static JsonObject model(String id) {
        // Finds a model in ApiStub's models by modelId, failing when none matches.
        for (JsonElement e : ApiStub.data().getAsJsonArray("models")) {
            if (id.equals(e.getAsJsonObject().get("modelId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no model " + id);
    }
}
