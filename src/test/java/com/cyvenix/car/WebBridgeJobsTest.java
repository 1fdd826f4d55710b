/*
 * Drives WebActivity's JavaScript bridge by calling JsToAndroid methods directly, as a page would
 * through window.android, and checks the screen each call starts and the script sent back into the
 * page. Most tests open the page from the first news row of the home tab, so the page carries app
 * data with informationId 5001. Calls that start another screen are finished by returnTo or
 * pickImages, which hand the result back as the system would, and lastJs reads the reply once
 * queued work has run. Results, permissions, location and WeChat launches are all read from
 * Robolectric shadows.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.bean.OrderBean;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.MapLocationSelectActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.me.IdeaCommitActivity;
import com.cyvenix.car.ui.activity.me.MyCarListActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.ui.activity.pay.OrderCreateActivity;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.stub.ApiStub;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 56–61: an H5 page (WebActivity) and what its "android" bridge object does. */
public class WebBridgeJobsTest extends AppTest {

    /**
     * Used both as the stored login and as the mobile the page must receive in its app data.
     */
    private static final String MOBILE = "13800138000";

    /** From the start, the first news row of the home tab opens its H5 page. */
    private static WebActivity openNews() {
        // The news list belongs to the home tab, so it is found from MainActivity once startApp
        // has loaded it.
        MainActivity main = startApp();
        clickRow(main.findViewById(R.id.rv_new_message), 0);
        return next(main, WebActivity.class);
    }


    /** The object the page reaches as window.android. */
    private static JsToAndroid bridge(Activity web) {
        // Finds the WebView inside the activity's decor view and returns the object registered
        // under the name "android".
        return (JsToAndroid) shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("android");
    }

    /** The last script the app ran in the page (quickCallJs). */
    private static String lastJs(Activity web) {
        // Scripts are run through posted work, so settle comes before reading, or an older script
        // would be returned.
        settle();
        return shadowOf(webView(web.getWindow().getDecorView())).getLastEvaluatedJavascript();
    }

    /** Hands what child set with setResult back to parent, as the system does when child finishes. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must have finished; a result from a screen still open would not reach the
        // parent in a real app.
        assertTrue(child.isFinishing());
        // The child's own start intent is given as the request, so the shadow can find the request
        // code the parent used when it started it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The picker's answer: the given files, picked and compressed. */
    private static void pickImages(Activity web, String... names) throws Exception {
        Intent picker = started(web);
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Names starting with "empty" give zero-byte files, which the last scan in job59
                // relies on; all others get a few bytes of text.
                out.write(name.startsWith("empty") ? new byte[0] : ("jpeg " + name).getBytes());
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            // The compress path is the same file, so the app finds the written bytes whichever
            // path it reads.
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        // The result intent is built with the picker library's own putIntentResult, so the app
        // parses it exactly as it would parse a real pick.
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        settle();
    }

    @Test
    public void job56_pageGetsAppDataAndBridgeCallsAct() {
        String token = storedLogin(MOBILE);
        WebActivity web = openNews();
        assertEquals("https://portal.example/h5/#/InformationDetails?informationId=5001",
                shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());
        JsToAndroid page = bridge(web);

        page.toGetAppInfo();
        String js = lastJs(web);
        // Besides the token and mobile, the payload must carry informationId as a string, taken
        // from the news item the page was opened for.
        assertTrue(js, js.startsWith("receiverAppData('") && js.contains(token) && js.contains(MOBILE) && js.contains("\"informationId\":\"5001\""));

        page.toShowMessage("请填写完整");
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        page.openBrowser("https://www.example.com/help");
        Intent browser = started(web);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/help", browser.getDataString());

        // Type "4" with an empty URL starts nothing; with a URL it opens the browser on that
        // address.
        page.toStartAppPage("4", "");
        assertNull(shadowOf(web).getNextStartedActivity());
        page.toStartAppPage("4", "https://www.example.com/terms");
        assertEquals("https://www.example.com/terms", started(web).getDataString());

        page.toStartAppPage("3", null);
        assertEquals(IdeaCommitActivity.class.getName(), started(web).getComponent().getClassName());

        // For type "1" the JSON is read into an OrderBean that is passed whole as "orderBean",
        // with flag "1".
        page.toStartAppPage("1", "{\"storeId\":\"1\",\"carModelId\":\"1001\"}");
        Intent order = started(web);
        assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("flag"));
        assertEquals("1001", ((OrderBean) order.getSerializableExtra("orderBean")).getCarModelId());

