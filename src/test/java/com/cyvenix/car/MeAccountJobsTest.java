/*
 * Runs five flows of the 我的 tab (collections, coupons, my cars, feedback and settings) against
 * data served by ApiStub, reusing navigation helpers from MeJobsTest. Each test opens a screen,
 * acts on its rows or controls, and checks both what is shown and what the stub recorded: stored
 * collections, praises and feedback, or the last request sent to an endpoint. Steps that finish
 * asynchronously (the coupon QR dialog, cache clearing, likes) are waited out by polling or fixed
 * waits before asserting. The private helpers at the end count stub records for customer 1 and
 * find the JavaScript bridge of a WebActivity so a page's callback can be fired directly.
 */
package com.cyvenix.car;

import static com.cyvenix.car.MeJobsTest.find;
import static com.cyvenix.car.MeJobsTest.meTab;
import static com.cyvenix.car.MeJobsTest.open;
import static com.cyvenix.car.MeJobsTest.page;
import static com.cyvenix.car.MeJobsTest.rows;
import static com.cyvenix.car.MeJobsTest.str;
import static com.cyvenix.car.MeJobsTest.tab;
import static com.cyvenix.car.MeJobsTest.tapIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.bean.LunTanBean;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.me.CollectListActivity;
import com.cyvenix.car.ui.activity.me.CouponListActivity;
import com.cyvenix.car.ui.activity.me.IdeaCommitActivity;
import com.cyvenix.car.ui.activity.me.MyCarListActivity;
import com.cyvenix.car.ui.activity.me.MyIdeaDesActivity;
import com.cyvenix.car.ui.activity.me.MyIdeaListActivity;
import com.cyvenix.car.ui.activity.me.SetMeActivity;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;
import com.cyvenix.car.utils.mvc.model.gson.QuanBean;
import com.cyvenix.stub.ApiStub;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48–52 of the 我的 tab: collections, coupons, my cars, feedback, settings. */
public class MeAccountJobsTest extends AppTest {

