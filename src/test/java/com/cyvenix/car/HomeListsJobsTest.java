/*
 * Drives the app under Robolectric from the home screen into four list pages and checks what each
 * one loads, pages, filters and opens, with all data served by ApiStub. Each test starts the app,
 * taps a home entry, takes the activity that was started, then waits for the first page before
 * asserting row counts. Load-more is checked by pulling up once while offline and once online, so
 * a failed page must not move the page counter. Searching goes through the search helper, and rows
 * open pages whose intents are read back instead of run.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.ui.activity.AllSingleListActivity;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.home.NewCarSaleActivity;
import com.cyvenix.car.ui.activity.select.SaleKingCarActivity;
import com.cyvenix.car.ui.fragment.OneFragment;
import com.cyvenix.stub.ApiStub;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The lists reached from home: news, activities, sales ranking, new cars per month (jobs 13–16). */
public class HomeListsJobsTest extends AppTest {

    /**
     * Gives the stub the same version code the app sends with its update check, so no update
     * dialog appears over the screens under test.
     */
    @Before
    public void noUpdateDialog() {
        ApiStub.data().getAsJsonObject("version").addProperty("versionCode", "134");
        MyApplication.platformToken = "";
    }

    // Job 13
    @Test
    public void newsListSearchesPagesAndOpensDetails() {
        MainActivity main = startApp();
        click(home(main), R.id.tv_more_message);
        AllSingleListActivity news = next(main, AllSingleListActivity.class);
        wait(1500);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // The offline pull-up must leave the list at 10 rows; only the next pull-up adds the 4
        // remaining news items, giving 14.
        offline(() -> pullUp(news.findViewById(R.id.smartRefreshLayout))); // a failed load-more asks for the same page again
        pullUp(news.findViewById(R.id.smartRefreshLayout));
        assertEquals(14, list.getAdapter().getItemCount());

        search(news, "雅阁");
        // The keyword must reach the backend as the informationTitle parameter, which then narrows
        // the list to one matching item.
        assertEquals("雅阁", ApiStub.lastRequest("/app/baseSetup/information/list").get("informationTitle"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("本田雅阁置换补贴政策解读"));
        clickRow(list, 0);
        Intent page = started(news);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // News rows open in WebActivity, with the item's id carried in the H5 link rather than as
        // a separate extra.
        assertEquals("https://portal.example/h5/#/InformationDetails?informationId=5007", page.getStringExtra("linkUrl"));
    }

    // Job 14
    @Test
    public void activitiesFilterByCityAndTitleAndOpenDetails() {
        MainActivity main = startApp();
        click(home(main), R.id.tv_more_act);
        AllSingleListActivity acts = next(main, AllSingleListActivity.class);
        wait(1500);
        RecyclerView list = acts.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(acts.findViewById(R.id.smartRefreshLayout));
        // The second page adds 2 activities, so the stub holds 12 in all.
        assertEquals(12, list.getAdapter().getItemCount());

        click(acts, R.id.tv_right);
        // The city chooser is a PopupWindow, so it is found through the application shadow, not
        // the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cities = popup.getContentView().findViewById(R.id.rv_list);
        assertTrue(texts(cities), texts(cities).startsWith("全国 | 杭州市 | 宁波市"));
        // Row 1 is the first real city after the nationwide entry; picking it must close the
        // popup, relabel the button and reload the list with only that city's 4 activities.
        clickRow(cities, 1);
        wait(1500);
        assertFalse(popup.isShowing());
        assertEquals("杭州市", ((TextView) acts.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        assertFalse(texts(list), texts(list).contains("宁波市"));

        // The title search keeps the chosen city, which is why the result is one row rather than a
        // match from every city.
        search(acts, "购车");
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        assertEquals("https://portal.example/h5/#/ActivityDetails?activityId=4013", started(acts).getStringExtra("linkUrl"));
    }

    // Job 15
    @Test
    public void salesRankingPagesAndOpensSeries() {
        MainActivity main = startApp();
        click(home(main), R.id.tv_sale_king_more);
        SaleKingCarActivity king = next(main, SaleKingCarActivity.class);
        wait(1500);
        RecyclerView list = king.findViewById(R.id.rv_scroll);
        assertEquals(10, list.getAdapter().getItemCount());
        // Row text lists the series name before the brand, so the first row shows the top-selling
        // series.
        assertTrue(texts(list), texts(list).startsWith("秦PLUS | 比亚迪"));
        // A page that fails to load is asked for again.
        offline(() -> pullUp(king.findViewById(R.id.smartLayout)));
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(king.findViewById(R.id.smartLayout));
        // Page 2 is requested after the failed attempt, so the failure did not move the page
        // number; the second page then adds 8 rows, giving 18.
        assertEquals("2", ApiStub.lastRequest("/app/newcar/hotCarSeries/selectSalesVolumeList").get("pageNo"));
        assertEquals(18, list.getAdapter().getItemCount());
        clickRow(list, 1);
        Intent series = started(king);
        assertEquals(CarSeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        // Ranking rows open the series page with the seriesId as a string extra.
        assertEquals("110", series.getStringExtra("seriesId"));
    }

    // Job 16
    @Test
    public void newCarsOfAChosenMonthOpenSeries() {
        MainActivity main = startApp();
        // The second icon of the home grid leads to the new-car-by-month page.
        clickRow(home(main).findViewById(R.id.rv_grid_icon), 1);
        NewCarSaleActivity sale = next(main, NewCarSaleActivity.class);
        RecyclerView months = sale.findViewById(R.id.rv_time);
        assertEquals(6, months.getAdapter().getItemCount());
        // Month labels end in 月; with that removed, the label is the month text that both the
        // request and the list dates are built on.
        String shownMonth = (String) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) months.getAdapter()).getItem(1);
        String month = shownMonth.replace("月", "");
        // The first stub series gets a launch date in the chosen month, so it must show up under
        // that month.
        JsonObject han = ApiStub.data().getAsJsonArray("series").get(0).getAsJsonObject();
        han.addProperty("launchDate", month + "-30");

        clickRow(months, 1);
        Map<String, String> asked = ApiStub.lastRequest("/app/carbase/newCar/selectNewCarList");
        // Picking a month sends the month with day 00 as selectedTime, meaning the whole month
        // rather than one day.
        assertEquals(month + "-00", asked.get("selectedTime"));
        RecyclerView days = sale.findViewById(R.id.rv_data);
        layout(days);
        assertTrue(texts(days), texts(days).startsWith(month + "-30 | 汉"));
        // Each day row holds its own nested list of cars, and tapping the first one opens that
        // series page.
        RecyclerView cars = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_car_list);
        clickRow(cars, 0);
        Intent series = started(sale);
        assertEquals(CarSeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("101", series.getStringExtra("seriesId"));
    }

    /**
     * Returns the root view of the home fragment, where the home entry buttons and grid are.
     */
    private static View home(MainActivity main) {
        return fragment(main, OneFragment.class).getView();
    }


    /** Types a keyword and presses the keyboard's search key. */
    private static void search(Activity a, String text) {
        type(a, R.id.et_search, text);
        ((EditText) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Gives the search request and the list reload time to finish before the caller asserts.
        wait(1500);
    }
}
