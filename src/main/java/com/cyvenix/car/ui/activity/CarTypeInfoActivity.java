/*
 * Shows the detail page for one car in one of three modes (new car, used car or discounted car),
 * chosen by the start-type string that lunchActivity puts into the launch bundle. initParams maps
 * that string to start_type, and initView then configures the layout and asks MyQuestController
 * for the matching car data, passing this activity as the view that receives results. The result
 * callbacks store the loaded CarTypeBean in carTypeBean and fill the banner, spec grid and dealer
 * list. Click handling, WeChat sharing, loan and order pages, and the embedded web description all
 * read that shared carTypeBean and curStore. Most buttons do nothing until carTypeBean has been
 * loaded.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.CanGridAdapter;
import com.cyvenix.car.adapter.collect.CollectShopAdapter;
import com.cyvenix.car.adapter.me.InfoBannerAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.BannerType;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.bean.OrderBean;
import com.cyvenix.car.event.CollectChange;
import com.cyvenix.car.interf.IClickStorePayListener;
import com.cyvenix.car.ui.activity.pay.OrderCreateActivity;
import com.cyvenix.car.ui.activity.select.CompareCarActivity;
import com.cyvenix.car.utils.FormatUrlUtil;
import com.cyvenix.car.utils.ImageUtils;
import com.cyvenix.car.utils.MD5;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.js.JS_HANDLE;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.REQUEST_TAG;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.ICarTypeView;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.cyvenix.car.utils.wx.WXShareManager;
import com.cyvenix.car.view.LinearLayoutIndicator;
import com.just.agentweb.AgentWeb;
import com.youth.banner.Banner;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 车型详情页面
 */

public class CarTypeInfoActivity extends BaseActivity implements ICarTypeView, JsToAndroid.IRequestListener, IClickStorePayListener {

    /**
     * Bundle key under which lunchActivity stores the start-type string and initParams reads it
     * back.
     */
    private static String startTypeConfig = "startType";
    private Context context;
    private MyQuestController myQuestController;
    /**
     * Page mode, resolved in initParams; it stays null when the bundle string matches none of the
     * three CarType values.
     */
    private CarType start_type;
    private NestedScrollView nest_scroll;
    private LinearLayout ll_title_back;
    private TextView tv_title, tv_shadow;
    private ImageView iv_back, share;
    private Banner banner;
    private TextView tv_dk_compute, tv_car_compare, tv_car_name, tv_price, tv_to_can_info, tv_des, tv_key_name, tv_sale_price, tv_web_height;
    private TextView tv_collect;
    private RecyclerView rv_item_can, rv_recyclerView;
    private LinearLayoutIndicator indicator;
    private TextView tv_one, tv_two, tv_three;
    /**
     * carId is the id passed in by the caller. modelId equals carId for new cars, and for the
     * other two modes is taken from the loaded bean. isNewEnergy is compared with "1" to choose
     * which spec rows and share text are built.
     */
    private String carId, modelId, isNewEnergy;
    private LinearLayout ll_new_price;
    private LinearLayout ll_web_des;
    private FrameLayout ff_bottom_one, ff_compare_car;

    private InfoBannerAdapter infoBannerAdapter;

    String CSS_STYPE = "<head><style>img{max-width:100% !important;} table{max-width:100% !important;}</style></head>";
    /**
     * Collect category sent with checkIsCollect and toCollect: initView sets "0" for new, "2" for
     * used and "1" for discounted cars.
     */
    String type = "0";
    /**
     * Created only by setWebView, which only showData calls, so it stays null in new-car mode.
     */
    private AgentWeb mAgentWeb;
    /**
     * Car loaded by the latest detail callback; null until the response arrives, which is why most
     * click branches check it first.
     */
    private CarTypeBean carTypeBean;

    /**
     * Car synopsis HTML taken from the bean in showData and pushed to the web page by toJs when
     * the page asks for app data.
     */
    private String htmlData = "";

    /**
     * Share sheet built once in initPopupWindow; its two share buttons route back into onClick.
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Share text rebuilt on each share click from the current bean, then passed to WXShareManager.
     */
    private String shareContent;
    /**
     * Dealer used for orders, loan pages and quote forms; set to the first store of the list in
     * used and discounted modes, and left null in new-car mode.
     */
    private Store4SBean curStore;
    /**
     * Order held between onClickToPay and onCheckStorePay, and cleared once the order page is
     * opened.
     */
    private OrderBean createOrder;


