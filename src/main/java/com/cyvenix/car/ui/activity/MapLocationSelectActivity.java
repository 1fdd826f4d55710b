/*
 * Lets the user pick a place on a map. The camera moves to the cached location, or to a fixed
 * fallback point, and each time the camera stops moving a POI search within 1000 m of the map
 * centre refills the list. The first result is preselected, and taps change the selection. The
 * title's right button packs the selected POI into a JsNeedBean, returns it with result code 10087
 * to a caller that used request code 10086, and finishes. The activity's lifecycle calls are
 * forwarded to the map view.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.PoiAddressAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.utils.MLogUtils;

import java.util.ArrayList;
import java.util.List;

public class MapLocationSelectActivity extends BaseActivity implements AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {
    private TextureMapView aMapView;
    private AMap aMap;
    private RecyclerView rvList;
    private PoiAddressAdapter addressAdapter;

    public static void lunchActivity(Activity mContext) {
        // Started for a result, so the caller receives the chosen location in onActivityResult
        // under request code 10086.
        mContext.startActivityForResult(new Intent(mContext, MapLocationSelectActivity.class), 10086);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs aMapView to be set already, so super.onCreate must have run initView before this
        // line.
        aMapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        // Privacy consent is given to the map SDK before the layout holding the map is inflated.
        // Agreement follows MyApplication.allowPrive.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, MyApplication.allowPrive);
        return R.layout.activity_map_location_select;
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void initView() {
        normalTitleView.setTitle("位置选择");
        // The right title text is routed to onClick, which acts only on the tv_right id.
        normalTitleView.setRightText("确定", this::onClick);
        aMapView = findViewById(R.id.map);
        rvList = findViewById(R.id.rv_address_list);
        aMap = aMapView.getMap();
        setAmapSet();
        aMap.setOnCameraChangeListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares this list, so onPoiSearched refills it in place and only needs
        // notifyDataSetChanged.
        this.allList = new ArrayList<>();
        addressAdapter = new PoiAddressAdapter(allList);
        rvList.setAdapter(addressAdapter);
    }

    private void setAmapSet() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private List<PoiItem> allList;

    @Override
    public void doBusiness() {
        if (MyApplication.myLocationLatLng != null) {
            toMoveShopPosition(MyApplication.myLocationLatLng);
        } else {
            // With no cached location, the camera first goes to the fallback point below, then
            // moves again when the location callback runs. The callback's boolean is ignored, and
            // a null location leaves the camera where it is.
            startLocation(new ILocationResultListener() {
                @Override
                public void onLocationResult(boolean b) {
                    toMoveShopPosition(MyApplication.myLocationLatLng);
                }
            });
            toMoveShopPosition(new LatLng(39.908872575703974, 116.39791021300242));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            // With no selected POI no result is set, so finish returns to the caller without data.
            if (addressAdapter != null && addressAdapter.getIsSelect() != null) {
                PoiItem locationData = addressAdapter.getIsSelect();
                JsNeedBean jsNeedBean = new JsNeedBean();
                jsNeedBean.setType("location");
                jsNeedBean.setLocationProvince(locationData.getProvinceName());
                jsNeedBean.setLocationCity(locationData.getCityName());
                jsNeedBean.setLocationArea(locationData.getAdName());
                // The address is the snippet followed directly by the title, with no separator.
                jsNeedBean.setLocationAddress(locationData.getSnippet() + locationData.getTitle());
                LatLonPoint latLonPoint = locationData.getLatLonPoint();
                // Coordinates become one "latitude,longitude" string, for example "39.9,116.4".
                String latStr = latLonPoint.getLatitude() + "," + latLonPoint.getLongitude();
                jsNeedBean.setLocationLanLng(latStr);

                Bundle bundle = new Bundle();
                bundle.putSerializable("location", jsNeedBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                MapLocationSelectActivity.this.setResult(10087, intent);
            }
            finish();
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
        aMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        aMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    private void toMoveShopPosition(LatLng latLng) {
        if (latLng != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // Centre and zoom level 15.1 are applied as two separate camera moves.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.1f));
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;

        MLogUtils.i(target.latitude + "==" + target.longitude);
        // Each finished camera move starts a new search around the new centre.
        poiSearch(target);
    }

    private void poiSearch(LatLng latLng) {
        //初始化poiSearch对象
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, MyApplication.allowPrive);
        // The search object and its query are built once and reused, and later calls only change
        // the bound. If construction throws, poiSearch stays null and the next camera stop tries
        // again.
        if (poiSearch == null) {
            //第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示城市区号或者城市名，这里均不限定
            query = new PoiSearch.Query("", "", "");
            // Only the first page of up to 20 results is requested.
            query.setPageSize(20);
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            poiSearch.setOnPoiSearchListener(this);
        }
        //以传入的经纬度为中心点，搜索1000米范围内的POI点
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null or empty result leaves the previous list and selection on screen.
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() != 0) {
            allList.clear();
            allList.addAll(poiResult.getPois());
            // The first POI is preselected, so pressing confirm right after a search returns it.
            addressAdapter.setIsSelect(0);
            addressAdapter.notifyDataSetChanged();
            // The listener is reassigned on each non-empty result and only moves the selection.
            addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    addressAdapter.setIsSelect(position);
                }
            });
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
