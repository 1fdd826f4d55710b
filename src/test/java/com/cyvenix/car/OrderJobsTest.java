/*
 * Runs the deposit-order flows of jobs 31 and 32 under Robolectric: creating an order from a used
 * car, a car type or an H5 page, paying it through the WeChat SDK, and listing, paying again and
 * cancelling orders under 我的. installWeChat makes the SDK see WeChat as installed, toWeChat reads
 * the intent the SDK starts, and weChatAnswers feeds a PayResp to WXPayEntryActivity, so a payment
 * plays end to end without the real app. Orders are read back from ApiStub's earnestOrders table
 * through orders and lastOrder, and server-side payment is set with ApiStub.markPaid. Success
 * therefore depends on the server's record, not only on WeChat's answer.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.me.OrderInfoActivity;
import com.cyvenix.car.ui.activity.me.OrderListActivity;
import com.cyvenix.car.ui.activity.pay.OrderCreateActivity;
import com.cyvenix.car.ui.activity.pay.OrderPayResultActivity;
import com.cyvenix.car.ui.activity.pay.SelectPayTypeActivity;
import com.cyvenix.car.ui.activity.select.AdviserListActivity;
import com.cyvenix.car.ui.activity.select.AllSaleCarsListActivity;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.wxapi.WXPayEntryActivity;
import com.cyvenix.stub.ApiStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 31 and 32: earnest-money (deposit) orders, WeChat pay, my deposit orders. */
public class OrderJobsTest extends AppTest {

    private static final String MOBILE = "13800138000";

    @Test
    public void job31_usedCarDepositOrderPaidWithWeChat() throws Exception {
        storedLogin(MOBILE);
        // WeChat is installed before startApp so the SDK finds it when the pay button is tapped.
        installWeChat();
        MainActivity main = startApp();
        click(main, R.id.iv_two);
        AllSaleCarsListActivity cars = next(main, AllSaleCarsListActivity.class);
        wait(1000);                                             // its list loads through autoRefresh
        clickRow(cars.findViewById(R.id.recyclerView), 1);      // row 0's dealer takes no deposits
        CarTypeInfoActivity car = next(cars, CarTypeInfoActivity.class);

        click(car, R.id.ff_compare_car);                       // 意向金支付
        OrderCreateActivity create = next(car, OrderCreateActivity.class);
        // The used car's deposit is 2000元; submitting must record a type "1", status "0" order
        // with the picked adviser and the referrer's name and mobile.
        assertTrue(texts(create), texts(create).contains("2000元"));
        String adviser = pickAdviser(create);
        type(create, R.id.et_per_name, "李四");
        type(create, R.id.et_per_mobile, "13900001111");
        click(create, R.id.bt_commit);

        JsonObject order = lastOrder();
        assertEquals("1", str(order, "orderType"));
        assertEquals("0", str(order, "status"));
        assertEquals(adviser, str(order, "salesConsultant"));
        assertEquals("李四", str(order, "referrer"));
        assertEquals("13900001111", str(order, "referrerMobile"));
        SelectPayTypeActivity pay = next(create, SelectPayTypeActivity.class);
        assertTrue(texts(pay).contains("￥2000"));

        click(pay, R.id.bt_commit);                            // 微信支付 → appPay → the SDK
        // The intent's extras rebuild the PayReq the SDK sent; its prepayId and the appPay
        // request's orderId must belong to this order.
        PayReq req = new PayReq();
        req.fromBundle(toWeChat().getExtras());
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId, req.prepayId.startsWith("wx"));
        assertEquals(str(order, "orderId"), ApiStub.lastRequest("/app/system/weChatPay/appPay").get("orderId"));

        // The server marks the order paid before WeChat answers OK; the app then queries findWxPay
        // by the order number and shows success with the amount.
        assertTrue(ApiStub.markPaid(str(order, "orderNumber")));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(str(order, "orderNumber"), ApiStub.lastRequest("/app/system/weChatPay/findWxPay").get("out_trade_no"));
        OrderPayResultActivity result = next(pay, OrderPayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("支付成功!"));
        assertTrue(texts(result).contains("支付金额￥2000"));

