/*
 * Builds the app's HTTP calls to the backend and sends each reply back to one screen. Each public
 * method fills an HttpTypeBean with a method, a URL and one kind of payload: form parameters, a
 * Gson-serialised JSON body or file paths. It then hands the bean to MyHttpUtils.quest with a
 * REQUEST_TAG constant and this controller as listener. The reply comes back through onSuccess or
 * onError with the same tag, and that tag is how a view tells its many requests apart. Several
 * methods read the static login token and location kept on MyApplication. A few skip the request,
 * or open the login screen, when no token is stored.
 */
package com.cyvenix.car.utils.mvc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.mvc.model.BaseGsonBean;
import com.cyvenix.car.utils.mvc.model.SetInfoParams;
import com.cyvenix.car.utils.mvc.view.IBaseView;
import com.cyvenix.car.utils.net.HttpType;
import com.cyvenix.car.utils.net.HttpTypeBean;
import com.cyvenix.car.utils.net.MyHttpUtils;
import com.cyvenix.car.utils.picture.PictureUtils;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the result listener for every request it starts, so all replies return to this instance
 * and are passed on to its single view by tag.
 */
public class MyQuestController implements MyHttpUtils.IRequestResultListener {
    /**
     * The screen that receives parsed results or errors. It may be null. In that case onSuccess
     * still does its token handling but passes nothing on.
     */
    private IBaseView view;

    /**
     * Holds only the view reference and no per-request state, so replies are matched to requests
     * by their tag alone.
     */
    public MyQuestController(IBaseView view) {
        this.view = view;
    }

    /**
     * Requests an SMS code for an 11-character number. Anything else, such as null, empty, 10 or
     * 12 characters, shows a toast and sends nothing. Only the length is checked, not that the
     * characters are digits. The int type is sent as its decimal string, so 1 becomes "1".
     */
    public void toSendMobileCode(Activity activity, String mobile, int type) {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/system/sms/sendValidCode");
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            MToastUtils.showToast(activity, "请正确输入手机号码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The URL bean above is built before validation, but it is handed to MyHttpUtils only once
        // both checks have passed.
        map.put("mobile", mobile);
        map.put("type", type + "");
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.GET_PHONE_CODE, this);
    }

    /**
     * Logs in with the number and SMS code. The number must be 11 characters and the code
     * non-empty, and the first check that fails shows a toast and returns. The four customerSource
     * values are put as given, with no checks of their own.
     */
    public void toLoginSms(Activity activity, String mobile, String verificationCode, String customerSourceWay, String customerSourceStore, String customerSourceStaff, String customerSourceChannel) {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/login/smsTokenCustomerLogin");
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            MToastUtils.showToast(activity, "请正确输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            MToastUtils.showToast(activity, "请正确输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", verificationCode);
        map.put("customerSourceWay", customerSourceWay);
        map.put("customerSourceStore", customerSourceStore);
        map.put("customerSourceStaff", customerSourceStaff);
        map.put("customerSourceChannel", customerSourceChannel);
        //登录类型
        map.put("loginType", "CAPTCHA_CUSTOMER");
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.TO_LOGIN_BY_SMS, this);
    }

    //注销接口
    public void toUnRegistAccount(String mobile, String code) {
        // Uses the same checks as the SMS login, but passes null instead of an Activity to the
        // toast because this method takes none. A failed check sends nothing.
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/system/customer/updateCustomerStatus");
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            MToastUtils.showToast(null, "请正确输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MToastUtils.showToast(null, "请正确输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.AccountZhuXiao, this);
    }

    //查看账号是否可以注销
    public void toCheckUnRegistAccount() {
        // Sends no parameters. The reply is routed under CheckAccountZhuXiao, which onSuccess
        // passes to DateHandle like any other tag.
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/system/customer/selectCustomerOrderStatus");
        MyHttpUtils.quest(mBean, REQUEST_TAG.CheckAccountZhuXiao, this);
    }

    //刷新token
    public void toRefreshToken() {
        // This is the only reply that onSuccess inspects itself. A failed reply, or a successful
        // one whose boolean data is false, clears both the saved token and
        // MyApplication.platformToken.
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/login/refreshToken");
        MyHttpUtils.quest(mBean, REQUEST_TAG.refreshToken, this);
    }

    /**
     * A GET with no parameters. The reply goes to the view under GET_PERSION_INFO.
     */
    public void toGetPersionInfo() {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/system/customer/selectCustomerInfo");
        MyHttpUtils.quest(mBean, REQUEST_TAG.GET_PERSION_INFO, this);
    }

