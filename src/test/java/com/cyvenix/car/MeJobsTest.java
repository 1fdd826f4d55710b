/*
 * Drives the app's 我的 tab under Robolectric against ApiStub data for jobs 44–47. It covers service
 * orders by status with paging, an order's progress nodes, rating, supplement link, insurance
 * records and adviser call, the per-icon record lists and the lowest-price inquiry tabs. Each test
 * starts from meTab, which restores a stored login and switches MainActivity to its fourth tab;
 * open, tab and page then reach activities and pager pages, and rows reads the loaded adapter
 * data. Expected values are computed from ApiStub.data() through countOrders, find, serviceOrder
 * and str, so the tests follow the seeded records rather than fixed counts. Failed-page tests run
 * a load offline, then repeat it and check that the same page is asked for.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.SingleListActivity;
import com.cyvenix.car.ui.activity.home.ShopInfoActivity;
import com.cyvenix.car.ui.activity.me.AllHistoryActivity;
import com.cyvenix.car.ui.activity.me.AllOrderListActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.ui.fragment.FourFragment;
import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;
import com.cyvenix.stub.ApiStub;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 44–47 of the 我的 tab: service orders, progress and rating, records, lowest-price inquiries. */
public class MeJobsTest extends AppTest {

    /**
     * Login used by every test; offlineThenLogIn logs in with it again after the offline step.
     */
    static final String MOBILE = "13800138000";

    @Test
    public void job44_serviceOrdersByStatusAndPage() {
        MainActivity main = meTab();
        click(main, R.id.ll_order);
        AllOrderListActivity orders = open(main, AllOrderListActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tabs);
        assertEquals("待处理", tabs.getTabAt(0).getText().toString());

        // A first page holds 10 rows; after the retried pull-up the pending list must equal every
        // seeded order with status "0", so 13 seeded pending orders show 10 and then 13.
        RecyclerView pending = page(orders, 0).findViewById(R.id.rv_car_list);
        assertEquals(10, rows(pending).size());
        offlineThenLogIn(() -> pullUp(page(orders, 0).findViewById(R.id.smartLayout)));     // fails; asked again below
        pullUp(page(orders, 0).findViewById(R.id.smartLayout));
        assertEquals(countOrders("0"), rows(pending).size());
        // Every loaded row on the 待处理 page must carry order status 0, matching the tab's filter.
        for (Object o : rows(pending)) assertEquals(0, ((OrderInfo) o).getOrderStatus());

        // Tab index 2 is the ended list; its request must send status "2" and its rows must number
        // every seeded order of that status.
        tab(tabs, 2);
        RecyclerView ended = page(orders, 2).findViewById(R.id.rv_car_list);
        assertEquals(countOrders("2"), rows(ended).size());
        assertEquals("2", ApiStub.lastRequest("/app/carbase/orderTotal/getOrderList").get("status"));
        assertTrue(texts(ended), texts(ended).contains("试驾 | 2026-12-20 14:00"));
        // The first ended row opens ProcessActivity with its foreignId as an extra, and the screen
        // shows that order's number.
        clickRow(ended, 0);
        ProcessActivity process = next(orders, ProcessActivity.class);
        assertEquals("7003", process.getIntent().getStringExtra("foreignId"));
        assertTrue(texts(process), texts(process).contains("SO20269003"));
    }

    @Test
    public void job45_progressNodesAndRating() {
        // Order 7904 is reached from the ended tab; its info rows must show the work order but no
        // 补充信息 entry, and the claims button stays hidden.
        ProcessActivity p = openEndedOrder("7904");
        String info = texts(p.findViewById(R.id.rv_info));
        assertTrue(info, info.contains(str(serviceOrder("7904"), "workOrder")));
        assertFalse(info, info.contains("补充信息"));
        assertEquals(View.GONE, p.findViewById(R.id.tv_cx).getVisibility());

        RecyclerView nodes = p.findViewById(R.id.rv_process_item);
        JsonObject first = serviceOrder("7904").getAsJsonArray("nodes").get(0).getAsJsonObject();
        assertTrue(texts(nodes), texts(nodes).contains(str(first, "nodeName")));
        // Tapping the first progress node starts a page whose linkUrl carries the order id, an
        // idValue of 10 and, at its end, that node's instanceNodeId.
        clickRow(nodes, 0);
        String url = started(p).getStringExtra("linkUrl");
        assertTrue(url, url.contains("detailsHtmlm?id=7904&idValue=10&") && url.endsWith("instanceNodeId=" + str(first, "instanceNodeId")));

        // The same TextView is read before and after the dialog: it reads 去评价 until a rating is
        // saved, then 查看评价.
        TextView pj = p.findViewById(R.id.tv_pj);
        assertEquals("去评价", pj.getText().toString());
        click(p, R.id.tv_pj);
        View d = dialogView(dialog(p).getDialog());
        // Star row index 3 is the fourth star, so the saved evalNum is 4; rating and text are read
        // back from ApiStub's order record, which the submit must have written.
        clickRow(d.findViewById(R.id.rv_start_list), 3);
        ((EditText) d.findViewById(R.id.et_input_content)).setText("服务周到");
        d.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(4, serviceOrder("7904").get("evalNum").getAsInt());
        assertEquals("服务周到", str(serviceOrder("7904"), "evalContent"));
        assertEquals("查看评价", pj.getText().toString());

        // A second tap on the same button now shows the saved rating instead of the form.
        click(p, R.id.tv_pj);
        String shown = texts(dialogView(dialog(p).getDialog()));
        assertTrue(shown, shown.contains("我的评价") && shown.contains("服务周到"));
    }

