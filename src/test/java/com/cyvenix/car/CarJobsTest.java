/*
 * Drives the 选车 and 服务 tabs of a started MainActivity under Robolectric and checks what the
 * screens show and what requests reach ApiStub. Each test starts the app and opens a tab through
 * carTab or serviceTab. It then taps rows, search boxes and the ShaiXuanUtils filter dialog, and
 * ApiStub.lastRequest shows the parameters of the newest call to a path. Rows are counted from
 * adapter data, and started screens are read from outgoing intents, with url and bean reading the
 * WebActivity extras. Views are laid out before they are read, since a RecyclerView binds rows
 * only during layout.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.home.ShopListActivity;
import com.cyvenix.car.ui.activity.select.AllSaleCarsListActivity;
import com.cyvenix.car.ui.activity.select.SaleKingCarActivity;
import com.cyvenix.car.ui.fragment.ThreeFragment;
import com.cyvenix.car.ui.fragment.TwoFragment;
import com.cyvenix.car.utils.ShaiXuanUtils;
import com.cyvenix.stub.ApiStub;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 17–20 and 26: the 选车 tab, the car lists with search and filters, and the service forms. */
public class CarJobsTest extends AppTest {

    /**
     * Request paths that ApiStub.lastRequest is keyed by, one per car list, so a test can read the
     * parameters of the newest call to that list.
     */
    static final String HOT = "/app/newcar/hotCarSeries/selectHotCarList";
    static final String USED = "/app/carbase/usedCar/selectUsedCarList";
    static final String BARGAIN = "/app/carbase/bargainCar/selectBargainCarList";
    static final String NEW_ALL = "/app/carbase/newCar/selectNewCarAll";

    /** Job 17: the three pages list and load more; the icons open their screens. */
    @Test
    public void carTabPagesListLoadMoreAndIcons() {
        MainActivity main = startApp();
        TwoFragment two = carTab(main);
        RecyclerView hot = page(two, 0);
        // texts joins the shown strings with " | ", so this prefix pins the first row's name,
        // brand and price in that order.
        assertTrue(texts(hot), texts(hot).startsWith("汉 | 比亚迪 | 20.98万"));
        loadMore(hot);
        // Scrolling to the end asks for page 2; 12 rows afterwards means the second page was
        // appended to the first rather than replacing it.
        assertEquals("2", ApiStub.lastRequest(HOT).get("pageNo"));
        assertEquals(12, dataRows(hot));
        // The 二手车 page has already requested its list with requestType selected during carTab's
        // refresh, before that page is looked at.
        assertEquals("selected", ApiStub.lastRequest(USED).get("requestType"));
        assertEquals(7, dataRows(page(two, 1)));
        RecyclerView cheap = page(two, 2);
        offline(() -> loadMore(cheap));                            // fails once, and the footer offers a retry
        assertTrue(texts(cheap), texts(cheap).endsWith("加载失败，点击重试"));
        // The retry footer is the adapter's last item, so tapping it sends page 2 again; 12 rows
        // afterwards shows the failed attempt added nothing.
        clickRow(cheap, cheap.getAdapter().getItemCount() - 1);
        assertEquals("2", ApiStub.lastRequest(BARGAIN).get("pageNo"));
        assertEquals(12, dataRows(cheap));

        // The shortcut icons above the pages; what each icon opens depends on which page is
        // selected, as the tv_two switch further down shows.
        RecyclerView icons = two.getView().findViewById(R.id.rv_icon);
        clickRow(icons, 0);
        assertEquals(AllSaleCarsListActivity.class.getName(), started(main).getComponent().getClassName());
        clickRow(icons, 1);
        assertEquals(SaleKingCarActivity.class.getName(), started(main).getComponent().getClassName());
        clickRow(icons, 2);
        assertEquals(ShopListActivity.class.getName(), started(main).getComponent().getClassName());
        clickRow(icons, 3);
        // The fourth icon opens a WebActivity, which url asserts before returning the link that
        // must end in the calculator route.
        assertTrue(url(started(main)).endsWith("/calculator"));
        // Switching to the 二手车 page swaps the icon set, so index 0 now opens the same list
        // activity but with startType er_car.
        click(two.getView(), R.id.tv_two);
        assertEquals("全部二手车 | 买二手车 | 我要卖车", texts(icons));
        clickRow(icons, 0);
        Intent used = started(main);
        assertEquals(AllSaleCarsListActivity.class.getName(), used.getComponent().getClassName());
        assertEquals("er_car", used.getStringExtra("startType"));
    }

