/*
 * Drives the car pages end to end. From the main screen's second tab it opens a series, a model's
 * detail, or a used or bargain car. It then checks the texts shown, the intents each button hands
 * out and the requests ApiStub recorded. Buttons that open H5 pages are checked through the URL
 * and JSON bean in their intents, read by CarJobsTest.url and CarJobsTest.bean. The private
 * helpers chain from carPage to series to model, each laying out the next list so its rows can be
 * tapped. Ids such as 1001, 2019 and stores 1 and 4 follow the server's seeded data and list
 * order.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.fragment.TwoFragment;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.stub.ApiStub;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import cn.jzvd.JzvdStd;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 21–27: a series, a car's detail and the H5 pages its buttons open. */
public class CarDetailJobsTest extends AppTest {

    /** Job 21: the series shows its banner, spec ranges, models and dealers; a model opens its detail. */
    @Test
    public void seriesShowsModelsAndDealers() {
        // series() opens the first hot series on the new-car page, so these checks rely on the
        // seeded order.
        CarSeriesInfoActivity series = series(startApp());
        String shown = texts(series);
        // Name and the low end of the price range must be adjacent texts, which checks their order
        // as well as their presence.
        assertTrue(shown, shown.contains("汉 | 20.98~"));
        assertTrue(shown, shown.contains("纯电续航"));
        assertTrue(shown, shown.contains("汉 2026款 标准版"));
        assertTrue(shown, shown.contains("杭州比亚迪文三路店"));
        // getRealCount leaves out the banner's loop pages, so 1 means the series has a single
        // image.
        assertEquals(1, ((Banner) series.findViewById(R.id.banner)).getAdapter().getRealCount());
        clickRow(series.findViewById(R.id.rv_car_type), 0);
        Intent car = shadowOf(series).getNextStartedActivity();
        assertEquals(CarTypeInfoActivity.class.getName(), car.getComponent().getClassName());
        // startType new_car tells the detail screen what kind of car carId is; the model row sends
        // the model's id.
        assertEquals("new_car", car.getStringExtra("startType"));
        assertEquals("1001", car.getStringExtra("carId"));
    }