    @Test
    public void job45_supplementInsuranceRecordsAndCall() {
        // openEndedOrder only searches the ended tab, so order 7301 is given status 2 first; the
        // int reads as "2" through str and countOrders.
        serviceOrder("7301").addProperty("orderStatus", 2);
        // The call dialog's confirm is expected to start a tel: intent, so CALL_PHONE is granted
        // up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        ProcessActivity p = openEndedOrder("7301");

        RecyclerView info = p.findViewById(R.id.rv_info);
        // The info list must be laid out before findViewHolderForAdapterPosition can return a
        // holder for position 5.
        layout(info);
        click(info.findViewHolderForAdapterPosition(5).itemView, R.id.tv_to_add_info); // 服务类型 | 补充信息
        // The supplement link ends with an idValue of 3 and the order's foreignId.
        assertTrue(started(p).getStringExtra("linkUrl").endsWith("/formItem?type=app&idValue=3&foreignId=7301"));

        // The claims button opens a SingleListActivity that must list both 交强险 and 商业险 records.
        click(p, R.id.tv_cx);
        SingleListActivity claims = next(p, SingleListActivity.class);
        layout(claims.getWindow().getDecorView());
        String list = texts(claims.findViewById(R.id.recyclerView));
        assertTrue(list, list.contains("交强险") && list.contains("商业险"));

        click(p, R.id.tv_call_server);
        View call = dialogView(dialog(p).getDialog());
        // The adviser is the staff record whose userId equals the order's consultantId; the dialog
        // shows that phone and the confirm dials it.
        JsonObject adviser = find("staff", "userId", str(serviceOrder("7301"), "consultantId"));
        assertTrue(texts(call), texts(call).contains(str(adviser, "phone")));
        call.findViewById(R.id.tv_sure).performClick();
        settle();
        Intent dial = started(p);
        assertEquals("tel:" + str(adviser, "phone"), dial.getData().toString());
    }

    @Test
    public void job46_recordsByIcon() {
        MainActivity main = meTab();
        // Each pair is an icon label on the 我的 service grid and the key of its list under
        // ApiStub's records.
        String[][] icons = {{"售后", "afterSale"}, {"救援", "roadRescue"}, {"车险", "insurance"}, {"验车", "checkCar"},
                {"试驾", "testDrive"}, {"卖车", "userSaleCar"}, {"买二手车", "userBuyCar"}, {"车牌咨询", "plateNumber"},
                {"融资租赁", "financeLease"}};
        AllHistoryActivity insurance = null;
        for (String[] icon : icons) {
            tapIcon(main, R.id.rv_service_item, icon[0]);
            AllHistoryActivity h = open(main, AllHistoryActivity.class);
            int n = ApiStub.data().getAsJsonObject("records").getAsJsonArray(icon[1]).size();
            // The first page holds at most 10 rows, so 13 records show 10 and 4 show 4; the icon
            // label names the failing case.
            assertEquals(icon[0], Math.min(n, 10), rows(h.findViewById(R.id.recyclerView)).size());
            // The insurance list is kept for the row and store checks after the loop.
            if (icon[1].equals("insurance")) insurance = h;
            if (icon[1].equals("userSaleCar") || icon[1].equals("afterSale")) {
                RecyclerView rv = h.findViewById(R.id.recyclerView);
                History r = (History) rows(rv).get(0);
                // After-sale rows must show the plate number and car-sale rows brand plus series;
                // string concatenation turns a null brand or series into "null", which the check
                // rejects, and an empty value would match any text.
                String car = icon[1].equals("afterSale") ? r.getPlateNumber() : r.getBrandName() + r.getSeriesName();
                layout(rv);
                String shown = texts(rv.findViewHolderForAdapterPosition(0).itemView);
                assertTrue(shown, !car.isEmpty() && !car.contains("null") && shown.contains(car));
            }
        }
        RecyclerView rv = insurance.findViewById(R.id.recyclerView);
        History first = (History) rows(rv).get(0);
        // Tapping an insurance row opens ProcessActivity with serviceType "2" for the service
        // order whose foreignId is the record's insuranceId.
        clickRow(rv, 0);
        ProcessActivity p = next(insurance, ProcessActivity.class);
        assertEquals("2", p.getIntent().getStringExtra("serviceType"));
        assertTrue(texts(p), texts(p).contains(str(serviceOrder(first.getInsuranceId()), "workOrder")));

        // The row's tv_two button opens ShopInfoActivity for the record's storeId.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_two).performClick();
        Intent shop = started(insurance);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(first.getStoreId(), shop.getStringExtra("storeId"));
    }

