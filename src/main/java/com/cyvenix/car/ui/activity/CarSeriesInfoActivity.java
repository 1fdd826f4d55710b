/*
 * Shows one car series: a banner, the name and price range, a grid of key specs, the list of
 * models and a list of dealers. lunchActivity passes seriesId and isNewEnergy as extras,
 * initParams reads them, and doBusiness asks MyQuestController for the series; results come back
 * through the ICarSeriesView callbacks. The series and dealer callbacks can arrive in either
 * order, so whichever runs second hands the stored series to the dealer adapter. Picking a model
 * stores compareBean, which the compare callbacks later use to open the comparison screen.
 */
package com.cyvenix.car.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.CanGridAdapter;
import com.cyvenix.car.adapter.CanTypeListAdapter;
import com.cyvenix.car.adapter.collect.CollectShopAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.ui.activity.select.CompareCarActivity;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.REQUEST_TAG;
import com.cyvenix.car.utils.mvc.model.gson.BannerData;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.ICarSeriesView;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.cyvenix.car.view.LinearLayoutIndicator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesInfoActivity extends BaseActivity implements ICarSeriesView {
    private NestedScrollView nest_scroll;
    private LinearLayout ll_title_back;
    private TextView tv_shadow;
    private Banner banner;
    private LinearLayoutIndicator indicator;
    private TextView tv_car_name;
    private TextView tv_price;
    private RecyclerView rv_item_can;
    private TextView tv_title;
    private ImageView iv_back;
    private RecyclerView rv_car_type;
    private RecyclerView rv_recyclerView;
    /**
     * Created in initView with this activity as its view, so its results arrive in the callbacks
     * below.
     */
    private MyQuestController myQuestController;
    private String seriesId;
    private String isNewEnergy;
    /**
     * The model picked in the type list. It is read when adding to the comparison succeeds or
     * fails, so it must be set before either callback runs.
     */
    private CarTypeBean compareBean;
    /**
     * The dealer adapter, which stays null until onStoreListOfSeries runs.
     */
    private CollectShopAdapter adapter;

    /**
     * The last series from onCarSeriesInfo, which stays null until that callback arrives.
     */
    private CarSeriesBean seriesBean;

    public static void lunchActivity(Activity context,String seriesId,String isNewEnergy) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putString("isNewEnergy", isNewEnergy);
        Intent intent = new Intent(context, CarSeriesInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        //设置状态栏全透明
        StatusBarUtil.setTranslucentStatus(this);
        return R.layout.activity_car_series_info;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        setStatusBarHeightView(findViewById(R.id.tv_status));

        nest_scroll = findViewById(R.id.nest_scroll);
        ll_title_back = findViewById(R.id.ll_title_back);
        banner = findViewById(R.id.banner);
        tv_shadow = findViewById(R.id.tv_shadow);
        indicator = findViewById(R.id.indicator);
        tv_car_name = findViewById(R.id.tv_car_name);
        tv_price = findViewById(R.id.tv_price);
        tv_title = findViewById(R.id.tv_title);
        rv_item_can = findViewById(R.id.rv_item_can);
        rv_recyclerView = findViewById(R.id.rv_recyclerView);
        rv_car_type = findViewById(R.id.rv_car_type);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // The lists sit inside nest_scroll, so their own nested scrolling is off and the outer
        // NestedScrollView scrolls the whole page.
        rv_item_can.setNestedScrollingEnabled(false);
        rv_recyclerView.setNestedScrollingEnabled(false);
        rv_car_type.setNestedScrollingEnabled(false);

        // The spec grid shows four items per row.
        rv_item_can.setLayoutManager(new GridLayoutManager(this, 4));
        rv_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rv_car_type.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public void initParams(Bundle bundle) {
        // Either value may be null if the extras are missing. isNewEnergy is later called with
        // equals, so it must be present.
        seriesId = bundle.getString("seriesId");
        isNewEnergy = bundle.getString("isNewEnergy");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void doBusiness() {
        myQuestController.getNewCarSeries(seriesId, isNewEnergy);
        addListener();
    }

    private void addListener() {

        //滑动距离在200dp以内时标题栏颜色渐变，大于200dp时完全遮罩
        int distance = MyUtils.dp2px(this, 200);

        nest_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The 80 threshold is compared with scrollY in raw pixels, unlike distance, which
                // is converted from dp.
                if (scrollY < 80) {//滑动距离小于80时恢复状态栏字体颜色
                    StatusBarUtil.setStatusBarDarkTheme(CarSeriesInfoActivity.this, false);
                } else {
                    StatusBarUtil.setStatusBarDarkTheme(CarSeriesInfoActivity.this, true);
                }
                // The fraction of the fade distance scrolled, capped at 1. With distance 600 px
                // and scrollY 300, scale is 0.5 and alpha is 127.5, cast to 127, so the bar is
                // half-opaque white and the title half-opaque grey. From 600 px on, both are fully
                // opaque.
                float scale = scrollY / (float) distance;
                if (scale > 1) {
                    scale = 1f;
                }
                float alpha = 255 * scale;
                ll_title_back.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                tv_title.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                // The shadow shows only once the scroll passes the whole fade distance.
                tv_shadow.setVisibility(scrollY > distance ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initBanner(List<BannerData> bannerDataList) {
        // The empty branch hides the banner. onCarSeriesInfo, the only caller here, always passes
        // exactly one item.
        if (bannerDataList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setAdapter(new BannerImageAdapter<BannerData>(bannerDataList) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Images are center-cropped with 30 px rounded corners, and the default image
                    // shows while they load.
                    Glide.with(holder.itemView)
                            .load(data.getUrl()).placeholder(R.drawable.img_mo_ren)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(holder.imageView);
                }

            }).addBannerLifecycleObserver(this);
            banner.start();
            // The indicator takes the real item count and position from the banner adapter, which
            // can differ from the ViewPager2's own count when the banner loops.
            indicator.bindViewPager2(banner.getViewPager2(), banner.getAdapter().getRealCount(), banner.getAdapter().getRealPosition(banner.getCurrentItem()));
        }
    }

    private void initCanData(CarSeriesBean item) {
        List<KeyValue> list = new ArrayList<>();
        // When isNewEnergy equals "1", the grid shows displacement, fuel use, transmission and
        // power. Any other value gives electric range, maximum power, battery capacity and
        // fast-charge time. A null isNewEnergy throws here.
        if (isNewEnergy.equals("1")) {
            list.add(new KeyValue("排量", handle(item.getMinExhaustVolume(), item.getMaxExhaustVolume())+"L"));
            list.add(new KeyValue("油耗", handle(item.getMinOilConsumption(), item.getMaxOilConsumption())+"L"));
            String s;
            if (!TextUtils.isEmpty(item.getTransmissionType())) {
                // Comma-separated transmission types are joined with slashes, so 手动,自动 becomes
                // 手动/自动. s is then never empty, so handle(s) returns it unchanged.
                s = item.getTransmissionType().replaceAll(",", "/");
            } else {
                s = "—";
            }
            list.add(new KeyValue("变速箱", handle(s)));
            list.add(new KeyValue("功率", handle(item.getMinPower(), item.getMaxPower())+"KW"));
        } else {
            list.add(new KeyValue("纯电续航", handle(item.getMinRangeKm(), item.getMaxRangeKm())+"KM"));
            list.add(new KeyValue("最大功率", handle(item.getMaxPower())+"KW"));
            list.add(new KeyValue("电池容量", handle(item.getMinBatteryCapacity(), item.getMaxBatteryCapacity())+"KWh"));
            list.add(new KeyValue("快充", handle(item.getMinFastChargeTime(), item.getMaxFastChargeTime())+"h"));
        }
        rv_item_can.setAdapter(new CanGridAdapter(list));
    }

    /**
     * Formats a range. If both values are present and equal, it returns one value; if they differ,
     * it returns min~max, so 1.5 and 2.0 give 1.5~2.0. If either is empty or null, it returns —.
     * Equality is by text, so 1.5 and 1.50 show as a range.
     */
    private String handle(String min, String max) {
        String s = "";
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            if (min.equals(max)) {
                s = min;
            } else {
                s = min + "~" + max;
            }
        }else {
            s = "—";
        }
        return s;
    }

    /**
     * The single-value form of handle: it returns the value itself, or — when the value is empty
     * or null.
     */
    private String handle(String value) {
        String s = "";
        if (!TextUtils.isEmpty(value)) {
            s = value;
        }else {
            s = "—";
        }
        return s;
    }

    @Override
    public void onCarSeriesInfo(CarSeriesBean data) {
        // A null series is ignored, and seriesBean and the views stay as they were.
        if (data == null) return;
        seriesBean = data;
        // The dealer list may have arrived first; its 获取底价 rows need the series too.
        if (adapter != null) adapter.setSeriesBean(data);
        List<BannerData> bannerList = new ArrayList<>();
        BannerData bannerData = new BannerData();
        // The banner always gets exactly one item: the series image URL, or a fixed fallback URL
        // when none is given.
        if (data.getVaiUrl()!= null) {
            bannerData.setUrl(data.getVaiUrl());
        }else {
            bannerData.setUrl("http://dashas");
        }
        bannerList.add(bannerData);
        initBanner(bannerList);
        tv_car_name.setText(data.getSeriesName());
        tv_price.setText(data.getMinAmPrice() + "~" + data.getMaxAmPrice());
        initCanData(data);
    }

    @Override
    public void onCarTypeListOfSeries(List<CarTypeBean> data) {
        if (data == null) return;
        // A local adapter. The adapter field, which holds the dealer adapter, is left untouched.
        CanTypeListAdapter adapter = new CanTypeListAdapter(data);
        adapter.setMyQuestController(myQuestController);
        // Selecting a row only records the model in compareBean; the comparison screen opens from
        // the compare callbacks.
        adapter.setListener(new CanTypeListAdapter.ISelectItemListener() {
            @Override
            public void onSelectItem(CarTypeBean bean) {
                compareBean = bean;
            }
        });
        adapter.setIsNewEngin(isNewEnergy);
        rv_car_type.setAdapter(adapter);
    }

    @Override
    public void onStoreListOfSeries(List<Store4SBean> data) {
        Log.i("经销商==11", new Gson().toJson(data));
        // Each time the dealer list arrives, a new adapter replaces any earlier one.
        adapter = new CollectShopAdapter(R.layout.item_shop_view, data);
        adapter.setBottom(false);
        adapter.setIn(true);
        adapter.setGetLowerPrice(true);
        adapter.setCarType(CarType.CAR_NEW);
        // Uses the last series stored by onCarSeriesInfo; if that arrives later, it hands it on.
        adapter.setSeriesBean(seriesBean);
        Log.i("经销商==22", new Gson().toJson(seriesBean));
        rv_recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAddCompareSuccess() {
        // Opens the comparison for the model picked last. If no model was picked, compareBean is
        // null and getModelId throws.
        CompareCarActivity.lunchActivity(this, compareBean.getModelId());
    }

    @Override
    public void onError(int errorCode, String msg) {
        // A failed add-to-compare request still opens the comparison screen for the picked model;
        // all other errors are ignored here.
        if (errorCode == REQUEST_TAG.addCarCompareModel) {
            CompareCarActivity.lunchActivity(this, compareBean.getModelId());
        }
    }

}