    /**
     * Packs the mode string, car id and energy flag into a bundle and starts this activity;
     * start_type must not be null, since getStartType is called on it.
     */
    public static void lunchActivity(Activity context, CarType start_type, String carId, String isNewEnergy) {
        Bundle bundle = new Bundle();
        bundle.putString(startTypeConfig, start_type.getStartType());
        bundle.putString("carId", carId);
        bundle.putString("isNewEnergy", isNewEnergy);
        Intent intent = new Intent(context, CarTypeInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Sets the translucent status bar before the layout id is handed back, so the content can
        // draw under the status bar.
        StatusBarUtil.setTranslucentStatus(this);
        return R.layout.activity_car_type_info;
    }

    @Override
    public void initParams(Bundle parms) {
        String startType = parms.getString(startTypeConfig, "");
        carId = parms.getString("carId", "");
        isNewEnergy = parms.getString("isNewEnergy", "");
        // Only new-car mode knows its model id up front; the other modes fill modelId when their
        // detail response arrives.
        if (startType.equals(CarType.CAR_NEW.getStartType())) {
            start_type = CarType.CAR_NEW;
            modelId = carId;
        }
        if (startType.equals(CarType.CAR_ER.getStartType())) {
            start_type = CarType.CAR_ER;
        }
        if (startType.equals(CarType.CAR_TE_PRICE.getStartType())) {
            start_type = CarType.CAR_TE_PRICE;
        }
        // The popup is built here, before initView, so the share buttons exist before any click
        // can reach them.
        initPopupWindow();

    }

    @Override
    public void initView() {
        context = this;
        // The controller gets this activity as its view, so responses come back through the
        // ICarTypeView methods implemented below.
        myQuestController = new MyQuestController(this);
        setStatusBarHeightView(findViewById(R.id.tv_status));
        nest_scroll = findViewById(R.id.nest_scroll);
        ll_web_des = findViewById(R.id.ll_web_des);
        tv_sale_price = findViewById(R.id.tv_sale_price);
        tv_des = findViewById(R.id.tv_des);
        ll_title_back = findViewById(R.id.ll_title_back);
        tv_key_name = findViewById(R.id.tv_key_name);
        banner = findViewById(R.id.banner);
        tv_shadow = findViewById(R.id.tv_shadow);
        indicator = findViewById(R.id.indicator);
        ll_new_price = findViewById(R.id.ll_new_price);
        findViewById(R.id.tv_to_can_info).setOnClickListener(this);
        tv_car_name = findViewById(R.id.tv_car_name);
        tv_collect = findViewById(R.id.tv_collect);
        tv_price = findViewById(R.id.tv_price);
        tv_web_height = findViewById(R.id.tv_web_height);
        tv_to_can_info = findViewById(R.id.tv_to_can_info);
        tv_title = findViewById(R.id.tv_title);
        rv_item_can = findViewById(R.id.rv_item_can);
        rv_recyclerView = findViewById(R.id.rv_recyclerView);
        iv_back = findViewById(R.id.iv_back);
        share = findViewById(R.id.iv_shareImg);
        tv_dk_compute = findViewById(R.id.tv_dk_compute);
        tv_car_compare = findViewById(R.id.tv_car_compare);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);

        ff_bottom_one = findViewById(R.id.ff_bottom_one);
        ff_compare_car = findViewById(R.id.ff_compare_car);
        findViewById(R.id.tv_dk_compute).setOnClickListener(this);
        findViewById(R.id.tv_car_compare).setOnClickListener(this);
        findViewById(R.id.ff_bottom_one).setOnClickListener(this);
        findViewById(R.id.ff_compare_car).setOnClickListener(this);
        findViewById(R.id.ff_bottom_3).setOnClickListener(this);
        tv_to_can_info.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        share.setOnClickListener(this);
        rv_item_can.setNestedScrollingEnabled(false);
        rv_recyclerView.setNestedScrollingEnabled(false);
        rv_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // start_type must already be set by initParams, because a switch on a null enum throws.
        // Each case picks the spec grid width, the dealer label, the detail request and the
        // collect category, and shows or hides the bottom buttons.
        switch (start_type) {
            case CAR_NEW:
                rv_item_can.setLayoutManager(new GridLayoutManager(this, 4));
                tv_key_name.setText("经销商");
                myQuestController.getNewCarTypeInfo(carId, isNewEnergy);
                type = "0";
                ll_web_des.setVisibility(View.GONE);
                ff_bottom_one.setVisibility(View.GONE);
                ff_compare_car.setVisibility(View.GONE);
                tv_dk_compute.setVisibility(View.VISIBLE);
                tv_car_compare.setVisibility(View.VISIBLE);
                break;
            case CAR_ER:
                ll_new_price.setVisibility(View.GONE);
                tv_sale_price.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                // Used-car mode shows six location and registration rows, so its grid is three
                // columns wide instead of four.
                rv_item_can.setLayoutManager(new GridLayoutManager(this, 3));
                tv_key_name.setText("所属经销商");
                tv_web_height.setVisibility(View.VISIBLE);
                tv_one.setCompoundDrawables(null, null, null, null);
                tv_two.setCompoundDrawables(null, null, null, null);
                tv_one.setText("贷款计算");
                tv_two.setText("意向金支付");
                tv_three.setText("获取底价");
                // Used and discounted modes relabel the first two bottom buttons and clear their
                // drawables, because onClick gives ff_bottom_one and ff_compare_car different
                // actions in these modes.
                myQuestController.getErCarTypeInfo(carId, isNewEnergy);
                type = "2";
                ll_web_des.setVisibility(View.VISIBLE);
                break;
            case CAR_TE_PRICE:
                ll_new_price.setVisibility(View.GONE);
                tv_sale_price.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                rv_item_can.setLayoutManager(new GridLayoutManager(this, 4));
                tv_key_name.setText("所属经销商");
                tv_web_height.setVisibility(View.VISIBLE);
                tv_one.setCompoundDrawables(null, null, null, null);
                tv_two.setCompoundDrawables(null, null, null, null);
                tv_one.setText("融资租赁");
                tv_two.setText("意向金支付");
                tv_three.setText("获取底价");
                myQuestController.getCheapCarTypeInfo(carId, isNewEnergy);
                type = "1";
                ll_web_des.setVisibility(View.VISIBLE);
                break;
        }
        // Runs for every mode once type is set, so the collect button's starting state matches the
        // category of the detail request.
        myQuestController.checkIsCollect(type, carId);
        // Stops any video still playing from another page before this page's banner video can
        // start.
        Jzvd.releaseAllVideos();
    }

    private void setWebView() {
        // Loads a fixed H5 page into ll_web_des, stretched to fill it. The page receives the
        // synopsis only when it calls back for app data.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(ll_web_des, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件，如果父控件为RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go("https://portal.example/h5/#/canvas");
        // Exposes JsToAndroid to the page under the name "android". Requests it forwards reach
        // onJsToHandle through the IRequestListener passed as this.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroid(this));
    }

    @Override
    public void doBusiness() {
        // Without a resolved mode the scroll listener is not installed.
        if (start_type == null) return;
        addListener();
    }

