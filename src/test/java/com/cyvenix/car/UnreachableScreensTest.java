/*
 * Starts screens that no other screen in the app launches, each by an explicit intent carrying
 * only the extras it reads, and checks what each one shows or does. The image pager, city picker,
 * phone-linking screen, after-sale history, the older web screen, the web dialog and a few screens
 * without data each get a test. Activities come from AppTest's launch helper. Values that
 * logged-in screens need come from storedLogin and startApp, which also fill MyApplication's
 * static fields.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvenix.car.bean.City;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.ui.activity.CarConfigurationActivity;
import com.cyvenix.car.ui.activity.AttchMobileActivity;
import com.cyvenix.car.ui.activity.CitySelectActivity;
import com.cyvenix.car.ui.activity.ImageViewShowActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.TestActivity;
import com.cyvenix.car.ui.activity.UpLoadFileActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.WebActivityBak;
import com.cyvenix.car.ui.activity.home.NotifyInfoActivity;
import com.cyvenix.car.ui.activity.me.ProcessHistoryActivity;
import com.cyvenix.car.ui.dialog.WebDialog;
import com.cyvenix.car.utils.js.JsToAndroid;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 62: screens nothing in the app starts, each started by its own intent with the extras it reads. */
public class UnreachableScreensTest extends AppTest {