        // The three-argument overload starts ProcessActivity. Its second and third arguments
        // appear as serviceType "11" and foreignId "7001".
        page.toStartAppPage("9001", "1", "7001");
        Intent process = started(web);
        assertEquals(ProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("7001", process.getStringExtra("foreignId"));
        assertEquals("11", process.getStringExtra("serviceType"));

        page.toJumpToHome("已提交");
        assertEquals(MainActivity.class.getName(), started(web).getComponent().getClassName());

        page.commitSuccess("提交成功");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // commitSuccess sets result code 10022 before finishing, so the screen that opened the
        // page can tell it from a plain close.
        assertEquals(10022, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    @Test
    public void job56_linksToOtherSitesOpenInTheBrowser() {
        WebActivity web = openNews();
        WebView view = webView(web.getWindow().getDecorView());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Both links return true. The same-site link is loaded in place, while the other host is
        // handed to a VIEW intent and the WebView keeps its last URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://portal.example/h5/#/calculator"));
        assertEquals("https://portal.example/h5/#/calculator", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.example.com/ad"));
        assertEquals("https://portal.example/h5/#/calculator", shadowOf(view).getLastLoadedUrl());
        assertEquals("http://www.example.com/ad", started(web).getDataString());
    }

    // A page opened without app data (as the privacy links open it) also gets the token after
    // login; numeric ids in its payload go to the login screen as text.
    @Test
    public void job56_loginLaterFromAPageWithoutAppData() {
        // No token is set and no app data is given, as when the page is opened from the privacy
        // links.
        MyApplication.platformToken = "";
        WebActivity web = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("linkUrl", "https://portal.example/h5/#/PrivacyPolicy"));
        bridge(web).commitSuccessLater("{\"phone\":\"" + MOBILE + "\",\"storeId\":1}");
        Intent login = started(web);
        // The numeric storeId 1 in the payload reaches LoginActivity as the string "1".
        assertEquals("1", login.getStringExtra("storeId"));
        MyApplication.platformToken = storedLogin(MOBILE);
        // The login result is given with no data intent; the page then takes the token from
        // MyApplication, which is set just before.
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, null);
        String js = lastJs(web);
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains(MyApplication.platformToken));
    }

    @Test
    public void job56_closeByPage() {
        WebActivity web = openNews();
        bridge(web).toCloseWebByJs();
        assertTrue(web.isFinishing());
    }