        click(result, R.id.tv_left);                           // 查看订单
        OrderListActivity orders = next(result, OrderListActivity.class);
        wait(1000);
        // 查看订单 opens the order list, where the paid order must read 已支付.
        assertTrue(texts(orders), texts(orders).contains("已支付"));
    }

    @Test
    public void job31_fromH5InsurancePage() throws Exception {
        storedLogin(MOBILE);
        MainActivity main = startApp();
        clickRow(main.findViewById(R.id.rv_grid_icon), 3);     // 保险板块
        WebActivity web = next(main, WebActivity.class);
        // The page's JavaScript bridge is taken from the WebView under the name "android" and
        // called as the H5 page would call it.
        JsToAndroid page = (JsToAndroid) shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("android");
        page.toStartAppPage("1", "{\"storeId\":\"1\",\"storeName\":\"杭州比亚迪文三路店\",\"carPinId\":\"1\","
                + "\"carSeriesId\":\"101\",\"carModelId\":\"1001\",\"carModelName\":\"汉 2026款 标准版\","
                + "\"carPrice\":\"20.98\",\"carYiXiangJin\":\"5000\"}");
        settle();

        OrderCreateActivity create = next(web, OrderCreateActivity.class);
        // The JSON's deposit of 5000 shows as 5000元, and the order is saved with type "0" and
        // model id 1001.
        assertTrue(texts(create), texts(create).contains("5000元"));
        pickAdviser(create);
        click(create, R.id.bt_commit);
        JsonObject order = lastOrder();
        assertEquals("0", str(order, "orderType"));
        assertEquals("1001", str(order, "modelId"));
        SelectPayTypeActivity pay = next(create, SelectPayTypeActivity.class);
        assertTrue(texts(pay).contains("￥5000"));
    }

    @Test
    public void job31_storeCheckAdviserAndUnpaidAnswers() throws Exception {
        storedLogin(MOBILE);
        installWeChat();
        MainActivity main = startApp();
        clickRow(main.findViewById(R.id.rv_hot_sale), 0);
        CarSeriesInfoActivity series = next(main, CarSeriesInfoActivity.class);
        clickRow(series.findViewById(R.id.rv_car_type), 0);
        CarTypeInfoActivity car = next(series, CarTypeInfoActivity.class);
        RecyclerView dealers = car.findViewById(R.id.rv_recyclerView);

        // A dealer without deposit payment only toasts and starts no activity.
        clickChild(dealers, row(dealers, "南京新能源体验中心"), R.id.tv_pay);   // not open for deposits
        assertEquals("该经销商暂未开通意向金支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(car).getNextStartedActivity());

        clickChild(dealers, row(dealers, "杭州比亚迪文三路店"), R.id.tv_pay);
        OrderCreateActivity create = next(car, OrderCreateActivity.class);
        // Without an adviser, the submit toasts 销售未填写 and the order count stays the same.
        int before = orders().size();
        click(create, R.id.bt_commit);                          // no adviser picked
        assertEquals("销售未填写", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());
        pickAdviser(create);
        click(create, R.id.bt_commit);
        SelectPayTypeActivity pay = next(create, SelectPayTypeActivity.class);

        click(pay, R.id.bt_commit);
        // toWeChat is called here to drain the intents started up to the hand-off; its result is
        // not needed.
        toWeChat();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);                 // WeChat says paid, the server does not
        // With the server not marked paid, the result page must report 操作失败 despite WeChat's OK.
        OrderPayResultActivity result = next(pay, OrderPayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("操作失败"));
        assertFalse(texts(result).contains("支付成功"));
        click(result, R.id.tv_left);                            // 重新付款
        OrderInfoActivity info = next(result, OrderInfoActivity.class);
        click(info, R.id.tv_sure);                              // 去付款
        pay = next(info, SelectPayTypeActivity.class);
        click(pay, R.id.bt_commit);
        toWeChat();
        // A cancelled payment also ends in 操作失败, and the order stays unpaid with status "0".
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        result = next(pay, OrderPayResultActivity.class);
        assertTrue(texts(result).contains("操作失败"));
        assertEquals("0", str(lastOrder(), "status"));
    }

    @Test
    public void job31_loggedOutSubmitGoesToLogin() {
        // With no stored login, submitting opens LoginActivity with sourceMethod "16" and adds no
        // order.
        MainActivity main = startApp();
        click(main, R.id.iv_two);
        AllSaleCarsListActivity cars = next(main, AllSaleCarsListActivity.class);
        wait(1000);
        clickRow(cars.findViewById(R.id.recyclerView), 1);
        CarTypeInfoActivity car = next(cars, CarTypeInfoActivity.class);
        click(car, R.id.ff_compare_car);
        OrderCreateActivity create = next(car, OrderCreateActivity.class);
        int before = orders().size();
        click(create, R.id.bt_commit);
        Intent login = started(create);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("16", login.getStringExtra("sourceMethod"));
        assertEquals(before, orders().size());
    }

    @Test
    public void job32_myDepositOrders() {
        storedLogin(MOBILE);
        // A copy of the first order becomes a third, unpaid order 8803; the list must then show
        // three rows, with it first reading 待支付.
        JsonObject unpaid = orders().get(0).getAsJsonObject().deepCopy();
        unpaid.addProperty("orderId", "8803");
        unpaid.addProperty("orderNumber", "EM20261210100000003");
        unpaid.addProperty("status", "0");
        unpaid.addProperty("createTime", "2026-12-10 10:00:00");
        orders().add(unpaid);
        OrderListActivity list = depositOrders();
        RecyclerView rows = list.findViewById(R.id.rv_recyclerView);
        layout(rows);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(texts(rows), rowText(rows, 0).contains("待支付"));

        clickRow(rows, 0);
        OrderInfoActivity info = next(list, OrderInfoActivity.class);
        assertTrue(texts(info), texts(info).contains("8803"));
        click(info, R.id.tv_sure);                              // 去付款
        SelectPayTypeActivity pay = next(info, SelectPayTypeActivity.class);
        assertTrue(texts(pay).contains("￥5000"));

        unpaid.remove("orderType");                             // reloaded rows: no type, an unknown type
        orders().get(1).getAsJsonObject().addProperty("orderType", "5");
        // Cancelling must set the order's status to "2" in ApiStub, hide the pay button and reload
        // the list, whose row 0 then reads 已取消 and whose rows show no car-type label.
        click(info, R.id.tv_quit);                              // 取消
        wait(1000);
        assertEquals("2", str(unpaid, "status"));
        assertEquals(View.GONE, info.findViewById(R.id.tv_sure).getVisibility());
        layout(rows);
        assertTrue(texts(rows), rowText(rows, 0).contains("已取消"));
        for (int i = 0; i < 2; i++) assertFalse(rowText(rows, i), rowText(rows, i).matches(".*(新车|二手车|特价车).*"));

        // A pay request that fails leaves the pay button ready for another.
        offline(() -> click(pay, R.id.bt_commit));
        click(pay, R.id.bt_commit);
        assertNotNull(ApiStub.lastRequest("/app/system/weChatPay/appPay"));
    }

    @Test
    public void job32_failedPageIsAskedForAgain() {
        storedLogin(MOBILE);
        // Eight copies, orderIds 8810 to 8817, let the first page fill its 10 rows.
        for (int i = 0; i < 8; i++) {
            JsonObject more = orders().get(0).getAsJsonObject().deepCopy();
            more.addProperty("orderId", "881" + i);
            orders().add(more);
        }
        OrderListActivity list = depositOrders();
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.rv_recyclerView)).getAdapter().getItemCount());
        offline(() -> pullUp(list.findViewById(R.id.smartLayout)));
        pullUp(list.findViewById(R.id.smartLayout));
        // After the offline pull-up fails, the retry must ask for pageNo 2 again.
        assertEquals("2", ApiStub.lastRequest("/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListPage").get("pageNo"));
    }

    // ---- helpers

    /** From the start, 我的 → 意向金: the deposit order list, loaded. */
    private static OrderListActivity depositOrders() {
        MainActivity main = startApp();
        ((ViewGroup) main.findViewById(R.id.jptabBar)).getChildAt(3).performClick();   // 我的
        settle();
        // Item 10 of the 我的 service grid is 意向金; the wait afterwards lets the list's first page
        // load.
        clickRow(main.findViewById(R.id.rv_service_item), 10);                          // 意向金
        OrderListActivity list = next(main, OrderListActivity.class);
        wait(1000);
        return list;
    }

    /** Taps the 销售 row, picks the first adviser and hands the choice back; returns the name. */
    private static String pickAdviser(OrderCreateActivity create) {
        // Row 1 of the order form is 销售; the first adviser row is picked.
        clickRow(create.findViewById(R.id.rv_order), 1);
        AdviserListActivity advisers = next(create, AdviserListActivity.class);
        wait(1000);
        RecyclerView rows = advisers.findViewById(R.id.rv_list);
        layout(rows);
        // The adviser's name is the row text before the first " | " separator.
        String name = texts(rows.findViewHolderForAdapterPosition(0).itemView).split(" \\| ")[0];
        clickRow(rows, 0);
        assertTrue(advisers.isFinishing());
        // Robolectric does not deliver the finished activity's result by itself, so receiveResult
        // passes it back to the form, which must then show the picked name.
        shadowOf(create).receiveResult(advisers.getIntent(), shadowOf(advisers).getResultCode(), shadowOf(advisers).getResultIntent());
        settle();
        assertTrue(texts(create), texts(create).contains(name));
        return name;
    }

    /** WeChat, as installed on the device: its package and signature, which the SDK checks. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's private WX_APP_SIGNATURE by reflection so the installed package carries
        // the signature the SDK expects, with the pay entry class in its metadata.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The intent the WeChat SDK handed to the WeChat app last. */
    static Intent toWeChat() {
        Intent i;
        // Pops started intents app-wide until one goes to the com.tencent.mm package; earlier
        // intents are consumed, and an empty queue throws.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) return i;
        }
        throw new AssertionError("nothing handed to WeChat");
    }

    /** WeChat answers the payment: its SDK hands the response to the app's WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A fresh WXPayEntryActivity is built and given the response directly, then settle lets
        // the app act on it.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        settle();
    }

    /** The row of a list whose texts contain text. */
    static int row(RecyclerView list, String text) {
        // Scrolls to each position before looking up its holder, since only laid-out positions
        // have one; the first matching row wins.
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            if (texts(list.findViewHolderForAdapterPosition(i).itemView).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    private static String rowText(RecyclerView list, int i) {
        // No scrolling here, so position i must already be laid out.
        layout(list);
        return texts(list.findViewHolderForAdapterPosition(i).itemView);
    }


    private static JsonArray orders() {
        // The live earnestOrders array in ApiStub; additions and edits change what the app reads
        // next.
        return ApiStub.data().getAsJsonArray("earnestOrders");
    }

    private static JsonObject lastOrder() {
        // The last array entry, taken as the order the submit just created.
        return orders().get(orders().size() - 1).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        // Unlike MeJobsTest's str, a missing or JSON-null key gives null, so comparing it with an
        // expected string fails.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