    @Test
    public void job46_failedPageIsAskedForAgain() {
        MainActivity main = meTab();
        tapIcon(main, R.id.rv_service_item, "售后");
        AllHistoryActivity h = open(main, AllHistoryActivity.class);
        // Ten rows mean page 1 is loaded; after the offline pull-up fails, the retry must ask for
        // pageNo 2 again rather than 3, so the failed attempt must not move the page counter.
        assertEquals(10, rows(h.findViewById(R.id.recyclerView)).size());
        offline(() -> pullUp(h.findViewById(R.id.smartRefreshLayout)));
        pullUp(h.findViewById(R.id.smartRefreshLayout));
        assertEquals("2", ApiStub.lastRequest("/app/carbase/orderAfterSale/selectOrderAfterSaleListPage").get("pageNo"));
    }

    @Test
    public void job47_lowestPriceInquiriesByCarType() {
        MainActivity main = meTab();
        // Tab i above 0 holds only inquiries whose carType is i − 1: 新车 is "0", 二手车 "1", 特价车 "2";
        // 全部 holds all of them.
        tapIcon(main, R.id.rv_service_item, "底价咨询");
        AllHistoryActivity h = open(main, AllHistoryActivity.class);
        TabLayout tabs = h.findViewById(R.id.tabs);
        String[] titles = {"全部", "新车", "二手车", "特价车"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tab(tabs, i);
            List<?> rows = rows(page(h, i).findViewById(R.id.rv_car_list));
            int expected = 0;
            for (JsonElement e : ApiStub.data().getAsJsonObject("records").getAsJsonArray("askPrice")) {
                if (i == 0 || str(e.getAsJsonObject(), "carType").equals(String.valueOf(i - 1))) expected++;
            }
            // Expected counts come from every seeded askPrice record and must equal the loaded
            // rows, so each tab's records fit on its first page.
            assertEquals(titles[i], expected, rows.size());
            for (Object r : rows) if (i > 0) assertEquals(String.valueOf(i - 1), ((History) r).getCarType());
        }
    }

    @Test
    public void job47_failedLoadMoreIsAskedAgain() {
        MainActivity main = meTab();
        // Thirteen inquiries make a first page of 10 and a second of 3.
        moreInquiries();
        tapIcon(main, R.id.rv_service_item, "底价咨询");
        AllHistoryActivity h = open(main, AllHistoryActivity.class);
        RecyclerView all = page(h, 0).findViewById(R.id.rv_car_list);
        assertEquals(10, rows(all).size());
        offlineThenLogIn(() -> pullUp(page(h, 0).findViewById(R.id.smartLayout)));
        // Logging in again brings the seeded data back, so the eight extra inquiries are added
        // once more before the retry, which must bring all 13.
        moreInquiries();
        pullUp(page(h, 0).findViewById(R.id.smartLayout));
        assertEquals(13, rows(all).size());
    }

    // ------------------------------------------------------------------ helpers

    /** Runs work offline, then logs in again to the stand-in, which comes back reseeded. */
    static void offlineThenLogIn(Runnable work) {
        offline(work);
        // The fresh login's token replaces MyApplication.platformToken for the requests that
        // follow.
        MyApplication.platformToken = storedLogin(MOBILE);
    }