    private static Intent intent(Class<?> screen) {
        // An explicit intent bound to the application context, with no extras, that the callers
        // add to.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }


    @Test
    public void imagePagerCountsAndCloses() {
        // position is 0-based while the counter is 1-based, so position 1 of three images shows
        // "2/3" and page 2 shows "3/3".
        Intent i = intent(ImageViewShowActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("https://img.autoservice.example/a.jpg",
                        "https://img.autoservice.example/b.jpg", "https://img.autoservice.example/c.jpg")))
                .putExtra("position", 1);
        ImageViewShowActivity pager = launch(ImageViewShowActivity.class, i);
        TextView count = pager.findViewById(R.id.tv_image_count);
        assertEquals("2/3", count.getText().toString());
        ((ViewPager) pager.findViewById(R.id.view_pager_photo)).setCurrentItem(2);
        // The counter is updated by the pager's page-change callback, which settle lets run.
        settle();
        assertEquals("3/3", count.getText().toString());
        click(pager, R.id.img_finish);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void citySelectLettersSearchAndPick() {
        CitySelectActivity cities = launch(CitySelectActivity.class, intent(CitySelectActivity.class));
        ListView list = cities.findViewById(R.id.listview_all_city);
        // The ListView is laid out first so that its adapter and the letter bar have sizes before
        // they are read.
        layout(list);
        assertEquals(43, list.getAdapter().getCount()); // the located row and the 42 cities of allcity.json
        // The loop starts at 1 to skip the located row, which is not a City from the list.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            City city = (City) list.getAdapter().getItem(i);
            if (city.getName().equals("厦门市")) assertEquals("XIAMENSHI", city.getPinyin()); // the city lexicon's reading
        }

        // touching H on the letter bar shows it and jumps to the first H city
        View bar = cities.findViewById(R.id.side_letter_bar);
        // 8.5 of 27 puts the touch in the middle of the ninth of 27 equal-height slots, which the
        // assertion below expects to be H.
        float y = bar.getHeight() * 8.5f / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertEquals("H", ((TextView) cities.findViewById(R.id.tv_letter_overlay)).getText().toString());
        // The jump is checked by the list's selected position, which must point at a city whose
        // pinyin begins with H.
        City first = (City) list.getAdapter().getItem(list.getSelectedItemPosition());
        assertTrue(first.getPinyin(), first.getPinyin().startsWith("H"));

        EditText search = cities.findViewById(R.id.et_search);
        search.setText("没有这个城");
        // Searching for a name with no match leaves the normal list in view; only rv_normal's
        // visibility is checked.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, cities.findViewById(R.id.rv_normal).getVisibility());

        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = cities.findViewById(R.id.rv_search);
        assertEquals(View.VISIBLE, found.getVisibility());
        // Tapping the first search hit stores the city in MyApplication.selectCity and closes the
        // screen.
        clickRow(found, 0);
        assertEquals("杭州市", MyApplication.selectCity.getName());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void linkPhoneScreenWithoutAStoredPhone() {
        // An empty stored phone is set before launch, because the screen reads it when it builds
        // its view.
        MyApplication.userPhone = "";
        AttchMobileActivity link = launch(AttchMobileActivity.class, intent(AttchMobileActivity.class).putExtra("type", "0"));
        assertEquals("关联手机号", ((TextView) link.findViewById(R.id.bt_login)).getText().toString());
    }

    @Test
    public void afterSaleProcessFromTheStandIn() {
        storedLogin("13800138000");
        MainActivity main = startApp();
        ProcessHistoryActivity history = launch(ProcessHistoryActivity.class,
                new Intent(main, ProcessHistoryActivity.class).putExtra("aftId", "7901"));
        // Order and plate numbers come from ApiStub's record for aftId 7901.
        assertEquals("WO20261200", ((TextView) history.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("浙A13455", ((TextView) history.findViewById(R.id.tv_no_car)).getText().toString());
        RecyclerView nodes = history.findViewById(R.id.recyclerView);
        layout(nodes);
        assertEquals(5, nodes.getAdapter().getItemCount()); // header (创建工单) and 4 nodes
        String shown = texts(nodes);
        assertTrue(shown, shown.contains("张先生") && shown.contains("约定到店") && shown.contains("交车"));

        // Row 1 is the first node after the header. The opened form URL is checked only up to
        // nodeId because the node id depends on the data.
        clickRow(nodes, 1);
        Intent form = started(history);
        assertEquals(WebActivity.class.getName(), form.getComponent().getClassName());
        String url = form.getStringExtra("linkUrl");
        assertTrue(url, url.startsWith("https://portal.example/h5/#/formItemDetails?type=app&idDetails=7901&idValue=1&nodeId="));

        // an after-sale order of nobody's
        launch(ProcessHistoryActivity.class, new Intent(main, ProcessHistoryActivity.class).putExtra("aftId", "404"));
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webActivityBakAnswersThePage() {
        String token = storedLogin("13800138000");
        MainActivity main = startApp();
        JsNeedBean bean = new JsNeedBean();
        // The bean carries the same token that storedLogin saved, and the script run in the page
        // must contain it.
        bean.setToken(token);
        bean.setMobile("13800138000");
        WebActivityBak web = launch(WebActivityBak.class, new Intent(main, WebActivityBak.class)
                .putExtra("linkUrl", "https://portal.example/h5/#/calculator").putExtra("title", "计算器").putExtra("jsNeedBean", bean));
        WebView page = webView(web.getWindow().getDecorView());
        assertEquals("https://portal.example/h5/#/calculator", shadowOf(page).getLastLoadedUrl());
        assertTrue(texts(web).contains("计算器"));
        ((JsToAndroid) shadowOf(page).getJavascriptInterface("android")).toGetAppInfo();
        settle();
        // toGetAppInfo answers by running receiverAppData(...) in the page; settle lets that
        // posted call run first.
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains(token));
    }

    @Test
    public void webDialogLoadsAndClosesByPage() {
        MainActivity main = startApp();
        WebDialog dialog = new WebDialog();
        // The dialog is shown and settled before setLinkUrl, because the WebView exists only once
        // the dialog has its view.
        dialog.show(main.getSupportFragmentManager());
        settle();
        dialog.setLinkUrl("https://portal.example/h5/#/RidersForum", main);
        WebView page = webView(dialog.getDialog().getWindow().getDecorView());
        assertEquals("https://portal.example/h5/#/RidersForum", shadowOf(page).getLastLoadedUrl());
        ((JsToAndroid) shadowOf(page).getJavascriptInterface("android")).toCloseWebByJs();
        settle();
        // After the page asks to close, the fragment has no dialog any more, which shows it was
        // dismissed.
        assertNull(dialog.getDialog());
    }

    @Test
    public void screensWithoutData() {
        NotifyInfoActivity notify = launch(NotifyInfoActivity.class, intent(NotifyInfoActivity.class));
        assertTrue(texts(notify).contains("通知"));
        RecyclerView rows = notify.findViewById(R.id.rv_recyclerview);
        layout(rows);
        // NotifyInfoActivity fills five rows without any server data.
        assertEquals(5, rows.getAdapter().getItemCount());
        click(notify, R.id.iv_right);
        assertEquals("清理全部", ShadowToast.getTextOfLatestToast());

        CarConfigurationActivity config = launch(CarConfigurationActivity.class, intent(CarConfigurationActivity.class));
        // With no intent extras the configuration screen never sets an adapter.
        assertNull(((RecyclerView) config.findViewById(R.id.rv_canshu_value)).getAdapter());

        TestActivity test = launch(TestActivity.class, intent(TestActivity.class));
        // TestActivity's onClick ignores which view it receives, so the decor view is enough to
        // trigger it.
        test.onClick(test.getWindow().getDecorView());
        assertEquals(MainActivity.class.getName(), started(test).getComponent().getClassName());
        assertTrue(test.isFinishing());

        UpLoadFileActivity upload = launch(UpLoadFileActivity.class, intent(UpLoadFileActivity.class));
        // The upload screen only has to stay open when launched with no extras.
        assertTrue(!upload.isFinishing());
    }
}