    @Test
    public void job48_collectionsOpenTheirPagesAndForumLikeToggles() {
        MainActivity main = meTab();
        click(main, R.id.ll_collect);
        CollectListActivity c = open(main, CollectListActivity.class);
        TabLayout tabs = c.findViewById(R.id.tabs);
        // One entry per collection tab, in tab order: the expected tail of what the first row
        // opens, or null where that tab's row is not tapped.
        String[] opens = {"CarTypeInfoActivity?1001", "CarTypeInfoActivity?2003", null, "ShopInfoActivity?1",
                "InformationDetails?informationId=5001", "ActivityDetails?activityId=4001", "Viewpost?forumId=6002"};
        // Collect type per tab; tab order does not follow the type codes, since tab 1 shows type 2
        // and tab 2 shows type 1.
        String[] types = {"0", "2", "1", "3", "4", "5", "6"};
        for (int i = 0; i < opens.length; i++) {
            tab(tabs, i);
            RecyclerView rv = page(c, i).findViewById(R.id.rv_car_list);
            // Each tab must list exactly as many rows as the stub holds collections of its type
            // for customer 1; the tab title labels a failing count.
            assertEquals(tabs.getTabAt(i).getText() + "", collected(types[i]), rows(rv).size());
            if (opens[i] == null) continue;
            clickRow(rv, 0);
            Intent in = started(c);
            // Web pages are matched on their link, and native pages on class name plus the carId
            // or storeId extra; for tab 0 that ends with CarTypeInfoActivity?1001.
            String shown = in.hasExtra("linkUrl") ? in.getStringExtra("linkUrl")
                    : in.getComponent().getClassName() + "?" + in.getStringExtra(in.hasExtra("carId") ? "carId" : "storeId");
            assertTrue(shown, shown.endsWith(opens[i]));
        }

        RecyclerView forum = page(c, 6).findViewById(R.id.rv_car_list);
        // Row 1 of the forum tab is post 6001, which customer 1 has already praised, so its like
        // button starts selected.
        LunTanBean liked = (LunTanBean) rows(forum).get(1);
        assertEquals("6001", liked.getForumId());
        TextView zan = forum.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zan);
        int count = Integer.parseInt(zan.getText().toString());
        assertTrue(zan.isSelected());
        like(zan);
        // The list is laid out again after each like because the row is rebound, so the like view
        // is fetched again before its text is read.
        layout(forum);
        assertFalse(praised("6001"));
        zan = forum.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zan);
        // Un-liking removes the stub praise and lowers the shown count by one; liking again
        // restores both the record and the original count.
        assertEquals(String.valueOf(count - 1), zan.getText().toString());
        assertFalse(zan.isSelected());
        like(zan);
        layout(forum);
        assertTrue(praised("6001"));
        assertEquals(String.valueOf(count), ((TextView) forum.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zan)).getText().toString());
    }

    @Test
    public void job48_forumPostWithoutTextShowsNoPictures() {
        // Adds a collection record for each forum post except 6001 and 6002, which are already
        // collected, so every post shows up in the forum tab.
        for (com.google.gson.JsonElement p : ApiStub.data().getAsJsonArray("forumPosts")) {
            String id = str(p.getAsJsonObject(), "forumId");
            if (id.equals("6001") || id.equals("6002")) continue;
            JsonObject collect = new JsonObject();                      // every post collected
            collect.addProperty("customerId", "1");
            collect.addProperty("collectType", "6");
            collect.addProperty("foreignId", id);
            // The day comes from the fourth character of the id, so a higher id gets a later day;
            // this assumes four-character ids and single-digit days.
            collect.addProperty("createTime", "2026-12-0" + id.charAt(3) + " 09:00:00");
            ApiStub.data().getAsJsonArray("collects").add(collect);
        }
        find("forumPosts", "forumId", "6003").addProperty("aboutText", "");    // the oldest has no text
        MainActivity main = meTab();
        click(main, R.id.ll_collect);
        CollectListActivity c = open(main, CollectListActivity.class);
        tab(c.findViewById(R.id.tabs), 6);
        RecyclerView forum = page(c, 6).findViewById(R.id.rv_car_list);
        int bare = 0;
        while (!((LunTanBean) rows(forum).get(bare)).getForumId().equals("6003")) bare++;
        forum.scrollToPosition(bare);                                   // its row is one used for a post with pictures
        wait(50);
        View row = forum.findViewHolderForAdapterPosition(bare).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.rv_img_list).getVisibility());
    }

    @Test
    public void job49_couponsWithCountsExpandAndQrCode() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.ll_coupon);
        CouponListActivity c = open(main, CouponListActivity.class);
        String tabs = texts(c.findViewById(R.id.rv_hor));
        // The tab strip shows counts per state: 3 usable and 2 invalid coupons in the stub.
        assertTrue(tabs, tabs.contains("待使用(3)") && tabs.contains("已失效(2)"));

        RecyclerView usable = page(c, 0).findViewById(R.id.rv_car_list);
        QuanBean first = (QuanBean) rows(usable).get(0);
        View row = usable.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.ll_des_show).getVisibility());
        // The details part is hidden until the arrow is tapped; the row is fetched again after
        // layout because rebinding may hand it a different view.
        row.findViewById(R.id.iv_open).performClick();
        layout(usable);
        row = usable.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_des_show).getVisibility());
        assertTrue(texts(row), texts(row).contains("使用说明:" + first.getCardExplain()));

        // The QR dialog appears asynchronously, so the loop polls for it for up to 400 × 10 ms,
        // about 4 s; if it never appears, the next line fails on null.
        row.findViewById(R.id.tv_to_use).performClick();
        DialogFragment qr = null;
        for (int i = 0; i < 400 && qr == null; i++) {
            Thread.sleep(10);
            settle();
            qr = dialog(c);
        }
        ImageView iv = dialogView(qr.getDialog()).findViewById(R.id.iv_image);
        // The QR image is read back from the dialog's ImageView and decoded with ZXing, so the
        // test checks the encoded text rather than the pixels.
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("URL://hexiejiankang/custom?cvcCardCode=" + first.getCvcCardCode(), code);

        // The second tab lists used and expired coupons together, each labelled with its own
        // state.
        clickRow(c.findViewById(R.id.rv_hor), 1);
        wait(500);
        RecyclerView invalid = page(c, 1).findViewById(R.id.rv_car_list);
        String shown = texts(invalid);
        assertTrue(shown, shown.contains("四轮定位券") && shown.contains("已使用") && shown.contains("已失效"));
    }

    @Test
    public void job50_myCarsAddEditAndReloadAfterSuccess() {
        MainActivity main = meTab();
        MeJobsTest.meView(main).findViewById(R.id.spain_card_info).performClick();
        MyCarListActivity cars = open(main, MyCarListActivity.class);
        RecyclerView rv = cars.findViewById(R.id.rv_list);
        assertEquals(2, rows(rv).size());
        View def = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(def), texts(def).contains("浙A12345"));
        // Only the default car, shown first, carries the sign view.
        assertEquals(View.VISIBLE, def.findViewById(R.id.tv_sign).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sign).getVisibility());

        clickRow(rv, 1);
        // Tapping a non-default car opens the H5 add-car page in edit mode with that car's carId;
        // the right icon opens it in add mode without one.
        assertTrue(started(cars).getStringExtra("linkUrl").endsWith("AddCar?ismodify=2&carId=9902"));
        click(cars, R.id.iv_right);
        Intent add = started(cars);
        assertTrue(add.getStringExtra("linkUrl").endsWith("AddCar?ismodify=1"));

        // The page saves a car at the backend and reports success through the bridge.
        WebActivity web = launch(WebActivity.class, add);
        JsonObject car = new Gson().fromJson("{\"carId\":\"9903\",\"customerId\":\"1\",\"modelId\":\"1001\",\"numberPlates\":\"浙A99999\",\"mileage\":\"0.1\",\"isDefault\":false}", JsonObject.class);
        // The new car is put in the stub before the success callback so the list's reload finds 3
        // cars.
        ApiStub.data().getAsJsonArray("myCars").add(car);
        bridge(web).commitSuccess("");
        assertTrue(web.isFinishing());
        assertEquals(10022, shadowOf(web).getResultCode());
        // Robolectric does not pass a finished activity's result back on its own, so the result
        // code WebActivity set is handed to the list, which then reloads.
        shadowOf(cars).receiveResult(add, 10022, null);
        wait(1500);
        layout(rv);
        assertEquals(3, rows(rv).size());
        assertTrue(texts(rv), texts(rv).contains("浙A99999"));
    }

    @Test
    public void job51_feedbackCommitListAndReply() {
        MainActivity main = meTab();
        click(main, R.id.iv_set);
        SetMeActivity set = next(main, SetMeActivity.class);
        RecyclerView items = set.findViewById(R.id.rv_recyclerView);
        // Row 3 of the settings list opens the feedback form.
        clickRow(items, 3);
        IdeaCommitActivity idea = next(set, IdeaCommitActivity.class);
        type(idea, R.id.et_title, "导航建议");
        type(idea, R.id.et_input_content, "希望加入充电导航");
        click(idea, R.id.tv_commit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(idea.isFinishing());
        JsonObject saved = find("feedback", "title", "导航建议");
        assertEquals("希望加入充电导航", str(saved, "feedbackContent"));
        // The saved record also carries this mobile number, which was not typed into the form.
        assertEquals("13800138000", str(saved, "mobile"));

        clickRow(items, 3);
        idea = next(set, IdeaCommitActivity.class);
        click(idea, R.id.tv_right);
        MyIdeaListActivity list = open(idea, MyIdeaListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The new feedback must head the list, ahead of the stub's existing items.
        assertEquals(3, rows(rv).size());
        assertEquals("导航建议", ((AdviceBean) rows(rv).get(0)).getTitle());
        int replied = -1;
        // Finds the item that has a reply; if none matches, replied stays -1 and the click below
        // fails.
        for (int i = 0; i < rows(rv).size(); i++) if ("App建议".equals(((AdviceBean) rows(rv).get(i)).getTitle())) replied = i;
        clickRow(rv, replied);
        MyIdeaDesActivity des = next(list, MyIdeaDesActivity.class);
        layout(des.getWindow().getDecorView());
        String shown = texts(des);
        assertTrue(shown, shown.contains("希望增加充电桩地图") && shown.contains("感谢建议，我们会在后续版本中考虑。"));
    }

    @Test
    public void job51_failedFeedbackPageIsAskedForAgain() {
        // Eight copies with new ids make the stub hold enough feedback to fill a first page of 10
        // and allow load-more.
        for (int i = 0; i < 8; i++) {
            JsonObject more = ApiStub.data().getAsJsonArray("feedback").get(0).getAsJsonObject().deepCopy();
            more.addProperty("feedbackId", "90" + i);
            ApiStub.data().getAsJsonArray("feedback").add(more);
        }
        MainActivity main = meTab();
        click(main, R.id.iv_set);
        SetMeActivity set = next(main, SetMeActivity.class);
        clickRow(set.findViewById(R.id.rv_recyclerView), 3);
        IdeaCommitActivity idea = next(set, IdeaCommitActivity.class);
        click(idea, R.id.tv_right);
        MyIdeaListActivity list = open(idea, MyIdeaListActivity.class);
        assertEquals(10, rows(list.findViewById(R.id.rv_list)).size());
        offline(() -> pullUp(list.findViewById(R.id.smartLayout)));
        pullUp(list.findViewById(R.id.smartLayout));
        // The request after the failed pull-up still asks for page 2, so a failed load does not
        // move the page counter.
        assertEquals("2", ApiStub.lastRequest("/app/baseSetup/feedback/selectFeedbackList").get("pageNo"));
    }

    @Test
    public void job51_emptyFormIsRefusedAndComplaintEntries() {
        MainActivity main = meTab();
        click(main, R.id.iv_set);
        SetMeActivity set = next(main, SetMeActivity.class);
        clickRow(set.findViewById(R.id.rv_recyclerView), 3);
        IdeaCommitActivity idea = next(set, IdeaCommitActivity.class);
        type(idea, R.id.et_title, "只有标题");
        // A title alone and content alone are both refused: no addFeedback request is recorded and
        // the form stays open.
        click(idea, R.id.tv_commit);
        type(idea, R.id.et_title, "");
        type(idea, R.id.et_input_content, "只有内容");
        click(idea, R.id.tv_commit);
        assertNull(ApiStub.lastRequest("/app/baseSetup/feedback/addFeedback"));
        assertFalse(idea.isFinishing());

        // The complaint entry reuses the feedback form but shows a service phone in a disabled
        // field and an email field that is laid out.
        tapIcon(main, R.id.rv_other_grid, "投诉建议");
        IdeaCommitActivity complaint = next(main, IdeaCommitActivity.class);
        String shown = texts(complaint);
        assertTrue(shown, shown.contains("投诉建议") && shown.contains("010-55550100"));
        assertFalse(complaint.findViewById(R.id.dv_phone).isEnabled());
        assertTrue(complaint.findViewById(R.id.et_email).getHeight() > 0);
        type(complaint, R.id.et_title, "服务投诉");
        click(complaint, R.id.tv_commit);
        assertNull(ApiStub.lastRequest("/app/baseSetup/feedback/addFeedback"));
        type(complaint, R.id.et_input_content, "顾问未按约回电");
        click(complaint, R.id.tv_commit);
        assertEquals("顾问未按约回电", str(find("feedback", "title", "服务投诉"), "feedbackContent"));

        tapIcon(main, R.id.rv_service_item, "投诉举报");
        Intent report = started(main);
        assertEquals("https://car-portal.example/h5/#/complaintsReport", report.getStringExtra("linkUrl"));
        // The report page gets a serialized jsNeedBean, and its JSON must include the user's
        // mobile number.
        assertTrue(new Gson().toJson(report.getSerializableExtra("jsNeedBean")).contains("13800138000"));
    }

    @Test
    public void job52_settingsCachePoliciesAboutAndUpdate() throws Exception {
        MainActivity main = meTab();
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pictures.tmp"))) {
            // A 3 × 1024 × 1024 byte file makes the settings page show exactly 3.00MB of cache.
            out.write(new byte[3 * 1024 * 1024]);
        }
        click(main, R.id.iv_set);
        SetMeActivity set = next(main, SetMeActivity.class);
        RecyclerView items = set.findViewById(R.id.rv_recyclerView);
        layout(items);
        assertTrue(texts(items), texts(items).contains("清除缓存 | 3.00MB") && texts(items).contains("V1.3.4"));
        clickRow(items, 2);
        // Cache clearing finishes asynchronously, so the row text is polled for up to about 4 s
        // until it reads 0K.
        for (int i = 0; i < 400 && !texts(items).contains("清除缓存 | 0K"); i++) {
            Thread.sleep(10);
            layout(items);
        }
        assertTrue(texts(items), texts(items).contains("清除缓存 | 0K"));

        String[] pages = {"https://portal.example/h5/#/PersonalPrivacy", "https://portal.example/h5/#/PrivacyPolicy",
                "https://car-app.example/h5/#/about?version=1.3.4"};
        for (int i = 0; i < pages.length; i++) {
            // Rows 5, 6 and 7 open the three policy and about pages, in the same order as the
            // array.
            clickRow(items, 5 + i);
            assertEquals(pages[i], started(set).getStringExtra("linkUrl"));
        }

        clickRow(items, 4);
        // The update check sends the installed version code, and the stub answers with a newer
        // version whose notes fill the dialog.
        assertEquals("134", ApiStub.lastRequest("/app/system/versionConfig/checkVersionUpdate").get("versionCode"));
        String update = texts(dialogView(dialog(set).getDialog()));
        assertTrue(update, update.contains("新增车辆对比功能"));

        // The stub now reports the same code the app sends, so the next check finds nothing newer
        // and only shows a toast.
        ApiStub.data().getAsJsonObject("version").addProperty("versionCode", "134");
        // The update dialog is closed and pending work is run first, so the next tap reaches the
        // settings list.
        dialog(set).dismiss();
        settle();
        clickRow(items, 4);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a like and lets the list's pull-to-refresh run and come to rest. */
    private static void like(View zan) {
        zan.performClick();
        settle();
        wait(1500);
        wait(1500);
    }

    /** The bridge object the WebActivity hands its page as "android". */
    private static JsToAndroid bridge(WebActivity web) {
        // The bridge is registered on the activity's WebView, which is found by searching the
        // window's view tree.
        WebView view = viewOf(web.getWindow().getDecorView(), WebView.class);
        return (JsToAndroid) shadowOf(view).getJavascriptInterface("android");
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first view of
     * the given type, or null if the tree has none.
     */
    private static <T extends View> T viewOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = viewOf(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Counts the stub's collection records of the given type that belong to customer 1, the
     * account used in these tests.
     */
    private static int collected(String type) {
        int n = 0;
        for (com.google.gson.JsonElement e : ApiStub.data().getAsJsonArray("collects")) {
            if (str(e.getAsJsonObject(), "collectType").equals(type) && str(e.getAsJsonObject(), "customerId").equals("1")) n++;
        }
        return n;
    }

    /**
     * True when the stub holds a praise of the given post by customer 1; duplicate records still
     * give true.
     */
    private static boolean praised(String forumId) {
        for (com.google.gson.JsonElement e : ApiStub.data().getAsJsonArray("praises")) {
            if (str(e.getAsJsonObject(), "forumId").equals(forumId) && str(e.getAsJsonObject(), "customerId").equals("1")) return true;
        }
        return false;
    }
}