    /** Eight more lowest-price inquiries, 13 in all. */
    static void moreInquiries() {
        com.google.gson.JsonArray asks = ApiStub.data().getAsJsonObject("records").getAsJsonArray("askPrice");
        // i % 5 copies the first five entries in turn, indices 0–4 then 0–2, so at least five must
        // exist; deepCopy keeps each added entry separate from its source.
        for (int i = 0; i < 8; i++) asks.add(asks.get(i % 5).deepCopy());
    }

    /** The app started with a stored login, on its 我的 tab. */
    static MainActivity meTab() {
        storedLogin(MOBILE);
        // Child 3 of the bottom tab bar is 我的; the layout pass afterwards gives its lists view
        // holders to click.
        MainActivity main = startApp();
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(3).performClick();
        settle();
        layout(main.getWindow().getDecorView());
        return main;
    }

    /** The 我的 tab's own view (the 服务 tab holds views with the same ids). */
    static View meView(MainActivity main) {
        // Lookups go through the fragment's own view so an id shared with the 服务 tab resolves to
        // this tab's view.
        return fragment(main, FourFragment.class).getView();
    }

    /** The next activity, given time for its pull-to-refresh to load. */
    static <T extends FragmentActivity> T open(FragmentActivity from, Class<T> type) {
        T a = next(from, type);
        // The 1500 ms wait lets the new activity's first load finish before its lists are counted.
        wait(1500);
        layout(a.getWindow().getDecorView());
        return a;
    }

    static void tapIcon(MainActivity main, int grid, String name) {
        // Searches the grid's loaded CommonDate items by name and taps the first match; a missing
        // label fails the test with its name.
        RecyclerView rv = meView(main).findViewById(grid);
        List<?> items = rows(rv);
        for (int i = 0; i < items.size(); i++) {
            if (((CommonDate) items.get(i)).getName().equals(name)) {
                clickRow(rv, i);
                return;
            }
        }
        fail("no icon " + name);
    }

    static void tab(TabLayout tabs, int i) {
        // Clicks the tab's own view as a user would, then waits and lays out so the selected
        // page's list is loaded.
        tabs.getTabAt(i).view.performClick();
        wait(1500);
        layout(tabs);
    }

    static Fragment fragment(FragmentActivity a, int position) {
        // Pages are looked up by the tag "f" plus their position; a page not yet created fails
        // with that position.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("no page " + position, f);
        return f;
    }

    static View page(FragmentActivity a, int position) {
        // A layout pass comes first so the pager has created and attached the page before its view
        // is read.
        layout(a.getWindow().getDecorView());
        return fragment(a, position).getView();
    }

    static List<?> rows(RecyclerView rv) {
        // Returns the adapter's loaded data, so off-screen rows count too; the cast requires a
        // BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** 我的 → 订单 → 已结束, and the row of the order with that foreignId. */
    static ProcessActivity openEndedOrder(String foreignId) {
        // Walks the ended tab's loaded rows and opens the one with the given foreignId; an order
        // not among them ends in an AssertionError.
        MainActivity main = meTab();
        click(main, R.id.ll_order);
        AllOrderListActivity orders = open(main, AllOrderListActivity.class);
        tab(orders.findViewById(R.id.tabs), 2);
        RecyclerView ended = page(orders, 2).findViewById(R.id.rv_car_list);
        List<?> rows = rows(ended);
        for (int i = 0; i < rows.size(); i++) {
            if (((OrderInfo) rows.get(i)).getForeignId().equals(foreignId)) {
                clickRow(ended, i);
                ProcessActivity p = next(orders, ProcessActivity.class);
                layout(p.getWindow().getDecorView());
                return p;
            }
        }
        throw new AssertionError("no ended order " + foreignId);
    }

    static int countOrders(String status) {
        int n = 0;
        // Compares orderStatus as a string, so a number 0 and a string "0" both count.
        for (JsonElement e : ApiStub.data().getAsJsonArray("serviceOrders")) {
            if (str(e.getAsJsonObject(), "orderStatus").equals(status)) n++;
        }
        return n;
    }

    static JsonObject serviceOrder(String foreignId) {
        return find("serviceOrders", "foreignId", foreignId);
    }

    /**
     * Returns the first matching record itself, so edits through it change ApiStub's data, as the
     * rating and status tests rely on; no match throws.
     */
    static JsonObject find(String table, String key, String value) {
        for (JsonElement e : ApiStub.data().getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + table + " " + value);
    }

    static String str(JsonObject o, String key) {
        // A missing or JSON-null key reads as "", and numbers read in their string form.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