    /** Job 22: a new model's detail: banner with video and images, specs, dealers, view count. */
    @Test
    public void newModelDetail() {
        CarTypeInfoActivity car = model(series(startApp()));
        String shown = texts(car);
        assertTrue(shown, shown.contains("汉 2026款 标准版 | 收藏 | 20.98"));
        assertTrue(shown, shown.contains("500KM"));
        assertTrue(shown, shown.contains("杭州比亚迪文三路店"));
        Banner banner = car.findViewById(R.id.banner);
        // Four real items, the video and three images; with the loop pages around them, adapter
        // positions 1 to 4 are the real items.
        assertEquals(4, banner.getAdapter().getRealCount());
        // ViewPager2 holds its pages in an inner RecyclerView at child 0, which gives access to
        // each page's view holder.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        banner.stop();                                                      // held, so auto-play turns no page
        for (int p : new int[]{2, 3, 4, 1, 2, 3, 4}) {                      // swiped back and forth: pages are reused
            // Passing false skips smooth scrolling, so the next layout binds the target page at
            // once.
            banner.setCurrentItem(p, false);
            layout(banner);
            JzvdStd video = pages.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.video);
            // Holders are reused while swiping, so an image page that takes over the video's
            // holder must come without a data source; only position 1 may have one.
            assertEquals("page " + p, p == 1, video.jzDataSource != null);   // the video's own player only
        }
        // Opening the detail posts a view count; lastRequest gives that request's parameters as a
        // map.
        Map<String, String> count = ApiStub.lastRequest("/app/data/count");
        assertEquals("1001", count.get("pageId"));
        assertEquals("汉-汉 2026款 标准版", count.get("name"));
        // A new car shows both the loan and compare buttons; the used car below must show neither.
        assertTrue(car.findViewById(R.id.tv_dk_compute).isShown() && car.findViewById(R.id.tv_car_compare).isShown());
    }

    /** Job 22: a used car shows its own dealer, and its synopsis goes to the embedded page on its request; a bargain car likewise. */
    @Test
    public void usedAndBargainCarDetail() {
        MainActivity main = startApp();
        CarTypeInfoActivity used = listCar(main, 1);
        String shown = texts(used);
        assertTrue(shown, shown.contains("所属经销商"));
        assertTrue(shown, shown.contains("上海丰田本田浦东店"));
        assertTrue(shown, shown.contains("13.1万公里"));
        assertFalse(used.findViewById(R.id.tv_dk_compute).isShown() || used.findViewById(R.id.tv_car_compare).isShown());
        // The synopsis is a WebView inside ll_web_des that loads the canvas H5 page.
        WebView page = webView(used.findViewById(R.id.ll_web_des));
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/#/canvas"));
        ((JsToAndroid) shadowOf(page).getJavascriptInterface("android")).toGetAppInfo();
        settle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains("雅阁 2026款 豪华版，低里程,全程记录"));
        // The view count is sent for used cars too, with the used car's id 2019 as pageId.
        assertEquals("2019", ApiStub.lastRequest("/app/data/count").get("pageId"));

        // listCar's page 2 is the bargain list; its detail also shows a dealer and the maker's
        // guide price.
        CarTypeInfoActivity bargain = listCar(main, 2);
        shown = texts(bargain);
        assertTrue(shown, shown.contains("所属经销商"));
        assertTrue(shown, shown.contains("厂商指导价"));
        assertTrue(shown, shown.contains("杭州吉利长安汽车城店"));
    }

    /** Job 23: 参数配置 opens H5 parameters with the model's id. */
    @Test
    public void configurationOpensParameters() {
        CarTypeInfoActivity car = model(series(startApp()));
        click(car, R.id.tv_to_can_info);
        Intent web = started(car);
        assertTrue(CarJobsTest.url(web).endsWith("/h5/#/parameters"));
        assertEquals("1001", CarJobsTest.bean(web).get("carModelId").getAsString());
    }

    /** Job 24: the model row's 计算, the detail's 贷款计算 and a used car's bottom button open the calculator with the car. */
    @Test
    public void loanCalculatorCarriesCar() {
        MainActivity main = startApp();
        CarSeriesInfoActivity series = series(main);
        // clickChild taps the compute button inside row 0 without opening the row itself.
        clickChild(series.findViewById(R.id.rv_car_type), 0, R.id.ff_compute_money);
        JsonObject sent = calculator(started(series));
        assertEquals("1001", sent.get("carModelId").getAsString());
        // The price sent is the low price the series shows for this model.
        assertEquals("20.98", sent.get("carPrice").getAsString());
        // started() above already removed the calculator intent, so next() inside model() finds
        // the model's detail intent.
        CarTypeInfoActivity car = model(series);
        click(car, R.id.tv_dk_compute);
        sent = calculator(started(car));
        assertEquals("汉 2026款 标准版", sent.get("carModelName").getAsString());
        // carType is 0 for a new car; the used car below sends 1 together with its storeId 4.
        assertEquals("0", sent.get("carType").getAsString());

        CarTypeInfoActivity used = listCar(main, 1);
        click(used, R.id.ff_bottom_one);
        sent = calculator(started(used));
        assertEquals("6.94", sent.get("carPrice").getAsString());
        assertEquals("4", sent.get("storeId").getAsString());
        assertEquals("1", sent.get("carType").getAsString());

        // before the detail has come (here it fails), loan, price, pay and share do nothing
        clickRow(carPage(main, 1), 0);
        Intent waiting = started(main);
        offline(() -> {
            // With the server stopped, the detail request fails, so the screen never receives the
            // car's data.
            CarTypeInfoActivity detail = launch(CarTypeInfoActivity.class, waiting);
            // Each click settles, and none of them may start an activity while the data is
            // missing.
            for (int id : new int[]{R.id.ff_bottom_one, R.id.ff_bottom_3, R.id.ff_compare_car, R.id.iv_shareImg}) click(detail, id);
            // The share icon opens a popup; its open_friends item must also start nothing.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_friends).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
        });
    }

    /** Job 25: 底价 from a model row, a dealer row and a used car open getReservePrice with the car and dealer. */
    @Test
    public void lowestPriceCarriesCarAndDealer() {
        MainActivity main = startApp();
        CarSeriesInfoActivity series = series(main);
        // tv_to_low_price in a model row sends the model id and carType 0.
        clickChild(series.findViewById(R.id.rv_car_type), 0, R.id.tv_to_low_price);
        JsonObject sent = reservePrice(started(series));
        assertEquals("1001", sent.get("carModelId").getAsString());
        assertEquals("0", sent.get("carType").getAsString());
        // The dealer row's price button carries the dealer's storeId 1 and the series name.
        clickChild(series.findViewById(R.id.rv_recyclerView), 0, R.id.bt_get_price);
        sent = reservePrice(started(series));
        assertEquals("1", sent.get("storeId").getAsString());
        assertEquals("汉", sent.get("carSeriesName").getAsString());

        CarTypeInfoActivity used = listCar(main, 1);
        click(used, R.id.ff_bottom_3);
        sent = reservePrice(started(used));
        assertEquals("1", sent.get("carType").getAsString());
        assertEquals("4", sent.get("storeId").getAsString());
        // The vin sent must be the frameNumber of usedCars entry 18 in the server data, the car
        // behind the first used-car row.
        assertEquals(ApiStub.data().getAsJsonArray("usedCars").get(18).getAsJsonObject().get("frameNumber").getAsString(),
                sent.get("vin").getAsString());
    }

    /** Job 26: 预约试驾 on a model row and on its detail opens form 5, after a login when logged out. */
    @Test
    public void testDriveFormNeedsLogin() {
        CarTypeInfoActivity car = model(series(startApp()));
        // Logged out, the test-drive button opens LoginActivity instead of the form.
        click(car, R.id.ff_bottom_3);
        assertEquals(LoginActivity.class.getName(), started(car).getComponent().getClassName());

        // After storedLogin a fresh launcher reads the saved token and flags, so startApp starts
        // logged in without the privacy dialog.
        storedLogin("13800138000");
        CarSeriesInfoActivity series = series(startApp());
        clickChild(series.findViewById(R.id.rv_car_type), 0, R.id.tv_to_yuye_driver);
        Intent row = started(series);
        assertTrue(CarJobsTest.url(row).endsWith("/formItem?type=app&idValue=5"));
        JsonObject sent = CarJobsTest.bean(row);                            // the row's car goes with it
        assertTrue(sent.toString(), sent.has("carModelId") && sent.get("carModelId").getAsString().equals("1001"));
        car = model(series);
        click(car, R.id.ff_bottom_3);
        Intent form = started(car);
        assertTrue(CarJobsTest.url(form).endsWith("idValue=5"));
        assertEquals("1001", CarJobsTest.bean(form).get("carModelId").getAsString());
    }

    /** Job 27: a bargain car's 融资租赁 and a dealer row's 融资租赁 open FinanceLease. */
    @Test
    public void financeLease() {
        MainActivity main = startApp();
        CarTypeInfoActivity bargain = listCar(main, 2);
        // ff_bottom_one opens the calculator on a used car but finance leasing on a bargain car.
        click(bargain, R.id.ff_bottom_one);
        Intent web = started(bargain);
        assertTrue(CarJobsTest.url(web).endsWith("/h5/#/FinanceLease"));
        JsonObject sent = CarJobsTest.bean(web);
        // financeLeaseType is 1 for a bargain car and 0 for the new-model dealer row below.
        assertEquals("1", sent.get("financeLeaseType").getAsString());
        // archivesId repeats the carId extra the list row put into the intent.
        assertEquals(bargain.getIntent().getStringExtra("carId"), sent.get("archivesId").getAsString());
        assertTrue(sent.has("storeId"));

        CarTypeInfoActivity car = model(series(main));
        // tv_rzzl sits in the detail's dealer list; its first row is dealer 1.
        clickChild(car.findViewById(R.id.rv_recyclerView), 0, R.id.tv_rzzl);
        sent = CarJobsTest.bean(started(car));
        assertEquals("0", sent.get("financeLeaseType").getAsString());
        assertEquals("1001", sent.get("carModelId").getAsString());
        assertEquals("1", sent.get("storeId").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    /** 选车 tab, 新车 page, first hot series (汉). */
    private static CarSeriesInfoActivity series(MainActivity main) {
        // Page 0 of the car tab is the new-car list.
        clickRow(carPage(main, 0), 0);
        CarSeriesInfoActivity series = next(main, CarSeriesInfoActivity.class);
        // The models are laid out here, so model() and clickChild find row 0 already bound.
        layout(series.findViewById(R.id.rv_car_type));
        return series;
    }

    /** The series' first model. */
    private static CarTypeInfoActivity model(CarSeriesInfoActivity series) {
        clickRow(series.findViewById(R.id.rv_car_type), 0);
        CarTypeInfoActivity car = next(series, CarTypeInfoActivity.class);
        // The dealer list is laid out so its rows can be tapped by clickChild.
        layout(car.findViewById(R.id.rv_recyclerView));
        return car;
    }

    /** The first car of a 选车 page (1 二手车, 2 特价车). */
    private static CarTypeInfoActivity listCar(MainActivity main, int page) {
        clickRow(carPage(main, page), 0);
        CarTypeInfoActivity car = next(main, CarTypeInfoActivity.class);
        layout(car.findViewById(R.id.rv_recyclerView));
        return car;
    }

    private static RecyclerView carPage(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(1).performClick();
        TwoFragment two = fragment(main, TwoFragment.class);
        layout(two.getView());
        // 1000 ms of main-thread time lets the pager create its pages and run their delayed loads
        // before one is read.
        wait(1000);
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which is the
        // position with default ids, so f0, f1 and f2 are the new, used and bargain pages.
        RecyclerView list = two.getChildFragmentManager().findFragmentByTag("f" + index).getView().findViewById(R.id.rv_car_list);
        layout(list);
        return list;
    }


    private static JsonObject calculator(Intent web) {
        // The URL must point at the calculator H5 page; the bean holds the car's fields.
        assertTrue(CarJobsTest.url(web).endsWith("/h5/#/calculator"));
        return CarJobsTest.bean(web);
    }

    private static JsonObject reservePrice(Intent web) {
        // The URL must point at the getReservePrice H5 page; the bean carries the car and dealer.
        assertTrue(CarJobsTest.url(web).endsWith("/h5/#/getReservePrice"));
        return CarJobsTest.bean(web);
    }
}