    /** Job 18: all new cars, searched by name, filtered and paged; a row opens its series. */
    @Test
    public void allNewCarsSearchFilterAndPages() {
        MainActivity main = startApp();
        TwoFragment two = carTab(main);
        clickRow(two.getView().findViewById(R.id.rv_icon), 0);
        AllSaleCarsListActivity all = next(main, AllSaleCarsListActivity.class);
        // The pause lets the first page arrive; 10 rows and then 18 after the pull-up means the
        // second page held 8.
        wait(2000);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        assertEquals("defaultSort", ApiStub.lastRequest(NEW_ALL).get("requestType"));
        assertEquals(10, dataRows(list));
        pullUp(all.findViewById(R.id.smartRefreshLayout));
        assertEquals(18, dataRows(list));

        // The request is sent on the IME search action, after which ApiStub shows the typed text
        // as seriesName and 3 rows remain.
        type(all, R.id.et_search, "PLUS");
        ((EditText) all.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        wait(2000);
        assertEquals("PLUS", ApiStub.lastRequest(NEW_ALL).get("seriesName"));
        assertEquals(3, dataRows(list));
        type(all, R.id.et_search, "");

        // iv_right opens the filter dialog; each pick selects one option by section title and
        // label, and tv_sure_select sends a single request with requestType screen.
        click(all, R.id.iv_right);
        View filter = filterDialog(all);
        pick(filter, "品牌", "大众");
        pick(filter, "车型", "SUV");
        pick(filter, "产地", "合资品牌");
        pick(filter, "价格排序", "价格由高到低");
        click(filter, R.id.tv_sure_select);
        Map<String, String> sent = ApiStub.lastRequest(NEW_ALL);
        assertEquals("screen", sent.get("requestType"));
        // The dialog sends ids, not labels: the chosen brand, type and origin arrive as the ids
        // asserted here, and 价格由高到低 becomes sort DESC.
        assertEquals("4", sent.get("brandId"));
        assertEquals("2", sent.get("carType"));
        assertEquals("2", sent.get("manufacturerProperty"));
        assertEquals("DESC", sent.get("sort"));
        // layout rebinds the shown rows, so texts reads the filtered result instead of the rows
        // drawn before the filter.
        layout(list);
        assertEquals(1, dataRows(list));
        assertTrue(texts(list), texts(list).startsWith("ID.4 CROZZ"));

        // A row opens CarSeriesInfoActivity with the row's seriesId as a string extra.
        clickRow(list, 0);
        Intent series = started(all);
        assertEquals(CarSeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("112", series.getStringExtra("seriesId"));
    }

    /** Job 18: filter data without a car-type list still opens the filter, with all its sections. */
    @Test
    public void newCarFilterWithoutCarTypes() {
        ReflectionHelpers.setStaticField(ShaiXuanUtils.class, "instance", null); // no cached filter data
        // With carTypes gone from the stub data, the dialog must be built from data that lacks the
        // car-type list.
        ApiStub.data().remove("carTypes");
        MainActivity main = startApp();
        clickRow(carTab(main).getView().findViewById(R.id.rv_icon), 0);
        AllSaleCarsListActivity all = next(main, AllSaleCarsListActivity.class);
        wait(2000);
        click(all, R.id.iv_right);
        RecyclerView sections = filterDialog(all).findViewById(R.id.rv_dialog);
        // Five sections still show, so the missing list neither blocks the dialog nor drops the
        // other sections.
        assertEquals(5, sections.getAdapter().getItemCount());
        ReflectionHelpers.setStaticField(ShaiXuanUtils.class, "instance", null); // nor for later tests
    }

    /** Job 19: all used cars, sorted by mileage, filtered by city, brand and age; a row opens the car. */
    @Test
    public void allUsedCarsFilterAndOpen() {
        MainActivity main = startApp();
        TwoFragment two = carTab(main);
        // tv_two switches the tab to 二手车 before the icon tap, so icon 0 opens the used-car list.
        click(two.getView(), R.id.tv_two);
        clickRow(two.getView().findViewById(R.id.rv_icon), 0);
        AllSaleCarsListActivity all = next(main, AllSaleCarsListActivity.class);
        wait(2000);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The used list's first request sends defaultSort suiyi.
        assertEquals("suiyi", ApiStub.lastRequest(USED).get("defaultSort"));
        assertEquals(10, dataRows(list));

        click(all, R.id.iv_right);
        View filter = filterDialog(all);
        pick(filter, "排序", "里程由少到多");
        pick(filter, "城市", "杭州市");
        click(filter, R.id.tv_sure_select);
        Map<String, String> sent = ApiStub.lastRequest(USED);
        assertEquals("ASC", sent.get("mileageSort"));
        // The city is sent by its id, not its label.
        assertEquals("330100", sent.get("cityId"));
        // Choosing a mileage order sends mileageSort and leaves sort absent from the request.
        assertNull(sent.get("sort"));
        layout(list);
        assertEquals(8, dataRows(list));
        // The row text joins mileage, year and city with two spaces around each bar, so this match
        // also checks that format.
        assertTrue(texts(list), texts(list).contains("0.3万公里  |  2026年  |  杭州市"));

        click(all, R.id.iv_right);
        filter = filterDialog(all);
        pick(filter, "车龄", "8年以上");
        click(filter, R.id.tv_sure_select);
        // The age label goes out unchanged as licensingTime, unlike the city, which is mapped to
        // an id.
        assertEquals("8年以上", ApiStub.lastRequest(USED).get("licensingTime"));
        layout(list);
        assertEquals(2, dataRows(list));

        clickRow(list, 0);
        Intent car = started(all);
        assertEquals(CarTypeInfoActivity.class.getName(), car.getComponent().getClassName());
        // Used cars open CarTypeInfoActivity with startType er_car and the car's id as carId.
        assertEquals("er_car", car.getStringExtra("startType"));
        assertEquals("2009", car.getStringExtra("carId"));
    }

    /** Job 20: the 特价车 page's search box and filter re-query the list; a row opens the bargain car. */
    @Test
    public void bargainSearchAndFilter() {
        MainActivity main = startApp();
        TwoFragment two = carTab(main);
        // tv_three shows the 特价车 page; its search box sits on the tab itself and queries the
        // bargain endpoint.
        click(two.getView(), R.id.tv_three);
        RecyclerView cheap = page(two, 2);
        EditText search = two.getView().findViewById(R.id.et_search);
        search.setText("帝豪");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("帝豪", ApiStub.lastRequest(BARGAIN).get("seriesName"));
        layout(cheap);
        assertEquals(2, dataRows(cheap));

        // An empty search is sent before the filter is opened.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        click(two.getView(), R.id.iv_shai_xuan);
        // Here the filter dialog belongs to MainActivity, not to a list activity, so it is looked
        // up there.
        View filter = filterDialog(main);
        pick(filter, "城市", "上海市");
        pick(filter, "价格区间", "15-20");
        click(filter, R.id.tv_sure_select);
        Map<String, String> sent = ApiStub.lastRequest(BARGAIN);
        assertEquals("310100", sent.get("cityId"));
        // The 15-20 range is split at the dash into startPrice 15 and endPrice 20.
        assertEquals("15", sent.get("startPrice"));
        assertEquals("20", sent.get("endPrice"));
        layout(cheap);
        assertEquals(1, dataRows(cheap));

        clickRow(cheap, 0);
        Intent car = started(main);
        assertEquals(CarTypeInfoActivity.class.getName(), car.getComponent().getClassName());
        // Bargain rows open the same car screen as used cars but with startType te_price_car.
        assertEquals("te_price_car", car.getStringExtra("startType"));
        assertEquals("3008", car.getStringExtra("carId"));
    }

    /** Job 26: the 服务 tab lists the tips; a tile asks for a login first, then opens formItem with its code. */
    @Test
    public void serviceTilesOpenFormsAfterLogin() {
        MainActivity main = startApp();
        RecyclerView tiles = serviceTab(main);
        // Seven tiles; tapping index 4 while logged out starts LoginActivity instead of the form.
        assertEquals(7, tiles.getAdapter().getItemCount());
        assertTrue(texts(tiles), texts(tiles).startsWith("售后预约 | 保养维修快速预约 | 道路救援"));
        clickRow(tiles, 4);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        storedLogin("13800138000");
        // After storedLogin the app is started anew, so the service tab sees the logged-in user.
        main = startApp();
        tiles = serviceTab(main);
        clickRow(tiles, 4);
        Intent form = started(main);
        // The form URL carries the tile's code as idValue; tile 4 sends 5.
        assertTrue(url(form), url(form).endsWith("/formItem?type=app&idValue=5"));
        // bean reads jsNeedBean as JSON; a non-empty token shows the login is passed on to the
        // page.
        assertFalse(bean(form).get("token").getAsString().isEmpty());
        TwoFragment two = carTab(main);
        click(two.getView(), R.id.tv_two);
        RecyclerView icons = two.getView().findViewById(R.id.rv_icon);
        clickRow(icons, 1);
        // On the 二手车 page, icons 1 and 2 open the same form page, with codes 7 and 6.
        assertTrue(url(started(main)).endsWith("idValue=7"));
        clickRow(icons, 2);
        assertTrue(url(started(main)).endsWith("idValue=6"));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the 选车 tab and lets its three lists refresh. */
    private static TwoFragment carTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(1).performClick();
        // Layout, a pause for the three list requests, then layout again, so rows bound after the
        // responses exist when a test reads them.
        TwoFragment two = fragment(main, TwoFragment.class);
        layout(two.getView());
        wait(1000);
        layout(two.getView());
        return two;
    }

    /**
     * Taps the third tab and returns its tile list, laid out so its rows can be clicked and read.
     */
    private static RecyclerView serviceTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(2).performClick();
        settle();
        RecyclerView tiles = fragment(main, ThreeFragment.class).getView().findViewById(R.id.rv_recyclerView);
        layout(tiles);
        return tiles;
    }

    /** The list of a 选车 page (0 新车, 1 二手车, 2 特价车). */
    private static RecyclerView page(TwoFragment two, int index) {
        // Page fragments are found by the tag "f" plus the page index; a page not yet created
        // gives null, and the next line then fails.
        Fragment f = two.getChildFragmentManager().findFragmentByTag("f" + index);
        RecyclerView list = f.getView().findViewById(R.id.rv_car_list);
        layout(list);
        return list;
    }

    /** Scrolls to the list's end, as a user does, so its load-more footer asks for the next page. */
    private static void loadMore(RecyclerView list) {
        // Laid out twice after the scroll, so the end rows are bound and the footer's load request
        // is made before the test reads the result.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        layout(list);
    }

    private static int dataRows(RecyclerView list) {
        // Counts the adapter's data list, not its shown children, so load-more and retry footers
        // are never counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The shown ShaiXuanUtils filter dialog of an activity. */
    private static View filterDialog(FragmentActivity a) {
        // shownDialog looks for a showing dialog that holds rv_dialog; null fails the test with a
        // clear message.
        View v = shownDialog(a, R.id.rv_dialog);
        assertNotNull("no filter dialog", v);
        return v;
    }

    /** Taps the option with the given label in the filter dialog's section with the given title. */
    private static void pick(View dialog, String section, String label) {
        RecyclerView sections = dialog.findViewById(R.id.rv_dialog);
        // Lays the sections out as if the dialog were tall enough to show them all.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // With an 8000-pixel height every section row is bound as a child, so the getChildAt loops
        // below can reach sections that a real screen would leave unbound.
        sections.layout(0, 0, 1080, 8000);
        {
            for (int k = 0; k < sections.getChildCount(); k++) {
                View row = sections.getChildAt(k);
                // Only the first section with this tv_key title is searched; a missing label fails
                // there instead of trying later sections.
                if (!section.equals(((TextView) row.findViewById(R.id.tv_key)).getText().toString())) continue;
                RecyclerView options = row.findViewById(R.id.rv_item_value);
                for (int j = 0; j < options.getChildCount(); j++) {
                    if (texts(options.getChildAt(j)).equals(label)) {
                        options.getChildAt(j).performClick();
                        // settle lets the click's effects run before the next pick or the confirm
                        // tap.
                        settle();
                        return;
                    }
                }
                throw new AssertionError("no " + label + " in " + section + ": " + texts(options));
            }
        }
        // Reached only when no section has this title; the message lists the dialog's texts.
        throw new AssertionError("no section " + section + ": " + texts(dialog));
    }

    /**
     * Asserts that the intent targets WebActivity and returns its linkUrl extra.
     */
    static String url(Intent web) {
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("linkUrl");
    }

    /** The data a page gets from the app (JsNeedBean), read as the page reads it: as JSON. */
    static JsonObject bean(Intent web) {
        // Gson turns the Serializable extra into a JsonObject, so tests read fields such as token
        // by name.
        return new Gson().toJsonTree(web.getSerializableExtra("jsNeedBean")).getAsJsonObject();
    }
}