    @Test
    public void job56_loginErrorAndLoginLaterHandTheNewTokenBack() {
        storedLogin(MOBILE);
        WebActivity web = openNews();
        JsToAndroid page = bridge(web);

        // loginInfoError clears the static token before it opens login.
        page.loginInfoError();
        assertEquals("", MyApplication.platformToken);
        assertEquals(LoginActivity.class.getName(), started(web).getComponent().getClassName());

        page.commitSuccessLater("{\"phone\":\"" + MOBILE + "\",\"sourceMethod\":\"16\",\"storeId\":\"1\",\"userId\":\"501\",\"source\":\"04\"}");
        LoginActivity login = next(web, LoginActivity.class);
        // commitSuccessLater gives the login screen flag "10" and fills in the phone from the
        // payload.
        assertEquals("10", login.getIntent().getStringExtra("flag"));
        assertEquals(MOBILE, ((TextView) login.findViewById(R.id.et_phonenum)).getText().toString());
        click(login, R.id.tv_get_code);
        type(login, R.id.et_input_login, ApiStub.smsCode(MOBILE));
        click(login, R.id.ll_select);
        click(login, R.id.bt_login);
        assertTrue(MyApplication.platformToken.length() > 0);
        // The reply to the page is sent only when the login result comes back, not at login
        // itself.
        returnTo(web, login);
        String js = lastJs(web);
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains(MyApplication.platformToken) && js.contains(MOBILE));
    }

    @Test
    public void job57_pickLocationFromTheMap() {
        MyApplication.myLocationLatLng = null; // no fix yet: the map starts on its default point
        WebActivity web = openNews();
        bridge(web).toSelectLocation();
        MapLocationSelectActivity map = next(web, MapLocationSelectActivity.class);
        RecyclerView list = map.findViewById(R.id.rv_address_list);
        layout(list);
        assertTrue(list.getAdapter().getItemCount() > 1);
        clickRow(list, 1);
        // The title of the tapped row is read so the reply can be checked for the same address.
        String picked = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString();
        click(map, R.id.tv_right);
        // The map screen finishes with result code 10087, which the page screen expects.
        assertEquals(10087, shadowOf(map).getResultCode());
        returnTo(web, map);
        String js = lastJs(web);
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains("\"type\":\"location\"") && js.contains(picked));
    }

    @Test
    public void job58_pickMyCar() {
        storedLogin(MOBILE);
        WebActivity web = openNews();
        bridge(web).toSelectMyCar();
        MyCarListActivity cars = next(web, MyCarListActivity.class);
        wait(1500); // the list's auto refresh
        clickRow(cars.findViewById(R.id.rv_list), 0);
        // Tapping a car finishes the list with result code 10011; the plate and VIN come from
        // ApiStub's first car.
        assertEquals(10011, shadowOf(cars).getResultCode());
        returnTo(web, cars);
        String js = lastJs(web);
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains("浙A12345") && js.contains("LGXC16DF5M0012345"));
    }

    @Test
    public void job59_uploadPicturesAndIdCard() throws Exception {
        storedLogin(MOBILE);
        WebActivity web = openNews();
        JsToAndroid page = bridge(web);

        page.toSelectImages(2);
        pickImages(web, "a.jpg", "b.jpg");
        String js = lastJs(web);
        assertTrue(js, js.startsWith("receiverAppData(") && js.contains("\"type\":\"1\""));
        // The split count counts uploaded paths: two occurrences of "/files/" split the string
        // into three pieces, and 3 - 1 = 2.
        assertEquals(2, js.split("/files/").length - 1);

        Thread.sleep(900); // the picker ignores a second open within 0.8 s (wall clock)
        // toScanPic "1" sends the picture for recognition with type "1" and answers through
        // shenfenzheng(...).
        page.toScanPic("1");
        pickImages(web, "card.jpg");
        js = lastJs(web);
        assertTrue(js, js.startsWith("shenfenzheng(") && js.contains("\"number\""));
        assertEquals("1", ApiStub.lastRequest("/app/service/insurance/recognition").get("type"));

        Thread.sleep(900);
        page.toScanPic("3");
        pickImages(web, "licence.jpg");
        js = lastJs(web);
        // Type "3" answers through displayData(...) and includes a plateNumber field.
        assertTrue(js, js.startsWith("displayData(") && js.contains("plateNumber"));

        // an unreadable picture: the stand-in refuses it and the app says so
        Thread.sleep(900);
        page.toScanPic("1");
        pickImages(web, "empty.jpg");
        // A zero-byte file is refused by ApiStub, and the toast shows that refusal.
        assertEquals("图片数据无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job60_currentLocationToThePage() {
        WebActivity web = openNews();
        bridge(web).toGetLocation();
        // The first permission requested is the fine-location one, requested by toGetLocation
        // before any location is read.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        // the user allows it, and the platform has a fix
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) web.getSystemService(Context.LOCATION_SERVICE);
        // The fix is stored as the passive provider's last known location before the callback
        // runs, so it is there when the app reads it.
        shadowOf(lm).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        // Request code 100 and a granted result are passed by hand, standing in for the system
        // dialog's answer.
        web.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        String js = lastJs(web);
        assertTrue(js, js.startsWith("locationInfo(") && js.contains("30.2741") && js.contains("120.1551"));
    }

    @Test
    public void job61_shareArticleToWeChat() throws Exception {
        storedLogin(MOBILE);
        WebActivity web = openNews();
        File cover = new File(web.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A real 60x40 PNG is written, so the cover can be decoded when the share loads it
            // from that path.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bridge(web).shareInformation("{\"informationTitle\":\"汉深度评测\",\"informationText\":\"续航与操控\",\"coverUrl\":\"" + cover.getPath() + "\"}");
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // moments without WeChat installed: counted, then refused
        popup.getContentView().findViewById(R.id.open_friends_circle).performClick();
        settle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Tapping moments records a count with pageId 5001, type "3" and shareLevel "2" even
        // though the share itself is refused.
        Map<String, String> count = ApiStub.lastRequest("/app/data/count");
        assertEquals("5001", count.get("pageId"));
        assertEquals("3", count.get("type"));
        assertEquals("2", count.get("shareLevel"));

        popup.getContentView().findViewById(R.id.open_friends).performClick();
        settle();
        // Tapping the friends share records shareLevel "1" and then starts WeChat.
        assertEquals("1", ApiStub.lastRequest("/app/data/count").get("shareLevel"));
        Intent wx = weChatRequest();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        String url = String.valueOf(wx.getExtras().get("_wxwebpageobject_webpageUrl"));
        // The shared link must carry informationId, share=true, sourceType=1 and a flag parameter.
        assertTrue(url, url.startsWith("https://share.example/h5/#/InformationDetails?") && url.contains("informationId=5001")
                && url.contains("share=true") && url.contains("sourceType=1") && url.contains("&flag="));
        // Scene 0 in the request extras is the friends target, not moments.
        assertEquals(0, wx.getExtras().getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    /** Waits for the cover to load and the share to be handed to WeChat. */
    private static Intent weChatRequest() throws InterruptedException {
        // At most 400 rounds. Each one runs queued work with wait(10) and also lets 10 ms of real
        // time pass, since the cover loads before anything is started.
        for (int i = 0; i < 400; i++) {
            wait(10);
            Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (wx != null) return wx;
            Thread.sleep(10);
        }
        // Reaching the end of the loop means no activity was started for WeChat within the bounded
        // wait.
        throw new AssertionError("nothing handed to WeChat");
    }
}
