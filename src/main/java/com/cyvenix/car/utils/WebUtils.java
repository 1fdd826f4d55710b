/*
 * Opens in-app H5 pages. Each public method picks a page URL, builds or reuses a JsNeedBean
 * payload and passes both to WebActivity.lunchActivity. Before each launch, initCommonData stamps
 * the bean with type "init" and with the token, phone and name held in static MyApplication fields
 * at that moment. Methods that need a signed-in user call checkLogin first. An empty platformToken
 * sends the user to LoginActivity, and the page is not opened. serviceForm checks the token itself
 * so that it can pass product details to the login screen.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.utils.mvc.StringUrl;
import com.tencent.mm.opensdk.utils.Log;

public class WebUtils {


    /**
     * The information id travels twice: in the URL query and in the bean's informationId. The bean
     * field is set before initCommonData, so the logged bean already includes it.
     */
    public static void lanchZiXunInfo(Activity activity, String id) {

        JsNeedBean jsNeedBean = new JsNeedBean();
        jsNeedBean.setInformationId(id);
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/InformationDetails?informationId=" + id, "", jsNeedBean);
    }

    /**
     * Same pattern as lanchZiXunInfo, with the id stored as activityId and sent as the activityId
     * query value.
     */
    public static void lanchActInfo(Activity activity, String id) {
        JsNeedBean jsNeedBean = new JsNeedBean();
        jsNeedBean.setActivityId(id);
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/ActivityDetails?activityId=" + id, "", jsNeedBean);
    }


    /**
     * id is stored in the bean's activityId and sent as the id query value, and idFormItem becomes
     * idValue. The parts are joined with plain concatenation, so a null argument appears in the
     * URL as the text "null".
     */
    public static void lanchNodeInfo(Activity activity, String id, String idFormItem, String instanceNodeId) {
        JsNeedBean jsNeedBean = new JsNeedBean();
        jsNeedBean.setActivityId(id);
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/detailsHtmlm?id=" + id + "&idValue=" + idFormItem + "&type=app&instanceNodeId=" + instanceNodeId,
                "", jsNeedBean);
    }


    /**
     *
     * @param activity
     * @param foreignId 业务流程id
     * @param itemId  业务类型itemId
     */
    public static void lanchAddFullInfo(Activity activity, String foreignId, int itemId) {
        // Logged-out users are sent to the login screen and this call ends; nothing here reopens
        // the form after they sign in.
        if (!checkLogin(activity)) {
            return;
        }

        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        // foreignId is joined with a leading ampersand, so the result is a well-formed query only
        // when the URL from StringUrl.getFormItem already carries one.
        WebActivity.lunchActivity(activity, StringUrl.getFormItem(itemId) + "&foreignId=" + foreignId, "", jsNeedBean);
    }


    /**
     * 跳转计算器
     */
    public static void lanchCompauter(Activity activity, JsNeedBean jsNeedBean1) {

        // A null argument gets a fresh bean. A supplied bean is filled in place, so the caller's
        // object also ends up holding the token, phone and name.
        JsNeedBean jsNeedBean = jsNeedBean1;
        if (jsNeedBean1 == null) {
            jsNeedBean = new JsNeedBean();
        }
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/calculator", "", jsNeedBean);
    }


    /**
     * 添加数据比较
     *
     * @param activity
     * @param jsNeedBean1
     */
    public static void addCompareCar(Activity activity, JsNeedBean jsNeedBean1) {

        JsNeedBean jsNeedBean = jsNeedBean1;
        if (jsNeedBean1 == null) {
            jsNeedBean = new JsNeedBean();
        }
        // want is set before initCommonData, which does not touch that field, so "compare" reaches
        // the page.
        jsNeedBean.setWant("compare");
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/brandCar?type=compare", "", jsNeedBean);
    }

    /**
     * 对比车辆
     *
     * @param activity
     */
    public static void compareInfo(Activity activity, JsNeedBean jsNeedBean) {
        // Unlike the other bean-taking methods, this one has no null fallback: the bean must be
        // non-null, or initCommonData throws NullPointerException on its first setter.
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/VehicleComparison", "", jsNeedBean);
    }



    /**
     * Opens a detailsHtmlm page on a separate host with a fixed id, idValue and instanceNodeId,
     * and without a login check.
     */
    public static void test(Activity context) {

        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(context, "http://203.0.113.10:8070/h5/#/detailsHtmlm?id=107&idValue=7&instanceNodeId=801&type=men",
                "", jsNeedBean);

    }


    /**
     * Shorthand for the three-argument formCommit with no caller bean, so a fresh bean is created
     * there.
     */
    public static void formCommit(Activity activity, int id) {
        formCommit(activity, id, null);
    }
    /**
     * 服务表单：未登录时带参数跳转登录页，已登录时打开对应表单
     */
    public static void serviceForm(Activity activity,
                                   String productId, String productName, String price, int serviceType) {
        // Checks the token directly instead of through checkLogin so the product fields can go to
        // LoginActivity in a Bundle: productId under "flag", productName under "sourceMethod",
        // price under "storeId", and serviceType as a String under "serviceType".
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", productId);
            bundle.putString("sourceMethod", productName);
            bundle.putString("storeId", price);
            bundle.putString("serviceType", String.valueOf(serviceType));
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }

        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        // When signed in, only serviceType picks the page; productId, productName and price are
        // not sent.
        WebActivity.lunchActivity(
                activity,
                StringUrl.getFormItem(serviceType),
                "", jsNeedBean);
    }


    /**
     * 提交表单
     *
     * @param activity
     * @param id 表单类型
     */
    public static void formCommit(Activity activity, int id, JsNeedBean jsNeedBean1) {

        if (!checkLogin(activity)) {
            return;
        }

        JsNeedBean jsNeedBean = jsNeedBean1;
        if (jsNeedBean1 == null) {
            jsNeedBean = new JsNeedBean();
        }
        initCommonData(jsNeedBean);

        WebActivity.lunchActivity(
                activity,
                StringUrl.getFormItem(id),
                "", jsNeedBean);
    }


    public static void shouFormInfo(Activity activity, String idDetails,
                                    String idValue, String nodeId
                            ) {


        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        // String.format fills the three %s slots in order with idDetails, idValue and nodeId, and
        // it writes a null argument as "null".
        WebActivity.lunchActivity(
                activity,
                String.format("https://portal.example/h5/#/formItemDetails?type=app&idDetails=%s&idValue=%s&nodeId=%s", idDetails, idValue, nodeId),
                "", jsNeedBean);


    }


    /**
     * 跳转产品列表
     *
     * @param activity
     */
    public static void lunchBXModel(FragmentActivity activity) {
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/productList", "", jsNeedBean);

    }


    /**
     * 查看车参数信息
     *
     * @param activity
     * @param id       id
     * @param isCarModel true 为车型id，false 为车辆档案id
     */
    public static void carCanInfo(Activity activity, String id, boolean isCarModel) {
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        // The id is set after initCommonData, so the logged bean lacks it, but the same object
        // goes to WebActivity and does carry it. true puts the id in carModelId, false puts it in
        // vehicleArchivesId.
        if (isCarModel) {
            jsNeedBean.setCarModelId(id);
        } else {
            jsNeedBean.setVehicleArchivesId(id);
        }
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/parameters", "", jsNeedBean);

    }


    /**
     * 融资租赁
     *
     * @param activity
     */
    public static void rongZiCOmmit(Activity activity,
                                    boolean isCarModel,
                                    String id,
                                    String storeId) {


        JsNeedBean jsNeedBean = new JsNeedBean();
        // With isCarModel true, financeLeaseType is "0" and the id goes in carModelId. Otherwise
        // it is "1" and the id goes in archivesId. storeId is sent in both cases.
        jsNeedBean.setFinanceLeaseType(isCarModel ? "0" : "1");
        if (isCarModel) {
            jsNeedBean.setFinanceLeaseType("0");
            jsNeedBean.setCarModelId(id);
        } else {
            jsNeedBean.setFinanceLeaseType("1");
            jsNeedBean.setArchivesId(id);
        }
        jsNeedBean.setStoreId(storeId);
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/FinanceLease", "", jsNeedBean);
    }


    /**
     * 添加车辆 我的车
     *
     * @param activity
     */
    public static void addMyCar(Activity activity, JsNeedBean jsNeedBean1) {

        if (!checkLogin(activity)) {
            return;
        }

        JsNeedBean jsNeedBean = jsNeedBean1;
        if (jsNeedBean1 == null) {
            jsNeedBean = new JsNeedBean();
        }
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/AddCar?ismodify=1", "", jsNeedBean);

    }


    public static void carPaiCommit(Activity activity) {

        if (!checkLogin(activity)) {
            return;
        }

        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/LicenseConsultation", "", jsNeedBean);

    }

    public static void updateMyCar(Activity activity, String id) {

        if (!checkLogin(activity)) {
            return;
        }

        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        // Same AddCar page as addMyCar, but with ismodify=2 and the car id in the query instead of
        // ismodify=1.
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/AddCar?ismodify=2&carId=" + id, "", jsNeedBean);

    }


    /**
     * 通用查看信息
     *
     * @param activity
     * @param url
     */
    public static void lookInfo(Activity activity, JsNeedBean jsNeedBean1, String url, String flag) {
        JsNeedBean jsNeedBean = jsNeedBean1;
        if (jsNeedBean1 == null) {
            jsNeedBean = new JsNeedBean();
        }
        initCommonData(jsNeedBean);
        // flag is forwarded as WebActivity's third argument; every other launch in this class
        // passes an empty string there.
        WebActivity.lunchActivity(activity, url, flag, jsNeedBean);
    }


    /**
     * 查看论坛详情
     *
     * @param activity
     * @param forumId
     */
    public static void lookLunTanInfo(Activity activity, String forumId) {
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, String.format("https://portal.example/h5/#/Viewpost?forumId=%s", forumId), "", jsNeedBean);
    }


    /**
     * 跳转到聊天记录
     *
     * @param activity
     * @param sendId
     * @param receiveId
     */
    public static void toOpenChatPage(Activity activity, String sendId, String receiveId) {
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        Log.i("跳转聊天记录", sendId);
        Log.i("跳转聊天记录receiveId", receiveId);
        Log.i("跳转聊天记录Chat_PAGE", "https://portal.example/message-h5/index.html?loginId=%s&receviedId=%s&type=app");

        // sendId fills loginId and receiveId fills receviedId in the chat page query.
        String format = String.format("https://portal.example/message-h5/index.html?loginId=%s&receviedId=%s&type=app", sendId, receiveId);
        WebActivity.lunchActivity(activity, format, "", jsNeedBean);
    }


    public static void lookMessageList(Activity activity) {
        if (!checkLogin(activity)) {
            return;
        }
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        // MyApplication.LoginId is read only after the token check passes and is appended as
        // given.
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/messageItem?loginId=" + MyApplication.LoginId, "", jsNeedBean);
    }


    public static void luntanInfo(Activity activity) {
        if (!checkLogin(activity)) {
            return;
        }
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/RidersForum", "", jsNeedBean);
    }

    public static void getLowerPrice(Activity activity, String carType, String fromType, JsNeedBean jsNeedBean1) {
        JsNeedBean jsNeedBean = jsNeedBean1;
        if (jsNeedBean1 == null) {
            jsNeedBean = new JsNeedBean();
        }
        // carType must parse as an int and is sent one lower: "3" becomes "2". A null or
        // non-numeric value throws NumberFormatException before any page opens.
        jsNeedBean.setCarType((Integer.parseInt(carType) - 1) + "");
        jsNeedBean.setFromType(fromType);

        initCommonData(jsNeedBean);
        Log.i("获取底价url", "https://portal.example/h5/#/getReservePrice");
        WebActivity.lunchActivity(activity, "https://portal.example/h5/#/getReservePrice", "", jsNeedBean);
    }


    /**
     * 隐私政策
     *
     * @param activity
     */
    public static void goYinSi(Activity activity) {
        String url = "https://portal.example/h5/#/PrivacyPolicy";
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, url, "", jsNeedBean);
    }


    /**
     * 个人隐私政策
     *
     * @param activity
     */
    public static void goGeRenYinSi(Activity activity) {
        String url = "https://portal.example/h5/#/PersonalPrivacy";
        JsNeedBean jsNeedBean = new JsNeedBean();
        initCommonData(jsNeedBean);
        WebActivity.lunchActivity(activity, url, "", jsNeedBean);
    }


    /**
     * Sets type to "init", overwriting any type the caller set, and copies the token, phone and
     * name from MyApplication as they are at call time. The filled bean is then logged through
     * MLogUtils.
     */
    private static void initCommonData(JsNeedBean jsNeedBean) {
        jsNeedBean.setType("init");
        jsNeedBean.setToken(MyApplication.platformToken);
        jsNeedBean.setMobile(MyApplication.userPhone);
        jsNeedBean.setName(MyApplication.userName);
        MLogUtils.i(jsNeedBean.toString());
    }


    /**
     * Returns true when a platform token exists. Otherwise it starts LoginActivity through
     * lunchActivityCheck with "0" as the last argument and returns false, and the caller must then
     * stop.
     */
    private static boolean checkLogin(Activity activity) {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {

            LoginActivity.lunchActivityCheck(activity, "", "0");
            return false;
        }

        return true;
    }

    /**
     * Same token test as checkLogin; the only difference is that it passes "1" instead of "0" to
     * lunchActivityCheck.
     */
    private static boolean checkLoginToService(Activity activity) {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {

            LoginActivity.lunchActivityCheck(activity, "", "1");
            return false;
        }

        return true;
    }

}
