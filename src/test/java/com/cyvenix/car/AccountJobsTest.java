/*
 * Each test starts the app under Robolectric and drives its screens through the AppTest helpers
 * for typing, clicking, waiting and settling. It then checks three things: what the screens show
 * or toast, the requests and data ApiStub recorded, and the values kept in the app's preferences.
 * ApiStub issues the SMS codes, so tests read the real code from it or pick one that cannot match.
 * Tests that need a login either begin with storedLogin for a mobile or log in through the 我的 tab.
 * Screens started by another screen are picked up with next or started and checked by class and
 * extras.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvenix.car.ui.activity.AttchMobileActivity;
import com.cyvenix.car.ui.activity.BindMobileActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.UnRegisterActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.ui.activity.me.SetMeActivity;
import com.cyvenix.car.ui.activity.me.UserAddressActivity;
import com.cyvenix.car.ui.fragment.FourFragment;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.wxapi.WXEntryActivity;
import com.cyvenix.stub.ApiStub;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 39–43 and 53–55: login by SMS and WeChat, the 我的 tab, address, logout, account deletion. */
public class AccountJobsTest extends AppTest {

    /**
     * This account already exists in ApiStub's data, and the tests rely on it having a profile
     * name, an address, a car, open orders and a WeChat openId linked to it.
     */
    private static final String SEEDED = "13800138000";

    // ------------------------------------------------------------------ job 39

    @Test
    public void smsLoginOfNewAccountFromMeTabOpensServiceReservation() {
        // The mobile used here is unregistered, so logging in creates the account and takes the
        // new-account path.
        LoginActivity login = loginFromMeTab();
        type(login, R.id.et_phonenum, "13900001111");
        click(login, R.id.tv_get_code);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // During the countdown the button shows its seconds and ignores taps. Sixty seconds later
        // it is usable again, with a label that differs from the one asserted before any code is
        // sent in the refusal test.
        wait(1000);
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("秒重发"));
        assertFalse(getCode.isClickable());
        wait(60000);
        assertEquals("发送验证码", getCode.getText().toString());

        type(login, R.id.et_input_login, ApiStub.smsCode("13900001111"));
        // ll_select is the agreement row, and login is refused without it, as the next test shows.
        click(login, R.id.ll_select);
        click(login, R.id.bt_login);

