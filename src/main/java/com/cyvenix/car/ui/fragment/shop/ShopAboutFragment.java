/*
 * Shows a store's details: an info list, up to three staff members, a map marker with a navigation
 * link, and the store synopsis rendered in an embedded web page. The views, the map and the web
 * page are created in onCreateView; the store data arrives later through setStoreInfo, which fills
 * the info rows, starts the staff request (answered in onPersonList), moves the map and hands the
 * synopsis to the web page. The web page and the fragment talk through a JsToAndroid bridge: the
 * page can ask for the data, and toJs sends it once htmlData is set. The map view's lifecycle is
 * forwarded in onCreateView, onResume, onPause and onDestroyView.
 */
package com.cyvenix.car.ui.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.ShopInfoAdapter;
import com.cyvenix.car.adapter.ShopPersonAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.ui.activity.home.ShopPersonActivity;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MapUtil;
import com.cyvenix.car.utils.js.JS_HANDLE;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.IStorePersonView;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopAboutFragment extends BaseFragment implements View.OnClickListener, IStorePersonView, JsToAndroid.IRequestListener {
    private RecyclerView rvPerson;
    private TextureMapView aMapView;
    private AMap aMap;
    private RecyclerView rvInfo;
    /**
     * htmlData keeps the synopsis for toJs; storeName and storeAddress are passed to the
     * navigation dialog.
     */
    private String shopId, htmlData, storeName, storeAddress;
    private LinearLayout ff_web;
    /**
     * Holds "lat,lng" once setStoreInfo has received both coordinates; tv_click_map checks whether
     * it is empty.
     */
    private String latlng = "";

    /**
     * The store id is stored under the key "flag", which initView reads back.
     */
    public static ShopAboutFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", id);
        ShopAboutFragment fragment = new ShopAboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_about;
    }


    /**
     * Runs initView, then the map's onCreate, then initData, in that order; aMapView exists only
     * after initView has looked it up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container,false);
        initView(view);

        aMapView.onCreate(savedInstanceState);// 地图必须调用 onCreate
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        // The controller gets this fragment as its view, so staff results come back through
        // onPersonList and failures through onError.
        myQuestController = new MyQuestController(this);
        shopId = getArguments().getString("flag");
        rvPerson = view.findViewById(R.id.rv_person);
        aMapView = view.findViewById(R.id.map);
        // The AMap is taken right after the lookup so that setAmapSet can configure it before
        // anything is drawn.
        aMap = aMapView.getMap();
        setAmapSet();
        rvInfo = view.findViewById(R.id.rv_base_info);
        ff_web = view.findViewById(R.id.ff_web);
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        view.findViewById(R.id.tv_click_map).setOnClickListener(this);
        rvPerson.setNestedScrollingEnabled(false);
        rvInfo.setNestedScrollingEnabled(false);
        rvPerson.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        setWebView();
    }

    @Override
    protected void initData() {

    }

    /**
     * Turns off rotation gestures and the zoom buttons on the map.
     */
    private void setAmapSet() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        //普通地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * Builds six label/value rows in a fixed order; opening hours are joined as start-end, and the
     * address is province, city, area and detail run together with no separator.
     */
    private void setInfo(Store4SBean store4SBean) {
        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(new KeyValue("营业时间:", store4SBean.getBusinessHoursStart() + "-" + store4SBean.getBusinessHoursEnd()));
        keyValues.add(new KeyValue("地址:", store4SBean.getProvinceName() + store4SBean.getCityName() + store4SBean.getAreaName() + store4SBean.getDetailedAddress()));
        keyValues.add(new KeyValue("邮编:", store4SBean.getPostalCode()));
        keyValues.add(new KeyValue("传真:", store4SBean.getFax()));
        keyValues.add(new KeyValue("电邮:", store4SBean.getEmail()));
        keyValues.add(new KeyValue("电话:", store4SBean.getPhone()));
        if (rvInfo != null) {
            rvInfo.setAdapter(new ShopInfoAdapter(keyValues));
        }
    }

    @Override
    protected void uservisiblehint() {

    }

    @Override
    protected void hideuservisible() {

    }

    /**
     * Set from the store's department id in setStoreInfo and null until then; tv_more passes it as
     * it is.
     */
    private String deepId;

    /**
     * Request failures are ignored, so the staff list keeps whatever it showed before.
     */
    @Override
    public void onError(int errType, String errMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                //门店员工
                ShopPersonActivity.lunchActivity(getActivity(), deepId);
                break;
            // Navigation is offered only when coordinates were received; otherwise a toast is
            // shown instead.
            case R.id.tv_click_map:
                if (!TextUtils.isEmpty(latlng)) {
                    MapUtil.showDaoHangDialog(getActivity(), latlng, storeName, storeAddress);
                }else {
                    MToastUtils.showToast(null,"经纬度不正确");
                }
                break;
        }
    }

    /**
     * Entry point for the host's store data; a null store is ignored. It fills the info rows
     * first, then staff, then the map, then the web synopsis.
     */
    public void setStoreInfo(Store4SBean store4SBean) {
        if (store4SBean == null) {
            return;
        }
        setInfo(store4SBean);
        // Staff are requested, page 1, only when a department id is present.
        if (store4SBean.getDeptId() != null) {
            deepId = store4SBean.getDeptId();
            if (myQuestController != null) {
                myQuestController.getStorePerson(deepId, 1);
            }
        }
        storeName = store4SBean.getStoreName();
        // This address leaves out the detailed street part that the info row includes.
        storeAddress = store4SBean.getProvinceName() + store4SBean.getCityName() + store4SBean.getAreaName();
        // Both coordinates must be non-empty; e.g. "31.2" and "121.5" give latlng "31.2,121.5".
        // Double.parseDouble throws NumberFormatException for text that is not a number.
        if (!TextUtils.isEmpty(store4SBean.getLatitude()) && !TextUtils.isEmpty(store4SBean.getLongitude())) {
            latlng = store4SBean.getLatitude() + "," + store4SBean.getLongitude();

            LatLng latLng = new LatLng(Double.parseDouble(store4SBean.getLatitude()), Double.parseDouble(store4SBean.getLongitude()));
            toMoveShopPosition(latLng);
        }
        showWebViewData(store4SBean.getSynopsis());

    }

    MyQuestController myQuestController;

    /**
     * At most three staff are shown: for 5 received, subList(0, 3) keeps the first three as a view
     * of the received list; fewer than four are shown whole.
     */
    @Override
    public void onPersonList(List<ShopPerson> mShopPs) {
        if (mShopPs == null) {
            return;
        }
        if (mShopPs.size() > 3) {
            mShopPs = mShopPs.subList(0, 3);
        }
        rvPerson.setAdapter(new ShopPersonAdapter(mShopPs));
    }

    private void toMoveShopPosition(LatLng target) {
        // The camera is centered on the store and then zoomed to 15.1, and a store-logo marker is
        // centered on the point by anchor (0.5, 0.5). Each call adds a new marker and keeps the
        // earlier ones.
        if (target != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.1f));
            MarkerOptions markerOption1 = new MarkerOptions().position(target).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.image_logo_store));
            aMap.addMarker(markerOption1);
        }
    }

    private AgentWeb mAgentWeb;

    /**
     * An empty synopsis hides the web container. Otherwise the HTML is kept for toJs and sent to
     * the page already created in initView; a page still loading asks for it itself.
     */
    private void showWebViewData(String synpsInfo) {
        if (TextUtils.isEmpty(synpsInfo)) {
            ff_web.setVisibility(View.GONE);
            return;
        }
        htmlData = synpsInfo;
        if (mAgentWeb != null) toJs();
    }

    /**
     * The map view must be told of pause, resume and destroy along with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        aMapView.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        aMapView.onDestroy();
        // The web page's lifecycle is closed only if setWebView created it.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        aMapView.onResume();
    }


    //---------------WEB------------------

    private void setWebView() {
        // The guard covers a layout without the web container; otherwise the page is loaded to
        // fill ff_web.
        if (ff_web == null) {
            return;
        }
        String url = "https://mobile.example/h5/#/canvas";
        // After loading, a JsToAndroid object with this fragment as its listener is exposed to the
        // page's script under the name "android".
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(ff_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator().createAgentWeb().ready().go(url);
        //监听JS交互
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroid(this));
    }

    /**
     * Only toGetAppInfo is handled, and it is answered with toJs; other handles are ignored.
     */
    @Override
    public void onJsToHandle(JS_HANDLE handle, Object obj) {
        switch (handle) {
            case toGetAppInfo://向js 发送数据
                toJs();
                break;
        }
    }

    private void toJs() {
        // Nothing is sent until htmlData is set. The payload is a JSON object with the single key
        // htmlData, e.g. {"htmlData":"text"}, passed to the page's receiverAppData function.
        if (htmlData != null) {
            Map<String, String> data = new HashMap<>();
            data.put("htmlData", htmlData);
            Gson gson = new Gson();
            String toJsMessage = gson.toJson(data);
            MLogUtils.i("toJsMessage==" + toJsMessage);
            mAgentWeb.getJsAccessEntrace().quickCallJs("receiverAppData", toJsMessage);
        }
    }

}
