/*
 * Map of dealer stores. doBusiness requests the store list with requestType set to store, and
 * onStoreListResult shows the first store in the info card and puts a marker for each store on the
 * AMap. Each marker's title holds its list index, which MyMarkClickListener parses back to show
 * that store in the card. store4SBean holds whichever store the card shows, and the card's buttons
 * act on it. The camera is fitted around the markers, and the TextureMapView is forwarded the
 * activity's create, pause, resume, destroy and save-state calls.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.collect.SonShopAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.SelectBean;
import com.cyvenix.car.ui.activity.select.AdviserListActivity;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.MapUtil;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.IStoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopInMapActivity extends BaseActivity implements IStoreListView {
    private TextView tv_name, tv_time, tv_address;
    private ImageView iv_image;
    private RecyclerView rv_type;
    private TextureMapView aMapView;
    private AMap aMap;

    /**
     * The store the card currently shows; null until the first non-empty list arrives, and set
     * only by showSelectShop.
     */
    private Store4SBean store4SBean;
    private MyQuestController myQuestController;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, ShopInMapActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        // The AMap privacy flags are set before the layout id is returned, so they are in place
        // before the layout that holds the map view is inflated; agreement follows the app-wide
        // MyApplication.allowPrive flag.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, MyApplication.allowPrive);
        return R.layout.activity_shop_in_map;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aMapView must already be assigned when super.onCreate returns, or this call throws; the
        // map view gets the saved state here so it can restore itself.
        aMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("经销商分布");

        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);

        iv_image = findViewById(R.id.iv_image);
        rv_type = findViewById(R.id.rv_type);

        aMapView = findViewById(R.id.map);
        aMap = aMapView.getMap();
        setAmapSet();

        findViewById(R.id.ll_store).setOnClickListener(this::onClick);
        findViewById(R.id.iv_chat).setOnClickListener(this::onClick);
        findViewById(R.id.iv_call).setOnClickListener(this::onClick);
        findViewById(R.id.iv_location).setOnClickListener(this::onClick);

        // With nested scrolling off and a horizontal layout, the brand chips sit in a single row
        // that scrolls sideways.
        rv_type.setNestedScrollingEnabled(false);
        rv_type.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void doBusiness() {
        Map<String, String> stringMap = new HashMap<>();
        // requestType=store is the only filter sent; the location and brand callbacks below do
        // nothing.
        stringMap.put("requestType", "store");
        myQuestController.getStoreList(stringMap);
    }

    @Override
    public void onClick(View v) {
        // Every action reads store4SBean, which showSelectShop sets once a store list has arrived.
        // Until then the card's buttons do nothing.
        if (store4SBean == null) return;
        switch (v.getId()) {
            case R.id.ll_store:
                ShopInfoActivity.lunchActivity(this, store4SBean.getStoreId());
                break;
            case R.id.iv_chat:
                AdviserListActivity.lunchActivity(this, "1", store4SBean.getStoreId(), null);
                break;
            case R.id.iv_call:
                AdviserListActivity.lunchActivity(this, "2", store4SBean.getStoreId(), null);
                break;
            case R.id.iv_location:
                // Navigation gets the coordinates as latitude,longitude, then the store name, then
                // the address joined from province, city, area and detail in the same order the
                // card shows.
                MapUtil.showDaoHangDialog(this, store4SBean.getLatitude() + "," + store4SBean.getLongitude(),
                        store4SBean.getStoreName(),
                        store4SBean.getProvinceName() + store4SBean.getCityName() + store4SBean.getAreaName() + store4SBean.getDetailedAddress());
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onStoreListResult(List<Store4SBean> list) {
        // A null or empty list changes nothing, so store4SBean stays null and the card's buttons
        // stay inert.
        if (list != null && !list.isEmpty()) {
            showSelectShop(list.get(0));
            showAllStoreMark(list);
        }
    }

    @Override
    public void onLocationListResult(List<SelectBean> list) {

    }

    @Override
    public void onPinPaiListResult(List<SelectBean> list) {

    }

    /**
     * 设置一些amap的属性
     */
    private void setAmapSet() {
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    public void showSelectShop(Store4SBean bean) {
        store4SBean = bean;

        GlideApp.with(this).load(bean.getAvatar()).placeholder(R.drawable.img_mo_ren).into(iv_image);

        if (!TextUtils.isEmpty(bean.getBrandName())) {
            // Brand names arrive as one comma-separated string; for example A,B gives two chips, A
            // and B.
            String[] brands = bean.getBrandName().split(",");
            rv_type.setVisibility(View.VISIBLE);
            SonShopAdapter shopAdapter = new SonShopAdapter(List.of(brands));
            rv_type.setAdapter(shopAdapter);
        }else {
            // INVISIBLE rather than GONE keeps the row's space, so the card does not shift between
            // stores with and without brands.
            rv_type.setVisibility(View.INVISIBLE);
        }

        tv_name.setText(MStringUtils.handleString(bean.getStoreName()));
        tv_time.setText("营业时间："+bean.getBusinessHoursStart()+"-"+bean.getBusinessHoursEnd());
        tv_address.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getDetailedAddress());
    }


    public void showAllStoreMark(List<Store4SBean> list) {
        if (list == null || list.size() == 0)
            return;
        MarkerOptions markerOptions;
        LatLng latLng;
        Marker marker;
        Store4SBean bean;
        boolean cityMatched = false;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            // Coordinates arrive as strings and are parsed here: a non-numeric value throws
            // NumberFormatException, a null one NullPointerException, and either stops the marker
            // drawing.
            latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            markerOptions = new MarkerOptions().position(latLng).anchor(0.5F, 0.5F)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.image_logo_store));
            marker = aMap.addMarker(markerOptions);
            // The list index is stored as the title, so the third store gets title 2; that is how
            // a tap is mapped back to its bean.
            marker.setTitle("" + i);
            // With info windows off, a tap shows no popup and the card serves as the details view.
            marker.setInfoWindowEnable(false);

            if (MyApplication.locationCity != null) {
                // A store in the located city is logged and sets cityMatched; a null locationCity
                // skips the check and leaves cityMatched false.
                if (bean.getCityId() == MyApplication.locationCity.getId()) {
                    MLogUtils.i("LOCATIONS==" + bean.getStoreName() + "城市" + bean.getCityName());
                    if (!cityMatched) {
                        cityMatched = true;
                    }
                }
            }

            builder.include(latLng);
        }

        // The listener keeps this list, and marker titles are read as indices into it.
        aMap.setOnMarkerClickListener(new MyMarkClickListener(list));

        //city not matched
        if (!cityMatched) {
            // When no store is in the located city, the first store's point is added to the bounds
            // as well.
            bean = list.get(0);
            builder.include(new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())));
        }

        LatLngBounds bounds = builder.build();
        // Fits every included point on screen with 200 pixels of padding at each edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

    public class MyMarkClickListener implements AMap.OnMarkerClickListener {
        private List<Store4SBean> list;

        public MyMarkClickListener(List<Store4SBean> list) {
            this.list = list;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            String title = marker.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // The title holds an index from showAllStoreMark, so title 2 selects list.get(2).
                int pisition = Integer.parseInt(title);
                showSelectShop(list.get(pisition));
            }
            // Returning false also leaves the tap to the map's default marker handling.
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onDestroy skip the forward when the map view was never found.
        if (aMapView != null)
            aMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMapView != null)
            aMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle that onCreate later hands back to
        // it.
        aMapView.onSaveInstanceState(outState);
    }
}