        // The login request must name source 06. After it, the account exists, and the mobile, a
        // token and the new customerId are stored as preferences.
        assertEquals("06", ApiStub.lastRequest("/login/smsTokenCustomerLogin").get("customerSourceWay"));
        assertNotNull(ApiStub.profile("13900001111"));
        assertEquals("13900001111", pref("mobile"));
        assertFalse(pref("token").isEmpty());
        assertEquals(ApiStub.profile("13900001111").get("customerId").getAsString(), pref("userId"));
        // A new account continues to the service reservation web page, and the login screen
        // closes.
        Intent web = started(login);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("linkUrl"), web.getStringExtra("linkUrl").endsWith("#/serviceReservation"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginRefusesBadInputAndWrongCode() {
        LoginActivity login = loginFromMeTab();
        // Ten digits are rejected on the device, so no send request is recorded and the countdown
        // never starts.
        type(login, R.id.et_phonenum, "1380013800");
        click(login, R.id.tv_get_code);
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(ApiStub.lastRequest("/system/sms/sendValidCode"));
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_get_code)).getText().toString());

        type(login, R.id.et_phonenum, SEEDED);
        // The checks run in this order: agreement first, then the code, both before any login
        // request is sent.
        click(login, R.id.bt_login);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.ll_select);
        click(login, R.id.bt_login);
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(ApiStub.lastRequest("/login/smsTokenCustomerLogin"));

        click(login, R.id.tv_get_code);
        // This value is chosen so it can never equal the issued code.
        type(login, R.id.et_input_login, "000000".equals(ApiStub.smsCode(SEEDED)) ? "111111" : "000000");
        click(login, R.id.bt_login);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("token"));
        assertFalse(login.isFinishing());

        // an existing account logs in and returns, without the new-account service form
        type(login, R.id.et_input_login, resend(login, SEEDED));
        click(login, R.id.bt_login);
        assertFalse(pref("token").isEmpty());
        assertEquals("张先生", pref("userName"));
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ job 40

    @Test
    public void weChatLoginOfKnownOpenIdLogsIn() {
        LoginActivity login = loginFromMeTab();
        View wx = login.findViewById(R.id.iv_wx_login);
        // The WeChat button must be reachable: after a request to scroll all of it on screen, it
        // has to be wholly shown.
        wx.requestRectangleOnScreen(new Rect(0, 0, wx.getWidth(), wx.getHeight()), true);
        assertTrue(shownWhole(wx));
        // This openId is linked to SEEDED, so the answer logs straight into that account.
        weChatAnswers(login, "o6_demo_openid", "wx-code-1");

        // The code that WXEntryActivity forwarded as accessToken is sent under that name, with
        // type 1.
        assertEquals("1", ApiStub.lastRequest("/login/weChatTokenLogin").get("type"));
        assertEquals("wx-code-1", ApiStub.lastRequest("/login/weChatTokenLogin").get("accessToken"));
        assertFalse(pref("token").isEmpty());
        assertEquals(SEEDED, pref("mobile"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginOfNewOpenIdBindsAMobile() {
        LoginActivity login = loginFromMeTab();
        weChatAnswers(login, "o6_new_openid", "wx-code-2");
        // An unknown openId gets no token and is sent on to bind a mobile first.
        assertEquals("", pref("token"));

        BindMobileActivity bind = next(login, BindMobileActivity.class);
        type(bind, R.id.et_phonenum, "13900003333");
        click(bind, R.id.tv_get_code);
        type(bind, R.id.et_input_login, ApiStub.smsCode("13900003333"));
        click(bind, R.id.bt_login);

        // Binding writes the openId and, as wxUnionId, the code from the answer onto the new
        // customer row. It then logs in and returns to the main screen, closing both the bind and
        // login screens.
        assertEquals("o6_new_openid", customer("13900003333").get("wxOpenId").getAsString());
        assertEquals("wx-code-2", customer("13900003333").get("wxUnionId").getAsString());
        assertEquals("13900003333", pref("mobile"));
        assertFalse(pref("token").isEmpty());
        next(bind, MainActivity.class);
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
    }

    // ------------------------------------------------------------------ job 41

    @Test
    public void meTabShowsProfileCountsCarAndServicesBanner() {
        storedLogin(SEEDED);
        MainActivity main = startApp();
        FourFragment me = meTab(main);
        View root = me.requireView();
        JsonObject profile = ApiStub.profile(SEEDED);

        assertEquals("张先生", text(root, R.id.tv_name_edit));
        // Every count shown must come from the matching profile field, and the seeded account's
        // order count is 2.
        assertEquals(profile.get("earnestMoneyCount").getAsString(), text(root, R.id.tv_order_num));
        assertEquals(profile.get("collectCount").getAsString(), text(root, R.id.tv_collect_num));
        assertEquals(profile.get("voucherCustomerCount").getAsString(), text(root, R.id.tv_quan_num));
        assertEquals("2", text(root, R.id.tv_order_num));
        // The car card is matched by its plate prefix among all the card's texts.
        String card = texts(root.findViewById(R.id.spain_card_info));
        assertTrue(card, card.contains("浙A"));

        Banner banner = root.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Stopping autoplay keeps the page from moving between setCurrentItem and the click.
        banner.stop();
        banner.setCurrentItem(1, false);                        // the first service (the loop puts a copy in front)
        // Laying out the banner creates the page holders, so the current page's view can be found.
        layout(banner);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The holder at the pager's current item is the page actually showing.
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        settle();
        Intent process = started(main);
        assertEquals(ProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("7001", process.getStringExtra("foreignId"));
    }

    // ------------------------------------------------------------------ job 42

    @Test
    public void avatarPickedIsUploadedSavedAndShown() throws Exception {
        storedLogin(SEEDED);
        MainActivity main = startApp();
        FourFragment me = meTab(main);
        // Tapping the avatar asks for permissions, the camera among them, before any picker opens.
        click(me.requireView(), R.id.iv_photo);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains("android.permission.CAMERA"));
        // The permissions are granted in the shadow, and the grant result is then delivered to the
        // activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        settle();

        // The picker is a PictureSelector screen started for a result.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName(), picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // A small file in the cache is enough for the upload, and its bytes are not examined here.
        File photo = new File(main.getCacheDir(), "avatar_small.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        // The original, cropped and compressed paths all name the same file, so whichever one the
        // app uploads exists.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        settle();

        // The uploaded file's URL ends up both in the profile's headPortait field and in the
        // imageUrl preference.
        String url = ApiStub.profile(SEEDED).get("headPortait").getAsString();
        assertTrue(url, url.matches("https://api\\.autoservice\\.example/files/\\d+\\.jpg"));
        assertEquals(url, pref("imageUrl"));
    }

    // ------------------------------------------------------------------ job 43

    @Test
    public void nicknameRenameRefusesShortNameAndSavesGoodOne() {
        storedLogin(SEEDED);
        MainActivity main = startApp();
        FourFragment me = meTab(main);
        click(me.requireView(), R.id.tv_name_edit);

        // shownDialog finds the open dialog that holds et_edit. A one-character name is refused,
        // the dialog stays open, and nothing is sent.
        View rename = shownDialog(main, R.id.et_edit);
        assertEquals("张先生", ((EditText) rename.findViewById(R.id.et_edit)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_edit)).setText("张");
        click(rename, R.id.tv_sure);
        assertEquals("请输入2-16位字符", ShadowToast.getTextOfLatestToast());
        assertNotNull(shownDialog(main, R.id.et_edit));
        assertNull(ApiStub.lastRequest("/app/system/customer/editCustomerInfo"));

        ((EditText) rename.findViewById(R.id.et_edit)).setText("小张同学");
        // A valid name is saved to the profile and shown on the tab without reopening it.
        click(rename, R.id.tv_sure);
        assertEquals("小张同学", ApiStub.profile(SEEDED).get("customerName").getAsString());
        assertEquals("小张同学", text(me.requireView(), R.id.tv_name_edit));
    }

    // ------------------------------------------------------------------ job 53

    @Test
    public void addressIsPickedSavedAndShownInSettings() {
        storedLogin(SEEDED);
        SetMeActivity setMe = settings(startApp());
        // Row 0 of the settings list is the address.
        clickRow(setMe.findViewById(R.id.rv_recyclerView), 0);
        UserAddressActivity address = next(setMe, UserAddressActivity.class);
        assertEquals("浙江省-杭州市-西湖区", text(address.getWindow().getDecorView(), R.id.tv_city));

        click(address, R.id.tv_city);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only the third wheel, the district, is moved. Yet the expected text has province and
        // city reading 北京市, so the wheels do not open on the stored address.
        NumberPicker county = wheels(picker)[2];
        county.setValue(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("北京市-北京市-朝阳区", text(address.getWindow().getDecorView(), R.id.tv_city));
        type(address, R.id.et_edit_name, "李女士");
        type(address, R.id.et_edit_address, "建国路88号");
        // No phone is typed here because the seeded address already supplies one, while the next
        // test shows that a phone is required.
        click(address, R.id.bt_sure);

        JsonObject c = customer(SEEDED);
        assertEquals("李女士", c.get("receiptName").getAsString());
        assertEquals("北京市", c.get("receiptProvince").getAsString());
        assertEquals("朝阳区", c.get("receiptArea").getAsString());
        assertEquals("建国路88号", c.get("receiptAddress").getAsString());
        assertTrue(address.isFinishing());
        // A fresh layout lets the settings list show the saved name and address.
        layout(setMe.findViewById(R.id.rv_recyclerView));
        String shown = texts(setMe);
        assertTrue(shown, shown.contains("李女士") && shown.contains("建国路88号"));
    }

    @Test
    public void addressRefusesMissingFieldsInOrder() {
        storedLogin("13900005555");
        UserAddressActivity address = addressScreen(settings(startApp()));
        // Each tap of save reports only the first missing field, in the order name, phone, region,
        // detail.
        click(address, R.id.bt_sure);
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_edit_name, "王五");
        click(address, R.id.bt_sure);
        assertEquals("请输入收件人电话", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_edit_phone, "13900005555");
        click(address, R.id.bt_sure);
        assertEquals("请选择省、市、区", ShadowToast.getTextOfLatestToast());
        // Accepting the picker without moving any wheel is enough to fill the region.
        click(address, R.id.tv_city);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        click(address, R.id.bt_sure);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertNull(ApiStub.lastRequest("/app/system/customer/editCustomerInfo"));
        assertFalse(address.isFinishing());
    }

    @Test
    public void addressStartedWithoutOneIsPickedAndSaved() {
        storedLogin(SEEDED);
        MainActivity main = startApp();
        // Started with a null address, the screen still saves through the same fields.
        UserAddressActivity.lunchActivity(main, null);
        UserAddressActivity address = next(main, UserAddressActivity.class);
        click(address, R.id.tv_city);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        type(address, R.id.et_edit_name, "李女士");
        type(address, R.id.et_edit_phone, "13900005555");
        type(address, R.id.et_edit_address, "建国路88号");
        click(address, R.id.bt_sure);
        assertEquals("建国路88号", customer(SEEDED).get("receiptAddress").getAsString());
        assertTrue(address.isFinishing());
    }

    // ------------------------------------------------------------------ job 54

    @Test
    public void logoutRevokesTokenUnbindsPushAndShowsLoggedOut() throws Exception {
        String token = storedLogin(SEEDED);
        MainActivity main = startApp();
        SetMeActivity setMe = settings(main);
        // The push prefs hold the bound account before logout and none after it.
        assertEquals(SEEDED, push().getString("account", null));

        click(setMe, R.id.bt_quit);
        // tv_right is the logout dialog's confirm button.
        click(shownDialog(setMe, R.id.tv_right), R.id.tv_right);

        // ApiStub no longer accepts the old token, the push account is unbound, and the stored
        // login is emptied.
        assertFalse(tokenValid(token));
        assertNull(push().getString("account", null));
        assertEquals("", pref("token"));
        assertEquals("", pref("mobile"));
        assertTrue(setMe.isFinishing());
        Intent back = started(setMe);
        assertEquals(0, back.getIntExtra("startIndex", -1));
        // The intent back to the main screen asks for tab 0. It is handed to the running
        // MainActivity by hand, after which the 我的 tab opens login again.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        settle();
        tapTab(main, 3);
        // Tab 3 opening LoginActivity shows the logout took effect in the running app.
        next(main, LoginActivity.class);
    }

    // ------------------------------------------------------------------ job 55

    @Test
    public void deleteAccountWarnsOfOpenOrdersAndDeletesWithCode() throws Exception {
        String token = storedLogin(SEEDED);
        SetMeActivity setMe = settings(startApp());
        click(setMe, R.id.tv_un_regest);
        UnRegisterActivity notice = next(setMe, UnRegisterActivity.class);
        // Continuing before the notice is marked as read (tv_state) is refused with a toast.
        click(notice, R.id.tv_sure);
        assertEquals("请阅读注销告知说明", ShadowToast.getTextOfLatestToast());
        click(notice, R.id.tv_state);
        click(notice, R.id.tv_sure);
        AttchMobileActivity verify = next(notice, AttchMobileActivity.class);
        // The verify screen shows the account's mobile masked.
        assertEquals("138*******0", ((EditText) verify.findViewById(R.id.et_phonenum)).getText().toString());

        click(verify, R.id.tv_get_code);
        type(verify, R.id.et_input_login, ApiStub.smsCode(SEEDED));
        click(verify, R.id.bt_login);
        // An account with open orders gets a warning dialog after the code and is not deleted
        // until the warning is confirmed.
        String warning = texts(shownDialog(verify, R.id.tv_right));
        assertTrue(warning, warning.contains("注销提醒") && warning.contains("未完成的订单"));
        assertEquals("0", customer(SEEDED).get("status").getAsString());

        click(shownDialog(verify, R.id.tv_right), R.id.tv_right);
        // Confirming deletes the profile and revokes the token, and the app clears its login and
        // starts the main screen on tab 0.
        assertNull(ApiStub.profile(SEEDED));
        assertFalse(tokenValid(token));
        assertEquals("", pref("token"));
        assertEquals(0, next(verify, MainActivity.class).getIntent().getIntExtra("startIndex", -1));
    }

    @Test
    public void deleteAccountNeedsTheRightCodeAndSkipsWarningWithoutOrders() {
        // This mobile has no open orders in ApiStub's data.
        storedLogin("13900007777");
        SetMeActivity setMe = settings(startApp());
        click(setMe, R.id.tv_un_regest);
        UnRegisterActivity notice = next(setMe, UnRegisterActivity.class);
        click(notice, R.id.tv_state);
        click(notice, R.id.tv_sure);
        AttchMobileActivity verify = next(notice, AttchMobileActivity.class);

        click(verify, R.id.tv_get_code);
        String code = ApiStub.smsCode("13900007777");
        // With a code that cannot match the issued one, no dialog appears, the error toast shows,
        // and the account is kept.
        type(verify, R.id.et_input_login, code.equals("123456") ? "654321" : "123456");
        click(verify, R.id.bt_login);
        assertNull(shownDialog(verify, R.id.tv_right));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNotNull(ApiStub.profile("13900007777"));
        assertFalse(verify.isFinishing());

        // The right code deletes the account at once, with no warning dialog.
        type(verify, R.id.et_input_login, code);
        click(verify, R.id.bt_login);
        assertNull(ApiStub.profile("13900007777"));
        assertTrue(verify.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a bottom tab of the main screen. */
    private static void tapTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(index).performClick();
        settle();
    }

    /** Logged out, 我的 opens the login screen. */
    private static LoginActivity loginFromMeTab() {
        MainActivity main = startApp();
        tapTab(main, 3);
        return next(main, LoginActivity.class);
    }

    /**
     * Tab 3 is 我的, and with a stored login it shows FourFragment rather than the login screen.
     */
    private static FourFragment meTab(MainActivity main) {
        tapTab(main, 3);
        return fragment(main, FourFragment.class);
    }

    private static SetMeActivity settings(MainActivity main) {
        // iv_set on the 我的 tab opens settings.
        click(meTab(main).requireView(), R.id.iv_set);
        return next(main, SetMeActivity.class);
    }

    private static UserAddressActivity addressScreen(SetMeActivity setMe) {
        clickRow(setMe.findViewById(R.id.rv_recyclerView), 0);
        return next(setMe, UserAddressActivity.class);
    }

    /** WeChat's login answer as WeChat hands it to the app's WXEntryActivity, then on to the login screen below. */
    private static void weChatAnswers(LoginActivity login, String openId, String code) {
        // errCode 0 is the success code that WXEntryActivity checks for, and openId and code are
        // the values it forwards.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.openId = openId;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdk = 0x28000000;
        // The response bundle travels with sender extras, and the checksum is computed from the
        // same content, version and package values that are put in the intent.
        Intent answer = new Intent().putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        // WXEntryActivity must answer by starting LoginActivity and finishing. The started intent
        // is then handed to the waiting login screen's onNewIntent by hand.
        WXEntryActivity entry = launch(WXEntryActivity.class, answer);
        Intent back = started(entry);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(login, back);
        settle();
    }

    /** Asks for a new code once the 60 s countdown allows it. */
    private static String resend(LoginActivity login, String mobile) {
        wait(60000);
        click(login, R.id.tv_get_code);
        return ApiStub.smsCode(mobile);
    }

    private static NumberPicker[] wheels(AlertDialog d) {
        ArrayList<NumberPicker> found = new ArrayList<>();
        // Wheels come back in depth-first layout order, so index 2 is the third wheel shown.
        collectWheels(d.getWindow().getDecorView(), found);
        return found.toArray(new NumberPicker[0]);
    }

    /**
     * The walk recurses into every ViewGroup. A NumberPicker is taken whole, and its own children
     * are not searched.
     */
    private static void collectWheels(View v, ArrayList<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        // A missing key reads as "", which is the value the logged-out assertions compare against.
        return (String) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), key, "");
    }

    private static android.content.SharedPreferences push() {
        // The push binding is read from the push prefs file under the key account.
        return RuntimeEnvironment.getApplication().getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
    }

    /** The stand-in's customer row for a mobile (deleted ones included). */
    private static JsonObject customer(String mobile) {
        // The search matches customerIphone and fails the test when no row has that mobile.
        for (com.google.gson.JsonElement e : ApiStub.data().getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (mobile.equals(c.get("customerIphone").getAsString())) return c;
        }
        throw new AssertionError("no customer " + mobile);
    }

    /** Whether the stand-in still takes a token (its refreshToken answer). */
    private static boolean tokenValid(String token) throws Exception {
        // An empty body is posted with the token header, and the token counts as valid only when
        // the answer contains "data":true.
        Request r = new Request.Builder().url("https://api.autoservice.example/api/cloud/login/refreshToken")
                .header("token", token).post(RequestBody.create(null, new byte[0])).build();
        try (okhttp3.Response res = OkHttpUtils.getInstance().getOkHttpClient().newCall(r).execute()) {
            return res.body().string().contains("\"data\":true");
        }
    }
}