    private void addListener() {
        // Scroll distance in pixels over which the title bar fades in; 200dp gives 400px at a
        // density of 2.
        int height = MyUtils.dp2px(this, 200);
        nest_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Status bar icons switch to the dark theme once the content has scrolled 80
                // pixels, independently of the fade below.
                if (scrollY < 80) {
                    StatusBarUtil.setStatusBarDarkTheme(CarTypeInfoActivity.this, false);
                } else {
                    StatusBarUtil.setStatusBarDarkTheme(CarTypeInfoActivity.this, true);
                }
                // Alpha grows linearly and is capped at 255. For example, with height 400 and
                // scrollY 100, percent is 0.25 and res is 63.75, so the bar is white at alpha 63
                // and the title is grey at alpha 63.
                float percent = scrollY * 1.0f / height;
                float res = (percent > 1 ? 1 : percent) * 255;
                ll_title_back.setBackgroundColor(Color.argb((int) res, 255, 255, 255));
                tv_title.setTextColor(Color.argb((int) res, 51, 51, 51));
                // The shadow appears only after the bar has become fully opaque.
                tv_shadow.setVisibility(scrollY > height ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles both the page buttons and the two share buttons inside the popup, because
        // initPopupWindow also registers this activity as their listener.
        int id = view.getId();
        JsNeedBean needBean;
        switch (id) {
            case R.id.tv_to_can_info:
                // modelId is null for used or discounted cars until their detail response arrives.
                WebUtils.carCanInfo(this, modelId, start_type == CarType.CAR_NEW);
                break;
            case R.id.tv_car_compare:
                if (start_type == CarType.CAR_NEW) {
                    myQuestController.toAddModelCompare(carId);
                }
                break;
            case R.id.tv_dk_compute:
                toDkjsWeb();
                break;
            case R.id.iv_back:
                finish();
                break;
            // This button adds to comparison for new cars. In the other modes it starts payment
            // with an order built from curStore, once the car is loaded.
            case R.id.ff_compare_car:
                if (start_type == CarType.CAR_NEW) {
                    myQuestController.toAddModelCompare(carId);
                } else if (carTypeBean != null) {
                    onClickToPay(handleOrder(curStore));
                }
                break;
            case R.id.ff_bottom_one:
                // In discounted mode this button opens the leasing page, but only when a dealer
                // has been chosen. The second argument is false here, because this branch runs
                // only for CAR_TE_PRICE. In the other modes it falls through to the loan page.
                if (start_type == CarType.CAR_TE_PRICE) {
                    // 融资租赁
                    if (curStore != null)
                        WebUtils.rongZiCOmmit(this, start_type != CarType.CAR_TE_PRICE, carId, curStore.getStoreId());
                    break;
                }
                toDkjsWeb();
                break;
            case R.id.ff_bottom_3:
                // Builds a JsNeedBean from brand, series and model. New cars go to formCommit with
                // 5, while other modes also add the dealer and frame number and go to
                // getLowerPrice.
                if (carTypeBean == null) break;
                if (start_type == CarType.CAR_NEW) {
                    needBean = new JsNeedBean();
                    needBean.setCarBrandId(carTypeBean.getBrandId());
                    needBean.setCarBrandName(carTypeBean.getBrandName());
                    needBean.setCarSeriesId(carTypeBean.getSeriesId());
                    needBean.setCarSeriesName(carTypeBean.getSeriesName());
                    needBean.setCarModelId(carTypeBean.getModelId());
                    needBean.setCarModelName(carTypeBean.getModelName());
                    WebUtils.formCommit(this, 5, needBean);
                } else {
                    // This local shadows the type field: the quote request uses "2" for used and
                    // "3" for discounted cars, not the collect category.
                    String type = "";
                    needBean = new JsNeedBean();
                    needBean.setCarBrandId(carTypeBean.getBrandId());
                    needBean.setCarBrandName(carTypeBean.getBrandName());
                    needBean.setCarSeriesId(carTypeBean.getSeriesId());
                    needBean.setCarSeriesName(carTypeBean.getSeriesName());
                    needBean.setCarModelId(carTypeBean.getModelId());
                    needBean.setCarModelName(carTypeBean.getModelName());
                    if (curStore != null) {
                        needBean.setStoreName(curStore.getStoreName());
                        needBean.setStoreId(curStore.getStoreId());
                    }
                    switch (start_type) {
                        case CAR_ER:
                            type = "2";
                            needBean.setVin(carTypeBean.getFrameNumber());
                            break;
                        case CAR_TE_PRICE:
                            type = "3";
                            needBean.setVin(carTypeBean.getFrameNumber());
                            break;
                    }
                    WebUtils.getLowerPrice(this, type, "1", needBean);
                }
                break;
            case R.id.iv_shareImg:
                showPopWindow();
                break;
            case R.id.tv_collect:
                // Sends the opposite of the current selected state. The view is flipped only in
                // onChangeCollectStateSuccess, so a failed request leaves it unchanged.
                boolean collectSelect = tv_collect.isSelected();
                Log.i("车辆详情-收藏",carId);
                myQuestController.toCollect(type, carId, !collectSelect, this, "car");
                break;

            case R.id.open_friends_circle:
                if (carTypeBean == null) break;
                // Share image: the first getImageUrl entry for new cars, whatever the energy flag,
                // otherwise the first getVaisUrls entry; it stays empty when the list is null or
                // empty.
                String path = "";
                if (start_type == CarType.CAR_NEW && isNewEnergy.equals("1")) {
                    if (carTypeBean.getImageUrl() != null && carTypeBean.getImageUrl().size() > 0) {
                        path = carTypeBean.getImageUrl().get(0);
                    }
                } else if (start_type == CarType.CAR_NEW && !isNewEnergy.equals("1")) {
                    if (carTypeBean.getImageUrl() != null && carTypeBean.getImageUrl().size() > 0) {
                        path = carTypeBean.getImageUrl().get(0);
                    }
                } else {
                    if (carTypeBean.getVaisUrls() != null && carTypeBean.getVaisUrls().size() > 0) {
                        path = carTypeBean.getVaisUrls().get(0);
                    }
                }
                // New and discounted cars share a spec summary picked by isNewEnergy, while used
                // cars share location, mileage and registration dates. handle replaces each
                // missing value with a dash.
                if (start_type == CarType.CAR_NEW || start_type == CarType.CAR_TE_PRICE) {
                    if (isNewEnergy.equals("1")) {
                        shareContent = "厂商指导价：" + handle(carTypeBean.getAmPrice()) + "万,参数配置：排量" + handle(carTypeBean.getExhaustVolume()) + "L,油耗" + handle(carTypeBean.getOilConsumption()) + "L,变速箱" + handle(carTypeBean.getTransmissionType()) + ",功率" + handle(carTypeBean.getMaxPower()) + "KW";
                    } else {
                        shareContent = "厂商指导价：" + handle(carTypeBean.getAmPrice()) + "万,参数配置：纯电续航" + handle(carTypeBean.getRangeKm()) + "KM,最大功率" + handle(carTypeBean.getMaxPower()) + "KW,电池容量" + handle(carTypeBean.getBatteryCapacity()) + "Kwh,快充" + handle(carTypeBean.getFastChargeTime()) + "h";
                    }
                } else {
                    shareContent = "所在地：" + handle(carTypeBean.getCityName()) + ",里程数:" + handle(carTypeBean.getMileage()) + "万公里,排放标准:" + handle(carTypeBean.getEnvironmentalStandards()) + ",上牌日期:" + handle(carTypeBean.getLicensingTime()) + ",年检到期:" + handle(carTypeBean.getAnnualTime()) + "交强险到期:" + handle(carTypeBean.getTrafficTime());
                }
                // A fresh controller is assigned to the field before the share click is reported
                // with source "2"; later requests use this new instance.
                myQuestController = new MyQuestController(this);
                myQuestController.getCLickCount(carId, "1", carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), Arrays.asList(1), "2");
                final String pathParam = path;
                // With no image the link is shared at once with a null thumbnail, and the method
                // returns before the popup dismiss further down.
                if ("".equals(pathParam)) {
                    if (MyApplication.myLocationLatLng != null) {
                        // Location query values are filled only when the application holds a
                        // location fix, and are left empty otherwise.
                        String url = "https://portal.example/h5/#/newCarDetails?share=true&sourceType=2&carTypeId=" + carId + "&carType=" + start_type + "&latitude=" + MyApplication.myLocationLatLng.latitude + "&longitude=" + MyApplication.myLocationLatLng.longitude + "&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                        Map<String, String> map = null;
                        String flag = "";
                        String actionUrl = "";
                        try {
                            // The URL is parsed into a map, re-serialised by formatUrlMap, and the
                            // MD5 of that string is appended as flag. If parsing throws, actionUrl
                            // and flag stay empty and only the bare base link is shared.
                            map = FormatUrlUtil.convertUrlToMap(url);
                            actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                            flag = MD5.encode(actionUrl);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        // The first argument is true for this friends-circle button and false for
                        // the friends button below, matching sourceType 2 and 1 in the URL.
                        WXShareManager.getInstance(this).shareUrlToWX(true, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, null, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                    } else {
                        String url = "https://portal.example/h5/#/newCarDetails?share=true&sourceType=2&carTypeId=" + carId + "&carType=" + start_type + "&latitude=&longitude=&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                        Map<String, String> map = null;
                        String flag = "";
                        String actionUrl = "";
                        try {
                            map = FormatUrlUtil.convertUrlToMap(url);
                            actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                            flag = MD5.encode(actionUrl);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        WXShareManager.getInstance(this).shareUrlToWX(true, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, null, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                    }
                    return;
                }
                // The image is fetched asynchronously, and the share happens in onResourceReady;
                // if loading fails, nothing is shared.
                GlideApp.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is recompressed with the value 30 and decoded back, so a
                        // smaller thumbnail is handed to the share call.
                        ByteArrayOutputStream stream = ImageUtils.compressImageOptions(resource, 30);
                        byte[] byteArray = stream.toByteArray();
                        Bitmap thumb = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        if (MyApplication.myLocationLatLng != null) {
                            String url = "https://portal.example/h5/#/newCarDetails?share=true&sourceType=2&carTypeId=" + carId + "&carType=" + start_type + "&latitude=" + MyApplication.myLocationLatLng.latitude + "&longitude=" + MyApplication.myLocationLatLng.longitude + "&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                            Map<String, String> map = null;
                            String flag = "";
                            String actionUrl = "";
                            try {
                                map = FormatUrlUtil.convertUrlToMap(url);
                                actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                                flag = MD5.encode(actionUrl);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            WXShareManager.getInstance(CarTypeInfoActivity.this).shareUrlToWX(true, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, thumb, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                        } else {
                            String url = "https://portal.example/h5/#/newCarDetails?share=true&sourceType=2&carTypeId=" + carId + "&carType=" + start_type + "&latitude=&longitude=&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                            Map<String, String> map = null;
                            String flag = "";
                            String actionUrl = "";
                            try {
                                map = FormatUrlUtil.convertUrlToMap(url);
                                actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                                flag = MD5.encode(actionUrl);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            WXShareManager.getInstance(CarTypeInfoActivity.this).shareUrlToWX(true, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, thumb, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });


                // Dismissed right after the Glide request is queued, not after the share
                // completes.
                popupWindow.dismiss();
                break;

            // Mirrors open_friends_circle, with sourceType 1, click source "1" and false as the
            // first share argument; this branch does not dismiss the popup.
            case R.id.open_friends:
                if (carTypeBean == null) break;
                // Chosen exactly as in the friends-circle branch.
                String path2 = "";
                if (start_type == CarType.CAR_NEW && isNewEnergy.equals("1")) {
                    if (carTypeBean.getImageUrl() != null && carTypeBean.getImageUrl().size() > 0) {
                        path2 = carTypeBean.getImageUrl().get(0);
                    }
                } else if (start_type == CarType.CAR_NEW && !isNewEnergy.equals("1")) {
                    if (carTypeBean.getImageUrl() != null && carTypeBean.getImageUrl().size() > 0) {
                        path2 = carTypeBean.getImageUrl().get(0);
                    }
                } else {
                    if (carTypeBean.getVaisUrls() != null && carTypeBean.getVaisUrls().size() > 0) {
                        path2 = carTypeBean.getVaisUrls().get(0);
                    }
                }

                if (start_type == CarType.CAR_NEW || start_type == CarType.CAR_TE_PRICE) {
                    if (isNewEnergy.equals("1")) {
                        shareContent = "厂商指导价：" + handle(carTypeBean.getAmPrice()) + "万,参数配置：排量" + handle(carTypeBean.getExhaustVolume()) + "L,油耗" + handle(carTypeBean.getOilConsumption()) + "L,变速箱" + handle(carTypeBean.getTransmissionType()) + ",功率" + handle(carTypeBean.getMaxPower()) + "KW";
                    } else {
                        shareContent = "厂商指导价：" + handle(carTypeBean.getAmPrice()) + "万,参数配置：纯电续航" + handle(carTypeBean.getRangeKm()) + "KM,最大功率" + handle(carTypeBean.getMaxPower()) + "KW,电池容量" + handle(carTypeBean.getBatteryCapacity()) + "Kwh,快充" + handle(carTypeBean.getFastChargeTime()) + "h";
                    }
                } else {
                    shareContent = "所在地：" + handle(carTypeBean.getCityName()) + ",里程数:" + handle(carTypeBean.getMileage()) + "万公里,排放标准:" + handle(carTypeBean.getEnvironmentalStandards()) + ",上牌日期:" + handle(carTypeBean.getLicensingTime()) + ",年检到期:" + handle(carTypeBean.getAnnualTime()) + "交强险到期:" + handle(carTypeBean.getTrafficTime());
                }
                myQuestController = new MyQuestController(this);
                // Reports the share with source "1", after replacing the controller as the other
                // branch does.
                myQuestController.getCLickCount(carId, "1", carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), Arrays.asList(1), "1");
                final String pathParam2 = path2;
                // With no image the link is shared without a thumbnail, and onClick returns here.
                if ("".equals(pathParam2)) {
                    if (MyApplication.myLocationLatLng != null) {
                        String url = "https://portal.example/h5/#/newCarDetails?share=true&carTypeId=" + carId + "&carType=" + start_type + "&sourceType=1&latitude=" + MyApplication.myLocationLatLng.latitude + "&longitude=" + MyApplication.myLocationLatLng.longitude + "&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                        Map<String, String> map = null;
                        String flag = "";
                        String actionUrl = "";
                        try {
                            map = FormatUrlUtil.convertUrlToMap(url);
                            actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                            flag = MD5.encode(actionUrl);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        WXShareManager.getInstance(this).shareUrlToWX(false, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, null, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                    } else {
                        String url = "https://portal.example/h5/#/newCarDetails?share=true&carTypeId=" + carId + "&carType=" + start_type + "&sourceType=1&latitude=&longitude=&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                        Map<String, String> map = null;
                        String flag = "";
                        String actionUrl = "";
                        try {
                            map = FormatUrlUtil.convertUrlToMap(url);
                            actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                            flag = MD5.encode(actionUrl);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        WXShareManager.getInstance(this).shareUrlToWX(false, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, null, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                    }
                    return;
                }
                // Same asynchronous thumbnail path as above; the share is skipped if the image
                // never loads.
                GlideApp.with(context).asBitmap().load(path2).into(new CustomTarget<Bitmap>() {


                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ByteArrayOutputStream stream = ImageUtils.compressImageOptions(resource, 30);
                        byte[] byteArray = stream.toByteArray();
                        Bitmap thumb = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        if (MyApplication.myLocationLatLng != null) {

                            String url = "https://portal.example/h5/#/newCarDetails?share=true&carTypeId=" + carId + "&carType=" + start_type + "&sourceType=1&latitude=" + MyApplication.myLocationLatLng.latitude + "&longitude=" + MyApplication.myLocationLatLng.longitude + "&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                            Map<String, String> map = null;
                            String actionUrl = "";
                            String flag = "";
                            try {
                                map = FormatUrlUtil.convertUrlToMap(url);
                                actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                                flag = MD5.encode(actionUrl);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            WXShareManager.getInstance(CarTypeInfoActivity.this).shareUrlToWX(false, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, thumb, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);

                        } else {


                            String url = "https://portal.example/h5/#/newCarDetails?share=true&carTypeId=" + carId + "&carType=" + start_type + "&sourceType=1&latitude=&longitude=&isNewEnergy=" + isNewEnergy + "&storeId=" + carTypeBean.getStoreId();
                            Map<String, String> map = null;
                            String actionUrl = "";
                            String flag = "";
                            try {
                                map = FormatUrlUtil.convertUrlToMap(url);
                                actionUrl = FormatUrlUtil.formatUrlMap(map, true, false);
                                flag = MD5.encode(actionUrl);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            WXShareManager.getInstance(CarTypeInfoActivity.this).shareUrlToWX(false, "https://portal.example/h5/#/newCarDetails?" + actionUrl + "&flag=" + flag, thumb, carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), shareContent);
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });


                break;

        }

    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Inflates the share sheet once. Cancel dismisses it, and the two share targets are routed to
     * onClick.
     */
    private void initPopupWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null, false);
        // Full-width, content-height popup. Outside touches are enabled and a background drawable
        // is set.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        contentView.findViewById(R.id.cancel_popwindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.open_friends).setOnClickListener(this);
        contentView.findViewById(R.id.open_friends_circle).setOnClickListener(this);
    }

    /**
     * This adds a translucent bar the height of the status bar over the window root, then shows
     * the popup just below the status bar. Dismissing the popup removes the bar.
     */
    private void showPopWindow() {
        CarTypeInfoActivity activity = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the dimension lookup returns 0, the overlay has zero height and the popup
                // sits at the top edge.
                int statusBarHeight = getStatusBarHeight();
                View statusBar = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBar.setLayoutParams(lp);
                int statusBarColor = Color.parseColor("#553b3a3a");
                statusBar.setBackgroundColor(statusBarColor);
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView().getRootView();
                decorView.addView(statusBar);
                popupWindow.setOnDismissListener(() -> decorView.removeView(statusBar));
                View inflate = LayoutInflater.from(CarTypeInfoActivity.this).inflate(R.layout.activity_web, null);
                popupWindow.showAtLocation(inflate, Gravity.TOP, 0, statusBarHeight);
            }
        });

    }

    /**
     * Opens the loan calculator through WebUtils.lanchCompauter with brand, series, model and
     * price, plus the dealer when one is set. It does nothing before the car loads.
     */
    private void toDkjsWeb() {
        if (carTypeBean == null) return;
        JsNeedBean needBean = new JsNeedBean();
        needBean.setCarBrandId(carTypeBean.getBrandId());
        needBean.setCarBrandName(carTypeBean.getBrandName());
        needBean.setCarSeriesId(carTypeBean.getSeriesId());
        needBean.setCarSeriesName(carTypeBean.getSeriesName());
        needBean.setCarModelId(carTypeBean.getModelId());
        needBean.setCarModelName(carTypeBean.getModelName());
        // Used cars pass their selling price, while new and discounted cars pass the manufacturer
        // price.
        if (start_type == CarType.CAR_ER) needBean.setCarPrice(carTypeBean.getCarPrice());
        else needBean.setCarPrice(carTypeBean.getAmPrice());
        // Only new cars are sent as "0"; used and discounted cars are both sent as "1".
        needBean.setCarType(start_type == CarType.CAR_NEW ? "0" : "1");
        if (curStore != null) {
            needBean.setStoreId(curStore.getStoreId());
            needBean.setStoreName(curStore.getStoreName());
        }
        WebUtils.lanchCompauter(this, needBean);
    }

    /**
     * Builds the banner entries: a video entry of type 1 first, when a video URL is present, then
     * one entry of type 2 per image. For example, video v with images a and b gives three entries:
     * v with cover a, then a, then b.
     */
    private void initBannerVideo(List<String> list, String video) {
        // Returns without touching the banner only when there are no images but a video value is
        // present. With both null it continues and reaches the fallback entry below.
        if (list == null && video != null) return;
        Log.i("车型详情信息数据", new Gson().toJson(list));
        List<BannerType> bannerType = new ArrayList<>();
        // The first image, when there is one, doubles as the video's cover.
        if (!TextUtils.isEmpty(video)) {
            BannerType cur = new BannerType();
            cur.setType(1);
            cur.setVideoUrl(video);
            if (list != null && list.size() != 0) {
                cur.setImageUrl(list.get(0));
            }
            bannerType.add(cur);
        }

        if (list != null) {
            for (String s : list) {
                BannerType cur = new BannerType();
                cur.setType(2);
                cur.setImageUrl(s);
                bannerType.add(cur);
            }
        }

        // An empty result gets one image entry with a fixed URL, so the adapter and indicator
        // never bind to zero items.
        if (bannerType.size() == 0) {
            BannerType cur = new BannerType();
            cur.setType(2);
            cur.setImageUrl("http://sssssss");
            bannerType.add(cur);
        }

        // The adapter is kept so onDestroy can release it, and the banner follows this activity's
        // lifecycle.
        infoBannerAdapter = new InfoBannerAdapter(bannerType, this);
        banner.setAdapter(infoBannerAdapter).addBannerLifecycleObserver(this);
        // The indicator is sized from the adapter's real item count, so looping pages do not
        // inflate it.
        indicator.bindViewPager2(banner.getViewPager2(), banner.getAdapter().getRealCount(), banner.getAdapter().getRealPosition(banner.getCurrentItem()));
    }

    /**
     * Shows the dealer list; a null or empty list leaves the view empty and curStore unchanged.
     */
    private void initShopList(List<Store4SBean> items) {
        if (items == null || items.size() == 0) return;
        CollectShopAdapter adapter = new CollectShopAdapter(R.layout.item_shop_view, items);
        // The adapter receives an order without dealer details, which needs carTypeBean. In
        // new-car mode the bean is stored before the store request is sent, so it is already
        // there.
        if (carTypeBean != null)
            adapter.setCarInfo(handleOrder(null));
        adapter.setCarType(start_type);
        adapter.setIn(true);
        adapter.setiClickStorePayListener(this);
        // New-car rows show their own bottom actions and quote button. Used and discounted modes
        // hide them and treat the first store as the page's dealer.
        switch (start_type) {
            case CAR_NEW:
                adapter.setBottom(true);
                adapter.setGetLowerPrice(true);
                break;
            case CAR_ER:
            case CAR_TE_PRICE:
                // This is the dealer that orders, loan pages and quote forms from the page buttons
                // will use.
                curStore = items.get(0);
                adapter.setBottom(false);
                adapter.setGetLowerPrice(false);
                break;

        }
        rv_recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses or resumes banner video together with the activity.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();

    }

    @Override
    protected void onDestroy() {
        // The banner adapter is released before the activity is torn down; it is null when no
        // detail response ever arrived.
        if (infoBannerAdapter != null)
            infoBannerAdapter.onDestory();
        super.onDestroy();
    }

    /**
     * New-car detail: fills the name, price and banner, stores the bean, requests dealers for this
     * model and builds four spec rows.
     */
    @Override
    public void onNewCarTypeInfo(CarTypeBean carTypeBean) {
        tv_car_name.setText(carTypeBean.getModelName());
        tv_price.setText(carTypeBean.getAmPrice());
        Log.i("车型详情的图片list", carTypeBean.getImageUrl() + "");
        initBannerVideo(carTypeBean.getImageUrl(), carTypeBean.getVideoUrl());
        // Stored only after the banner is built, but before getStoreList, so initShopList and the
        // click handlers can use it.
        this.carTypeBean = carTypeBean;
        Map<String, String> params = new HashMap<>();
        params.put("requestType", "model");
        params.put("modelId", carId);
        // Dealers are looked up by model id, using carId, which in this mode is the model id.
        myQuestController.getStoreList(params);
        List<KeyValue> keys = new ArrayList<>();
        // "1" selects displacement, fuel use, transmission and power rows; any other value selects
        // range, power, battery and fast-charge rows.
        if (isNewEnergy.equals("1")) {
            keys.add(new KeyValue("排量", handle(carTypeBean.getExhaustVolume()) + "L"));
            keys.add(new KeyValue("油耗", handle(carTypeBean.getOilConsumption()) + "L"));
            keys.add(new KeyValue("变速箱", handle(carTypeBean.getTransmissionType())));
            keys.add(new KeyValue("功率", handle(carTypeBean.getMaxPower()) + "KW"));
        } else {
            keys.add(new KeyValue("纯电续航", handle(carTypeBean.getRangeKm()) + "KM"));
            keys.add(new KeyValue("最大功率", handle(carTypeBean.getMaxPower()) + "KW"));
            keys.add(new KeyValue("电池容量", handle(carTypeBean.getBatteryCapacity()) + "KWh"));
            keys.add(new KeyValue("快充", handle(carTypeBean.getFastChargeTime()) + "h"));
        }
        rv_item_can.setAdapter(new CanGridAdapter(keys));
        // Records a view of this model with source list [4] and an empty final argument; the used
        // and discounted callbacks send the same report.
        myQuestController.getCLickCount(carId, "1", carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), Arrays.asList(4), "");
    }

    /**
     * Used-car detail: stores the model id for the parameters page, fills the shared fields
     * through showData, and shows six location and registration rows.
     */
    @Override
    public void onErCarTypeInfo(CarTypeBean carTypeBean) {
        modelId = carTypeBean.getModelId();
        showData(carTypeBean);
        List<KeyValue> keys = new ArrayList<>();
        keys.add(new KeyValue("所在地", handle(carTypeBean.getCityName())));
        keys.add(new KeyValue("里程数", handle(carTypeBean.getMileage()) + "万公里"));
        keys.add(new KeyValue("排放标准", handle(carTypeBean.getEnvironmentalStandards())));
        keys.add(new KeyValue("上牌日期", handle(carTypeBean.getLicensingTime())));
        keys.add(new KeyValue("年检到期", handle(carTypeBean.getAnnualTime())));
        keys.add(new KeyValue("交强险到期", handle(carTypeBean.getTrafficTime())));
        rv_item_can.setAdapter(new CanGridAdapter(keys));
        myQuestController.getCLickCount(carId, "1", carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), Arrays.asList(4), "");
    }

    /**
     * Discounted-car detail: same flow as the used car, but with the four spec rows chosen by
     * isNewEnergy as in new-car mode.
     */
    @Override
    public void onCheapCarTypeInfo(CarTypeBean carTypeBean) {
        modelId = carTypeBean.getModelId();
        showData(carTypeBean);
        List<KeyValue> keys = new ArrayList<>();
        if (isNewEnergy.equals("1")) {
            keys.add(new KeyValue("排量", handle(carTypeBean.getExhaustVolume()) + "L"));
            keys.add(new KeyValue("油耗", handle(carTypeBean.getOilConsumption()) + "L"));
            keys.add(new KeyValue("变速箱", handle(carTypeBean.getTransmissionType())));
            keys.add(new KeyValue("功率", handle(carTypeBean.getMaxPower()) + "KW"));
        } else {
            keys.add(new KeyValue("纯电续航", handle(carTypeBean.getRangeKm()) + "KM"));
            keys.add(new KeyValue("最大功率", handle(carTypeBean.getMaxPower()) + "KW"));
            keys.add(new KeyValue("电池容量", handle(carTypeBean.getBatteryCapacity()) + "KWh"));
            keys.add(new KeyValue("快充", handle(carTypeBean.getFastChargeTime()) + "h"));
        }
        rv_item_can.setAdapter(new CanGridAdapter(keys));
        myQuestController.getCLickCount(carId, "1", carTypeBean.getSeriesName() + "-" + carTypeBean.getModelName(), Arrays.asList(4), "");
    }

    /**
     * Returns the value unchanged unless it is null or empty, in which case it returns a dash. For
     * example, "1.5" plus "L" shows "1.5L", while a missing value shows the dash followed by "L".
     */
    private String handle(String va) {
        if (!TextUtils.isEmpty(va)) return va;
        return "—";
    }

    /**
     * Shared by used and discounted modes: it stores the bean, fills the name and prices, builds
     * the banner from getVaisUrls, requests the car's store, and loads the web description.
     */
    private void showData(CarTypeBean c) {
        this.carTypeBean = c;
        tv_car_name.setText(c.getSeriesName() + "—" + c.getModelName());
        tv_sale_price.setText(c.getCarPrice() + "万元");
        tv_des.setText("厂商指导价" + c.getAmPrice() + "万");
        tv_price.setText(c.getCarPrice());

        initBannerVideo(c.getVaisUrls(), c.getVideoUrl());
        // Requested by the car's own store id, unlike new-car mode, which lists every dealer for
        // the model.
        myQuestController.getStoreInfo(c.getStoreId());
        htmlData = c.getCarSynopsis();
        // The synopsis is saved first, so it is ready when the page calls back for app data.
        setWebView();

    }

    /**
     * Both modes show dealers through initShopList, which also picks curStore in used and
     * discounted modes.
     */
    @Override
    public void onStoreList(List<Store4SBean> items) {
        initShopList(items);

    }

    /**
     * Sets the collect button's starting state from checkIsCollect.
     */
    @Override
    public void onCollectStateResult(boolean select) {
        tv_collect.setSelected(select);


    }

    /**
     * The selected state is read before it is flipped, so the toast describes the change just
     * made. Other screens are notified through a CollectChange event.
     */
    @Override
    public void onChangeCollectStateSuccess() {
        boolean collectSelect = tv_collect.isSelected();
        MToastUtils.showToast(null, collectSelect ? "取消收藏成功" : "收藏成功");
        tv_collect.setSelected(!collectSelect);
        EventBus.getDefault().post(new CollectChange());
    }

    @Override
    public void onAddCompareSuccess() {
        MLogUtils.i("lunchActivity000" + carId);
        CompareCarActivity.lunchActivity(this, carId);
    }

    /**
     * Opens order creation only when the store allows payment, and otherwise shows the returned
     * message.
     */
    @Override
    public void onCheckStorePay(boolean canPay, String msg) {
        if (canPay) {
            // createOrder was saved by onClickToPay and is cleared after use, so a later check
            // cannot reuse it.
            OrderCreateActivity.lunchActivity(this, start_type, createOrder, "0");
            createOrder = null;
        } else
            MToastUtils.showToast(null, msg);
    }

    /**
     * A failed add-to-compare still opens the comparison page, as onAddCompareSuccess does; other
     * error types are ignored.
     */
    @Override
    public void onError(int type, String msg) {
        if (type == REQUEST_TAG.addCarCompareModel) {
            MLogUtils.i("lunchActivity000" + carId);
            CompareCarActivity.lunchActivity(this, carId);
        }
    }

    /**
     * Builds an OrderBean from carTypeBean, which must already be loaded, since its first line
     * dereferences it. Dealer fields and earnest money are added only when storeInfo is non-null.
     */
    private OrderBean handleOrder(Store4SBean storeInfo) {
        MLogUtils.i("handle==" + this.carTypeBean.toString());
        OrderBean orderBean = new OrderBean();
        // The earnest money comes from the store's used-car or bargain-car amount, depending on
        // mode; new cars get none.
        if (storeInfo != null) {
            orderBean.setStoreName(storeInfo.getStoreName());
            orderBean.setStoreId(storeInfo.getStoreId());
            orderBean.setDeapId(storeInfo.getDeptId());
            switch (start_type) {
                case CAR_ER:
                    orderBean.setCarYiXiangJin(storeInfo.getUsedCarEarnestMoney());
                    break;
                case CAR_TE_PRICE:
                    orderBean.setCarYiXiangJin(storeInfo.getBargainCarEarnestMoney());
                    break;
            }
        }
        // New cars are priced at the manufacturer price. Used and discounted cars use the selling
        // price and also carry the frame number.
        switch (start_type) {
            case CAR_NEW:
                orderBean.setCarPrice(carTypeBean.getAmPrice());
                break;
            case CAR_ER:
            case CAR_TE_PRICE:
                orderBean.setCarVNNum(carTypeBean.getFrameNumber());
                orderBean.setCarPrice(carTypeBean.getCarPrice());
                break;
        }


        orderBean.setCarPinName(carTypeBean.getBrandName());
        orderBean.setCarPinId(carTypeBean.getBrandId());
        orderBean.setCarSeriesName(carTypeBean.getSeriesName());
        orderBean.setCarSeriesId(carTypeBean.getSeriesId());
        orderBean.setCarModelName(carTypeBean.getModelName());
        orderBean.setCarModelId(carTypeBean.getModelId());
        orderBean.setArchivesId(carTypeBean.getArchivesId());
        return orderBean;
    }

    /**
     * Only toGetAppInfo is handled; other JS requests are ignored.
     */
    @Override
    public void onJsToHandle(JS_HANDLE type, Object value) {
        switch (type) {
            case toGetAppInfo:
                toJs();
                break;
        }
    }

    /**
     * Sends the synopsis to the page's receiverAppData function as a JSON object with the key
     * htmlData.
     */
    private void toJs() {
        // mAgentWeb is set only in setWebView, so this call relies on the page being the one
        // loaded there.
        if (htmlData != null) {
            Map<String, String> params = new HashMap<>();
            params.put("htmlData", htmlData);
            String toJsMessage = new Gson().toJson(params);
            MLogUtils.i("toJsMessage==" + toJsMessage);
            mAgentWeb.getJsAccessEntrace().quickCallJs("receiverAppData", toJsMessage);
        }
    }

    /**
     * Entry point for both the page's pay button and the dealer rows, which call it through
     * IClickStorePayListener. The order is kept until onCheckStorePay decides whether to open it.
     */
    @Override
    public void onClickToPay(OrderBean createOrder) {
        // The order must be saved before the check is sent, because the response handler reads
        // this field.
        this.createOrder = createOrder;
        MLogUtils.i(createOrder.toString());
        myQuestController.checkStorePay(createOrder.getStoreId());

    }

    @Override
    public boolean initMainView() {
        return true;
    }

    private void openVideo(String videoUrl, String videoPic) {

    }

}