    /**
     * Batch upload in which each path gets its own "multiFiles" key. The key list and the path
     * list therefore have the same length and line up by index: three paths give three identical
     * keys, and an empty list gives two empty lists.
     */
    public void toCommitManyImage(List<String> splitPictures) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.FILE, "https://api.autoservice.example/api/cloud/biz/file/batchUpload");
        bean.setAllPaths(splitPictures);
        List<String> fileKeys = new ArrayList<>();
        for (String ignored : splitPictures) {
            fileKeys.add("multiFiles");
        }
        bean.setFileKeys(fileKeys);
        MyHttpUtils.quest(bean, REQUEST_TAG.COMMIT_MANY_IMAGE, this);
    }

    //检查微信支付结果
    public void toCheckWxPayResult(String orderId) {
        // The order id is sent under the key out_trade_no, not orderId.
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/system/weChatPay/findWxPay");
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", orderId);
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.checkWXPayResult, this);
    }

    public void checkVersion(int versionCode) {
        // appType is fixed at "4". versionCode goes as its decimal string, so 37 becomes "37".
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/system/versionConfig/checkVersionUpdate");
        Map<String, String> map = new HashMap<>();
        map.put("appType", "4");
        map.put("versionCode", versionCode + "");
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.checkVersionUp, this);
    }

    public void toAddModelCompare(String modelId) {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/customerCarCompare/addCustomerCarCompare");
        Map<String, String> map = new HashMap<>();
        map.put("modelId", modelId);
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.addCarCompareModel, this);
    }

    //提交证件照片
    public void toCommitZhengImage(String url, String type) {
        // Sends the picture inline rather than as a file upload. The image at url is read and
        // Base64-encoded on the calling thread, before the request is queued. The body has the
        // form {type, tasks:[{fileType "2", imageBase64, fileName, side "face", url ""}]}, with
        // exactly one task.
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/insurance/recognition");
        // Object values are needed because the body mixes the type string with the tasks list.
        Map<String, Object> params = new HashMap<>();
        List<Map<String, String>> tasks = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("fileType", "2");
        map.put("imageBase64", PictureUtils.imageToBase64(url));
        map.put("fileName", MyHttpUtils.getFileNameWithSuffix(url));
        map.put("side", "face");
        map.put("url", "");
        tasks.add(map);
        params.put("type", type);
        params.put("tasks", tasks);
        bean.setMediaJson(new Gson().toJson(params));
        MyHttpUtils.quest(bean, REQUEST_TAG.COMMIT_Zheng_IMAGE, this);
    }

    /**
     * Logout sends the same loginType value as the SMS login.
     */
    public void toLoginOut() {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/login/logout");
        Map<String, String> map = new HashMap<>();
        map.put("loginType", "CAPTCHA_CUSTOMER");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.TO_SET_LOGIN_OUT, this);
    }

    public void getWXPayInfo(String orderId, String money) {
        // money is passed through unchanged as totalFee, so its unit and format are whatever the
        // caller supplies.
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/system/weChatPay/appPay");
        Map<String, String> map = new HashMap<>();
        map.put("totalFee", money);
        map.put("orderId", orderId);
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.WX_PAY_INFO, this);
    }

    public void getServiceList() {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/service/testDrive/getServiceTipsList");
        Log.i(" 获取到服务集合选项", "");
        MyHttpUtils.quest(mBean, REQUEST_TAG.SERVICE_LIST, this);
    }

    /**
     * isNo selects the variant. true sends type "1" with only the WeChat identifiers. false sends
     * type "2" and also the mobile and code. The unionId argument is sent under the accessToken
     * key.
     */
    public void toBindWXMobile(String openId, String unionId, String mobile, String code, boolean isNo) {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/login/weChatTokenLogin");
        Map<String, String> map = new HashMap<>();
        map.put("loginType", "WECHAT");
        map.put("wxOpenId", openId);
        map.put("accessToken", unionId);
        map.put("type", isNo ? "1" : "2");
        if (!isNo) {
            map.put("mobile", mobile);
            map.put("code", code);
        }
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.LOGIN_BY_THIRD, this);
    }

    public void getAboutUsInfo() {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/baseSetup/aboutUs/selectAboutUsInfo");
        MyHttpUtils.quest(mBean, REQUEST_TAG.TO_SET_ABOUT_US, this);
    }

    public void getShouHouInfoById(String afterSaleId) {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderAfterSale/selectDetailByAfterSaleId");
        Map<String, String> map = new HashMap<>();
        map.put("afterSaleId", afterSaleId);
        mBean.setParams(map);
        MyHttpUtils.quest(mBean, REQUEST_TAG.getShouHouInfo, this);
    }

    /**
     * Single-file upload under the form key "file", unlike the batch upload, which uses
     * "multiFiles" for every file.
     */
    public void toCommitPersonImage(String path) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.FILE, "https://api.autoservice.example/api/cloud/biz/file/uploadFile");
        bean.setFileKey("file");
        bean.setSinglePath(path);
        MyHttpUtils.quest(bean, REQUEST_TAG.COMMIT_IMAGE_FLAG, this);
    }

    public void getHomeBanner() {
        HttpTypeBean mBean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/baseSetup/banner/selectBannerList");
        MyHttpUtils.quest(mBean, REQUEST_TAG.HOME_BANNER, this);
    }

    /**
     * Builds a JSON body whose role filter depends on carType. null sends roleIds ["4","9"].
     * CAR_NEW or CAR_TE_PRICE sends roleId "4". CAR_ER sends roleId "9". Any other value sends no
     * role field at all. requestType and storeId are always present.
     */
    public void getStoreSaler(String storeId, CarType carType) {
        Map<String, Object> map = new HashMap<>();
        map.put("requestType", "serviceType");
        // Gson writes this array as a JSON array, which is why the map holds Object values rather
        // than strings.
        String[] roleId = {"4", "9"};
        if (carType == null) {
            map.put("roleIds", roleId);
        }
        // A null carType matches neither this branch nor the next, so only roleIds is set for it.
        if (carType == CarType.CAR_NEW || carType == CarType.CAR_TE_PRICE) {
            map.put("roleId", "4");
        }
        if (carType == CarType.CAR_ER) {
            map.put("roleId", "9");
        }
        map.put("storeId", storeId);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/system/adviser/selectAdviserList");
        bean.setMediaJson(new Gson().toJson(map));
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_SALER_PERSON, this);
    }

    public void getOrderInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", id);
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListDetail");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.orderInfo, this);
    }

    /**
     * Updates the order through a PUT with status fixed at "2"; the reply comes back under
     * toQuitOrder.
     */
    public void toQuitOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("status", "2");
        HttpTypeBean bean = new HttpTypeBean(HttpType.PUT, "https://api.autoservice.example/api/cloud/app/carbase/orderEarnestMoney/updateOrderStatus");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.toQuitOrder, this);
    }

    /**
     * Paged news list. position is sent as pageNo unchanged, so the caller decides whether paging
     * starts at 0 or 1. The title filter is added only for non-empty text. isHome picks
     * requestType "home" or "more".
     */
    public void getZiXunList(String searchText, int position, int pageSize, boolean isHome) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(searchText)) {
            map.put("informationTitle", searchText);
        }
        map.put("pageSize", pageSize + "");
        map.put("pageNo", position + "");
        map.put("requestType", isHome ? "home" : "more");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/baseSetup/information/list");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ZI_XUN_LIST, this);
    }

    /**
     * Works like the news list, with these differences: requestType is "home" or "search", status
     * is always "2", and cityId is added only when it is non-empty.
     */
    public void getActList(String searchText, int position, int pageSize, boolean isHome, String cityId) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(searchText)) {
            map.put("activityTitle", searchText);
        }
        if (!TextUtils.isEmpty(cityId)) {
            map.put("cityId", cityId);
        }
        map.put("requestType", isHome ? "home" : "search");
        map.put("status", "2");
        map.put("pageSize", pageSize + "");
        map.put("pageNo", position + "");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/baseSetup/activity/list");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ACT_LIST, this);
    }

    /**
     * Page size is fixed at 10 here, unlike the news and activity lists, which take it from the
     * caller.
     */
    public void getCarKing(int position, boolean isHome) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/newcar/hotCarSeries/selectSalesVolumeList");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        map.put("requestType", isHome ? "home" : "more");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.SALE_KING, this);
    }

    /**
     * selectedTime is passed through as a string in whatever format the caller built.
     */
    public void getNewCarSaleList(String timeString) {
        Map<String, String> map = new HashMap<>();
        map.put("selectedTime", timeString);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectNewCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.NEW_CAR_SALE, this);
    }

    /**
     * Writes pageNo and pageSize into the caller's map. A reused map therefore keeps the last page
     * values, and a null map throws NullPointerException at the first put.
     */
    public void getAllNewCarList(Map<String, String> map, int position) {
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectNewCarAll");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.GET_NEW_CAR_LIST, this);
    }


    public void getHotCarList(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/newcar/hotCarSeries/selectHotCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.HOT_CAR_LIST, this);
    }

    /**
     * The three used-car list methods differ only in requestType ("store", "screen" or "selected")
     * and the filter that goes with it. Each builds a fresh map and passes it to getErCarList, so
     * all three replies share the GET_ER_CAR_LIST tag.
     */
    public void getShopErCar(String id, int position) {
        // An initial capacity of 0 only sets the starting table size; the map grows as keys are
        // added.
        Map<String, String> map = new HashMap<>(0);
        map.put("requestType", "store");
        map.put("storeId", id);
        getErCarList(map, position);
    }

    public void getAllErCar(String type, int position) {
        Map<String, String> map = new HashMap<>(0);
        map.put("requestType", "screen");
        map.put("seriesName", type);
        getErCarList(map, position);
    }

    public void getJingErCar(int position) {
        Map<String, String> map = new HashMap<>(0);
        map.put("requestType", "selected");
        getErCarList(map, position);
    }

    /**
     * Adds the paging keys to the given map in place and asks for 10 rows per page.
     */
    public void getErCarList(Map<String, String> map, int pageNum) {
        map.put("pageNo", pageNum + "");
        map.put("pageSize", "10");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/usedCar/selectUsedCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.GET_ER_CAR_LIST, this);
    }

    /**
     * Uses the same in-place paging as getErCarList. getStoreCheapCar reaches this method with
     * requestType "store" and a storeId.
     */
    public void getCheapCarList(Map<String, String> map, int position) {
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/bargainCar/selectBargainCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.GET_CHEAP_CAR_LIST, this);
    }

    /**
     * Starts three requests from one map instance: series info, model list and store list, each
     * replying under its own tag. requestType "series" is put after the first two calls have
     * received the map. getStoreList may then add location keys to that same map.
     */
    public void getNewCarSeries(String seriesId, String declareType) {
        Map<String, String> map = new HashMap<>();
        map.put("seriesId", seriesId);
        map.put("isNewEnergy", declareType);
        getCarSeriesInfo(map);
        getCarTypeList(map);
        map.put("requestType", "series");
        getStoreList(map);
    }

    /**
     * A null map sends the request with no parameters. getNewCarSeries always passes a non-null
     * one.
     */
    private void getCarSeriesInfo(Map<String, String> map) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectNewCarInfo");
        if (map != null) {
            bean.setParams(map);
        }
        MyHttpUtils.quest(bean, REQUEST_TAG.NEW_CAR_SERIES_INFO, this);
    }

    private void getCarTypeList(Map<String, String> map) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectNewCarModel");
        if (map != null) {
            bean.setParams(map);
        }
        MyHttpUtils.quest(bean, REQUEST_TAG.NEW_CAR_TYPE_LIST, this);
    }

    public void getNewCarTypeInfo(String id, String isNewEnergy) {
        Map<String, String> map = new HashMap<>();
        map.put("modelId", id);
        map.put("isNewEnergy", isNewEnergy);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectNewCarModelInfo");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.NEW_CAR_INFO, this);
    }

    /**
     * The new-car detail is keyed by modelId, while the used-car and bargain-car details here and
     * below use archivesId.
     */
    public void getErCarTypeInfo(String id, String isNewEnergy) {
        Map<String, String> map = new HashMap<>();
        map.put("archivesId", id);
        map.put("isNewEnergy", isNewEnergy);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/usedCar/selectUsedCarInfo");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ER_CAR_INFO, this);
    }

    public void getCheapCarTypeInfo(String id, String isNewEnergy) {
        Map<String, String> map = new HashMap<>();
        map.put("archivesId", id);
        map.put("isNewEnergy", isNewEnergy);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/bargainCar/selectBargainCarInfo");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.CHEAP_CAR_INFO, this);
    }

    /**
     * Adds latitude and longitude from MyApplication.myLocationLatLng only when a location is
     * known, so without one the server gets no position. Unlike most list calls, the map is sent
     * as a JSON body rather than form parameters, and that body is logged.
     */
    public void getStoreList(Map<String, String> map) {
        if (MyApplication.myLocationLatLng != null) {
            map.put("latitude", MyApplication.myLocationLatLng.latitude + "");
            map.put("longitude", MyApplication.myLocationLatLng.longitude + "");
        }
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/dealer/selectDealerList");
        if (map != null) {
            bean.setMediaJson(new Gson().toJson(map));
            MLogUtils.i(new Gson().toJson(map));
        }
        MyHttpUtils.quest(bean, REQUEST_TAG.GET_STORE_LIST, this);
    }

    public void getStorePinList() {
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/dealer/selectDealerBrand");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_PIN, this);
    }

    public void getStoreCityList() {
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/dealer/selectDealerCity");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_CITY, this);
    }

    /**
     * Same URL and empty body as getStoreCityList. Only the tag differs, so DateHandle and the
     * view can treat this city list apart from the store one.
     */
    public void getActCityList() {
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/dealer/selectDealerCity");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ACT_CITY_LIST, this);
    }

    public void getStoreInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", id);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/dealer/selectDealerInfo");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_INFO, this);
    }

    public void getStorePerson(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("deptId", id);
        map.put("pageSize", "10");
        map.put("pageNo", position + "");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/system/adviser/selectUserListByDeptId");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_SERIVER, this);
    }

    /**
     * Shares the endpoint and the STORE_SERIVER tag with getStorePerson and adds a roleId filter.
     * A view that uses both receives both replies under the same tag.
     */
    public void getStoreAPerson(String deptId, String roleId, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("deptId", deptId);
        map.put("roleId", roleId);
        map.put("pageSize", "10");
        map.put("pageNo", position + "");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/system/adviser/selectUserListByDeptId");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_SERIVER, this);
    }

    /**
     * Store activities and store new cars below both filter by storeId and page 10 at a time, with
     * position sent unchanged as pageNo.
     */
    public void getStoreAct(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", id);
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/baseSetup/activity/selectActivityList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_ACT, this);
    }

    public void getStoreNewCar(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", id);
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectStoreNewCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.STORE_NEW_CAR, this);
    }

    public void getStoreCheapCar(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("requestType", "store");
        map.put("storeId", id);
        getCheapCarList(map, position);
    }

    /**
     * All three profile edits PUT the same JSON-serialised SetInfoParams to one endpoint. Only the
     * tag differs (UPDATE_USER_NAME, UPDATE_USER_IMAGE, UPDATE_USER_ADDRESS), so the view can tell
     * which edit finished.
     */
    public void postUserInfo(SetInfoParams jsonObject) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.PUT, "https://api.autoservice.example/api/cloud/app/system/customer/editCustomerInfo");
        bean.setMediaJson(new Gson().toJson(jsonObject));
        MyHttpUtils.quest(bean, REQUEST_TAG.UPDATE_USER_NAME, this);
    }

    public void postUserImage(SetInfoParams jsonObject) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.PUT, "https://api.autoservice.example/api/cloud/app/system/customer/editCustomerInfo");
        bean.setMediaJson(new Gson().toJson(jsonObject));
        MyHttpUtils.quest(bean, REQUEST_TAG.UPDATE_USER_IMAGE, this);
    }

    public void postUserAddress(SetInfoParams jsonObject) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.PUT, "https://api.autoservice.example/api/cloud/app/system/customer/editCustomerInfo");
        bean.setMediaJson(new Gson().toJson(jsonObject));
        MyHttpUtils.quest(bean, REQUEST_TAG.UPDATE_USER_ADDRESS, this);
    }

    /**
     * The new-car, used-car and bargain-car filter-option loaders take no parameters and differ
     * only in URL and tag.
     */
    public void getNewCarSelectData() {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/newCar/selectRetrievalList");
        MyHttpUtils.quest(bean, REQUEST_TAG.New_CAR_Select, this);
    }

    public void getShouHouProcess(String afterSaleId) {
        Map<String, String> map = new HashMap<>();
        map.put("afterSaleId", afterSaleId);
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/baseSetup/qcServiceFlowsInstanceNodeRecord/selectFlowsInstanceNodeRecord");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ShouHouProcess, this);
    }

    public void getErCarSelectData() {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/usedCar/selectRetrievalList");
        MyHttpUtils.quest(bean, REQUEST_TAG.Er_CAR_Select, this);
    }


    /**
     * The caller's map is sent as form parameters exactly as given; this method adds no keys.
     */
    public void postDateToCreateOrder(Map<String, String> map) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/orderEarnestMoney/addOrderEarnestMoney");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.Order_Create, this);
    }

    public void getCheapCarSelectData() {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/bargainCar/selectRetrievalList");
        MyHttpUtils.quest(bean, REQUEST_TAG.Cheap_CAR_Select, this);
    }

    /**
     * Without a stored platform token this returns quietly and no reply ever reaches the view, so
     * a caller waiting for IsCollect gets nothing.
     */
    public void checkIsCollect(String type, String carId) {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("collectType", type);
        map.put("foreignId", carId);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/collect/selectIsCollect");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.IsCollect, this);
    }

    public void checkStorePay(String storeId) {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/dealer/selectStoreIsPay");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.checkStorePay, this);
    }

    public void checkIsNotice() {
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/qcNoticeCustomer/getIsNotice");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.checkIsNotice, this);
    }

    /**
     * When no token is stored, opens LoginActivity with sourceMethod "21" and empty storeId,
     * source and userId, and returns without calling the server. When a token is stored, isLike
     * true posts to saveCollect and false posts to cancelCollect, both under the toCollect tag.
     */
    public void toCollect(String tempType, String carId, boolean isLike, Activity mActivity, String source) {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            Bundle bundle = new Bundle();
            bundle.putString("sourceMethod", "21");
            bundle.putString("storeId", "");
            bundle.putString("source", "");
            bundle.putString("userId", "");
            Log.i("收藏跳转登录页面", bundle.toString());
            LoginActivity.lunchActivity(mActivity, bundle);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("collectType", tempType);
        map.put("foreignId", carId);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, isLike ? "https://api.autoservice.example/api/cloud/app/carbase/collect/saveCollect" : "https://api.autoservice.example/api/cloud/app/carbase/collect/cancelCollect");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.toCollect, this);
    }

    /**
     * Like checkIsCollect, this and getMyUserCarList skip the call silently when no token is
     * stored.
     */
    public void getMyUserCar() {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/my/mycar/getDefaultCustomerCar");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.GET_USER_Car, this);
    }

    public void getMyUserCarList() {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/my/mycar/getCustomerCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.GET_USER_CAR_LIST, this);
    }

    /**
     * Picks the reply tag from the collect type so each collection list has its own tag. "0" gives
     * CollectNewCar, "1" CollectTeCar, "2" CollectErCar, "3" CollectStore, "4" CollectMessage, "5"
     * CollectAct and "6" CollectLunTan. A null type throws NullPointerException at the switch,
     * because switching on a String dereferences it.
     */
    public void getCollectList(String type) {
        Map<String, String> map = new HashMap<>();
        //收藏类型
        map.put("collectType", type);
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/collect/selectCollectList");
        bean.setParams(map);
        // Stays 0 when the type is outside "0" to "6", and the request is still sent with that
        // tag.
        int httpTag = 0;
        switch (type) {
            case "0":
                httpTag = REQUEST_TAG.CollectNewCar;
                break;
            case "1":
                httpTag = REQUEST_TAG.CollectTeCar;
                break;
            case "2":
                httpTag = REQUEST_TAG.CollectErCar;
                break;
            case "5":
                httpTag = REQUEST_TAG.CollectAct;
                break;
            case "4":
                httpTag = REQUEST_TAG.CollectMessage;
                break;
            case "3":
                httpTag = REQUEST_TAG.CollectStore;
                break;
            case "6":
                httpTag = REQUEST_TAG.CollectLunTan;
                break;

        }
        MyHttpUtils.quest(bean, httpTag, this);
    }

    public void getMyDriverList() {
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/testDrive/getTestDriveList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ClientDriveLIst, this);
    }

    /**
     * channelType is fixed at "1" for this list and for the road-rescue, plate-number and
     * insurance lists below.
     */
    public void getCheckCarList() {
        Map<String, String> map = new HashMap<>();
        map.put("channelType", "1");
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/checkCar/getCheckCarList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.CheckCarList, this);
    }


    /**
     * Liking posts forumId as a form parameter. Cancelling sends a PUT to the delete URL with
     * forumId in the query string and no form parameters. Both replies share the dianzan tag.
     */
    public void toLunTanZan(String forumId, boolean isCancle) {
        Map<String, String> map = new HashMap<>();
        map.put("forumId", forumId);
        String deleteUrl = String.format("https://api.autoservice.example/api/cloud/app/baseSetup/qcForum/qcForumPraise/deleteForumPraise?forumId=%s", forumId);
        HttpTypeBean bean = new HttpTypeBean(isCancle ? HttpType.PUT : HttpType.POST, isCancle ? deleteUrl : "https://api.autoservice.example/api/cloud/app/baseSetup/qcForum/qcForumPraise/addQcForumPraise");
        if (!isCancle) {
            bean.setParams(map);
        }
        MyHttpUtils.quest(bean, REQUEST_TAG.dianzan, this);
    }

    public void getHelpCarList() {
        Map<String, String> map = new HashMap<>();
        map.put("channelType", "1");
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/roadRescue/getRoadRescueList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.RoleHelp, this);
    }

    public void getPaiCarList() {
        Map<String, String> map = new HashMap<>();
        map.put("channelType", "1");
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/plateNumber/selectPlateNumberList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.PaiCarList, this);
    }

    /**
     * mobile is optional and is added only when non-empty. name always comes from
     * MyApplication.userName rather than from an argument.
     */
    public void commitAdvice(String title, String contant, String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        map.put("feedbackContent", contant);
        map.put("name", MyApplication.userName);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/baseSetup/feedback/addFeedback");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.Advice_Commit, this);
    }

    public void getAdviceList(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", 10 + "");
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/baseSetup/feedback/selectFeedbackList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.Advice_List, this);
    }

    public void getCarCompareList() {
        HashMap<String, String> map = new HashMap<>();
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/customerCarCompare/selectCustomerCarCompareList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.CarCompareList, this);
    }

    /**
     * The body has the form {"compareIdList":[...]}; an empty list is sent as an empty JSON array.
     */
    public void toDeleteCompareCar(List<String> carsList) {
        Map<String, Object> map = new HashMap<>();
        map.put("compareIdList", carsList);
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/customerCarCompare/deleteCustomerCarCompareIds");
        bean.setMediaJson(new Gson().toJson(map));
        MyHttpUtils.quest(bean, REQUEST_TAG.CarCompareList_DELETE, this);
    }

    public void getCarXianList() {
        Map<String, String> map = new HashMap<>();
        map.put("channelType", "1");
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/insurance/getInsuranceList");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.CarXian, this);
    }

    public void getRongZICarList(int position) {
        //requestType 传值user  pageNo 起始页  pageSize 分页
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/financeLease/selectFinanceLeaseList");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        map.put("requestType", "user");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.RongZiList, this);
    }

    /**
     * The buy, sell, after-sale and order lists below all page 10 at a time and send position
     * unchanged as pageNo.
     */
    public void getBuyCarList(int position) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/userBuyCar/selectUserBuyCarListPage");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.BuyCarList, this);
    }

    public void getSaleCarList(int position) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/userSaleCar/selectUserSaleCarListPage");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.SaleCarList, this);
    }

    public void getShouHouCarList(int position) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderAfterSale/selectOrderAfterSaleListPage");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.ShouHouList, this);
    }

    /**
     * carType -1 means no filter and is sent as an empty string. Any other value is sent as its
     * decimal string, so 2 becomes "2".
     */
    public void getLowerPriceList(int carType, int position) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/qcAskPrice/selectAskPriceListPage");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        map.put("carType", carType == -1 ? "" : String.valueOf(carType));
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.LowerPriceList, this);
    }

    public void getOrderList(int position) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListPage");
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", position + "");
        map.put("pageSize", "10");
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.OrderList, this);
    }

    /**
     * params is sent as the cvcStatus filter of the voucher list.
     */
    public void getQuanList(String params) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/baseSetup/qcCardVoucherCustomer/selectCardVoucherCustomerList");
        Map<String, String> map = new HashMap<>();
        map.put("cvcStatus", params);
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.QuanList, this);
    }

    public void getMeXiuList() {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderTotal/selectQcOrderTotal");
        MyHttpUtils.quest(bean, REQUEST_TAG.XiuListState, this);
    }

    /**
     * tag here is the order-status filter, not a request tag; the reply always comes back under
     * orderListNew.
     */
    public void getAllOrder(String tag, int position) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/carbase/orderTotal/getOrderList");
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("status", tag);
        map.put("pageNo", String.valueOf(position));
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.orderListNew, this);
    }

    /**
     * The foreign id is sent under "foreignId" here, but under "foreignKeyId" in
     * getStepListOfOrder.
     */
    public void getStepInfoOfTop(String serviceType, String foreignId) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderTotal/getServiceInfo");
        Map<String, String> map = new HashMap<>();
        map.put("serviceType", serviceType);
        map.put("foreignId", foreignId);
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.stepInfoOfTop, this);
    }

    /**
     * The parameters and the URL are logged before the request is queued.
     */
    public void getStepListOfOrder(String type, String foreignKeyId) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/baseSetup/qcServiceFlowsInstanceNode/getOrderNodeList");
        Map<String, String> map = new HashMap<>();
        map.put("serviceType", type);
        map.put("foreignKeyId", foreignKeyId);
        bean.setParams(map);
        Log.i("getStepListOfOrder====", new Gson().toJson(map));
        Log.i("getStepListOfOrder====", "https://api.autoservice.example/api/cloud/app/baseSetup/qcServiceFlowsInstanceNode/getOrderNodeList");
        MyHttpUtils.quest(bean, REQUEST_TAG.stepListOfOrder, this);
    }

    /**
     * The foreignKeyId argument is sent under the key "foreignId", the same key getStepInfoOfTop
     * uses.
     */
    public void checkOrderAppraise(String serviceType, String foreignKeyId) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderTotal/getServiceEvalStatus");
        Map<String, String> map = new HashMap<>();
        map.put("serviceType", serviceType);
        map.put("foreignId", foreignKeyId);
        bean.setParams(map);
        Log.i("checkOrderAppraise====", new Gson().toJson(map));
        Log.i("checkOrderAppraise====", "https://api.autoservice.example/api/cloud/app/carbase/orderTotal/getServiceEvalStatus");
        MyHttpUtils.quest(bean, REQUEST_TAG.checkOrderAppraise, this);
    }


    public void addServiceAppraise(String serviceType, String foreignKeyId, String evalNum, String evalContent) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/baseSetup/qcOrderFlowsEvaluate/addOrderEvaluate");
        Map<String, String> map = new HashMap<>();
        map.put("serviceType", serviceType);
        map.put("foreignKeyId", foreignKeyId);
        map.put("evalNum", evalNum);
        map.put("evalContent", evalContent);
        bean.setParams(map);
        Log.i("addServiceAppraise====", new Gson().toJson(map));
        Log.i("addServiceAppraise====", "https://api.autoservice.example/api/cloud/app/baseSetup/qcOrderFlowsEvaluate/addOrderEvaluate");
        MyHttpUtils.quest(bean, REQUEST_TAG.addServiceAppraise, this);
    }

    public void lookServiceAppraise(String serviceType, String foreignKeyId) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/baseSetup/qcOrderFlowsEvaluate/getOrderEvaluateInfo");
        Map<String, String> map = new HashMap<>();
        map.put("serviceType", serviceType);
        map.put("foreignKeyId", foreignKeyId);
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.lookServiceAppraise, this);
    }



    /**
     * The insurance record is looked up by insuranceId only.
     */
    public void lookOrderXianList(String id) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/service/insurance/getInsuranceRecord");
        Map<String, String> map = new HashMap<>();
        map.put("insuranceId", id);
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.lookOrderXianList, this);
    }

    /**
     * Sends the same GET as getMeXiuList to the order-total endpoint, but the reply comes back
     * under lookMyProcessStep.
     */
    public void lookMyProcessStep(String baseSendPage, String serviceId, String pageNo, String pageSize) {
        HttpTypeBean bean = new HttpTypeBean(HttpType.GET, "https://api.autoservice.example/api/cloud/app/carbase/orderTotal/selectQcOrderTotal");
        MyHttpUtils.quest(bean, REQUEST_TAG.lookMyProcessStep, this);
    }

    //点击打点
    public void getCLickCount(String pageId, String type, String name, List<Integer> countType, String shareLevel) {
        // The raw Map lets the countType list sit beside the string values in one parameter map;
        // how a list value is encoded is left to setParams.
        HttpTypeBean bean = new HttpTypeBean(HttpType.POST, "https://api.autoservice.example/api/cloud/app/data/count");
        Map map = new HashMap<>();
        map.put("pageId", pageId);
        map.put("type", type);
        map.put("name", name);
        map.put("countType", countType);
        map.put("shareLevel", shareLevel);
        bean.setParams(map);
        MyHttpUtils.quest(bean, REQUEST_TAG.getClickCount, this);
    }

    /**
     * Handles every reply for requests started here in a fixed order. It parses the envelope,
     * handles the token refresh even with no view, then passes success or failure to the view by
     * tag.
     */
    @Override
    public void onSuccess(String result, int tag) {
        // This first parse reads only the envelope, meaning the success flag and message, with no
        // typed data. A null result, as Gson returns for an empty response string, ends handling
        // with nothing passed to the view.
        BaseGsonBean gsonBean = new Gson().fromJson(result, new TypeToken<BaseGsonBean>() {
        }.getType());
        if (gsonBean == null) {
            return;
        }
        // Token refresh runs before the view check, so an expired token is cleared even when no
        // view is attached. The reply is parsed a second time with Boolean data. A success with
        // false data, or any failed reply, empties both the saved token and
        // MyApplication.platformToken.
        if (tag == REQUEST_TAG.refreshToken) {
            if (gsonBean.isSuccess()) {
                BaseGsonBean<Boolean> refash = new Gson().fromJson(result, new TypeToken<BaseGsonBean<Boolean>>() {
                }.getType());
                if (!refash.getData()) {
                    SharedPreferencesUtil.saveData(MyApplication.getContext(), "token", "");
                    MyApplication.platformToken = "";
                }
            } else {
                SharedPreferencesUtil.saveData(MyApplication.getContext(), "token", "");
                MyApplication.platformToken = "";
            }
        }
        if (view == null) {
            return;
        }
        // Successful replies are logged and then passed, with their tag and raw text, to
        // DateHandle.toHandle for the view.
        if (gsonBean.isSuccess()) {
            Log.i("success里的成功返回值", result);
            Log.i("tag===返回值", String.valueOf(tag));
            DateHandle.toHandle(tag, view, result);
        } else {
            // Failed replies show the server message as a toast for every tag except
            // addCarCompareModel. They are reported to view.onError in every case.
            if (tag != REQUEST_TAG.addCarCompareModel) {
                MToastUtils.showToast(null, gsonBean.getMessage());
            }
            view.onError(tag, gsonBean.getMessage());
        }
    }

    /**
     * Failures reported by MyHttpUtils skip the envelope parsing and go straight to the view with
     * the error text, or are dropped when there is no view.
     */
    @Override
    public void onError(String error, int tag) {
        if (view == null) {
            return;
        }
        view.onError(tag, error);
    }


    //解析json中的data部分数据
    public static <T> T jsonToDto(String response, Class<T> clazz) {
        // Static helper that ignores the envelope and converts only its data field. For
        // {"data":{"name":"a"}}, getString returns the inner object as text, which Gson then maps
        // onto clazz. A missing data key returns null. Text that is not a JSON object prints a
        // stack trace and also returns null.
        JSONObject obj = null;
        try {
            obj = new JSONObject(response);
            if (obj.has("data")) {
                String raw = obj.getString("data");
                Gson gson = new Gson();
                return gson.fromJson(raw, clazz);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
