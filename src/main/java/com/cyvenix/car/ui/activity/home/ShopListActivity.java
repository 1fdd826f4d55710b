/*
 * Lists dealer stores with a city filter and a brand filter chosen from one shared popup, plus
 * title icons that open store search and the map view. doBusiness starts a pull-to-refresh, whose
 * onRefresh runs getStoreList, and at the same time fetches the city and brand option lists into
 * allCitys and allPinPai. Each filter choice is stored in selectCity or selectPin and triggers a
 * new store list request built from both. curShow records which option list the popup shows, and
 * showPopuDialog uses it together with the popup's showing state to decide between opening,
 * swapping and closing. Load more stays off, so each result replaces the whole list.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.DialogItemAdapter;
import com.cyvenix.car.adapter.collect.CollectShopAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.SelectBean;
import com.cyvenix.car.ui.activity.SearchActivity;
import com.cyvenix.car.utils.PopupWindowUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.REQUEST_TAG;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.IStoreListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends BaseActivity implements IStoreListView, OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private CollectShopAdapter adapter;
    private List<Store4SBean> list = new ArrayList<>();
    private TextView tvLocation, tvPin;
    private DialogItemAdapter popupAdapter;
    private PopupWindow popupWindow;
    private RecyclerView rvPopup;
    /**
     * Option lists stay null until their request answers; the filter clicks treat null as "not
     * loaded yet".
     */
    private List<SelectBean> allCitys, allPinPai;
    /**
     * Current filter picks; null or the "不限" entry means no filter on that field.
     */
    private SelectBean selectCity, selectPin;
    /**
     * 0 while the city list is shown, 1 for brands, -1 after the popup was closed by a toggle or
     * the quit button.
     */
    private int curShow = -1;
    private MyQuestController myQuestController;

    public static void lunchActivity(Activity activity){
        activity.startActivity(new Intent(activity, ShopListActivity.class));
    }

    @Override
    public boolean initMainView() {
        setDarkThmeWhiteStatus();
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("经销商");
        // The two right-side title icons send their clicks to onClick, which handles iv_right for
        // search and iv_right_two for the map.
        normalTitleView.setRightImageView(R.drawable.svg_search_sign_14_14, R.drawable.svg_logo_map, this::onClick);
        smartRefreshLayout = findViewById(R.id.smartLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tvLocation = findViewById(R.id.tv_city);
        tvPin = findViewById(R.id.tv_pin);

        findViewById(R.id.ff_location).setOnClickListener(this);
        findViewById(R.id.ff_pin).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectShopAdapter(R.layout.item_shop_view, list);
        adapter.setGetLowerPrice(true);//拉取底价
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is switched on; load more stays off, so results arrive as one full
        // list.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void doBusiness() {
        // autoRefresh fires onRefresh, which sends the first store list request with no filters
        // set.
        smartRefreshLayout.autoRefresh();
        myQuestController.getStorePinList();
        myQuestController.getStoreCityList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right:
                SearchActivity.lunchActivity(this, "STORE_4_S");
                break;
            case R.id.iv_right_two:
                ShopInMapActivity.lunchActivity(this);
                break;
            case R.id.ff_location:
                // Clicking before the options arrive asks for them again and opens nothing; the
                // user must click once more after they load.
                if (allCitys == null) {
                    myQuestController.getStoreCityList();
                    return;
                }
                showPopuDialog(0);
                break;
            case R.id.ff_pin:
                if (allPinPai == null) {
                    myQuestController.getStorePinList();
                    return;
                }
                showPopuDialog(1);
                break;
        }
    }

    private void getStoreList() {
        // Example: a city with id 5 and a brand with id 12 give requestType "store", cityId "5"
        // and brandId "12"; the "不限" entries add neither key.
        Map map = new HashMap<>();
        map.put("requestType", "store");
        if (selectCity != null && !selectCity.getName().equals("不限")) {
            map.put("cityId", ""+selectCity.getId());
        }
        if (selectPin != null && !selectPin.getBrandName().equals("不限")){
            map.put("brandId", ""+selectPin.getBrandId());
        }
        myQuestController.getStoreList(map);
    }

    @Override
    public void onStoreListResult(List<Store4SBean> list) {
        // A null result leaves the current stores on screen; the refresh indicator is stopped
        // either way.
        if (list != null) {
            Log.i("onStoreListResult", "onStoreListResult");
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            // The empty view is attached only after a non-null result, so it cannot show while the
            // first load is pending.
            adapter.setEmptyView(getEmptyView());
        }
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onError(int status, String errorMsg) {
        // A failed store list stops the refresh indicator, so the user can pull again.
        if (status == REQUEST_TAG.GET_STORE_LIST) smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getStoreList();
    }

    @Override
    public void onLocationListResult(List<SelectBean> list) {
        // Replacing the list drops any "不限" entry inserted earlier; showPopuDialog adds it again
        // on the next open.
        this.allCitys = list;
    }

    @Override
    public void onPinPaiListResult(List<SelectBean> list) {
        this.allPinPai = list;
    }

    /**
     * type is 0 for cities and 1 for brands. The popup opens or switches when the asked type
     * differs from curShow or nothing is showing, and asking for the type already on screen closes
     * it. E.g. with cities open, tapping city closes the popup and sets curShow to -1, while
     * tapping brand swaps the adapter and the popup stays open.
     */
    private void showPopuDialog(int type){
        if (type != curShow || (popupWindow == null || !popupWindow.isShowing())){
            if (type == 0){
                // Inserts the "不限" entry at the top of the shared list, also when it is empty.
                // Checking index 0 first keeps repeated opens from adding it twice.
                if (allCitys.isEmpty() || !allCitys.get(0).getName().equals("不限")) {
                    SelectBean buxian = new SelectBean();
                    buxian.setName("不限");
                    allCitys.add(0, buxian);
                }
                curShow = 0;
            }else if (type == 1){
                if (allPinPai.isEmpty() || !allPinPai.get(0).getBrandName().equals("不限")) {
                    SelectBean buxian = new SelectBean();
                    buxian.setBrandName("不限");
                    allPinPai.add(0, buxian);
                }
                curShow = 1;
            }
            // A new adapter is built on each open; its second argument is true only for the brand
            // list.
            popupAdapter = new DialogItemAdapter(type == 0 ? allCitys : allPinPai, type == 1);
            // The popup and its RecyclerView are created once and reused for both lists, so
            // rvPopup is assigned only here.
            if (popupWindow == null){
                View view = LayoutInflater.from(this).inflate(R.layout.popu_list_view, null);
                rvPopup = view.findViewById(R.id.rv_list);
                rvPopup.setLayoutManager(new LinearLayoutManager(this));
                // Full width and as tall as the screen, over a translucent backdrop.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.heightPixels(this));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#44000000")));
                view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        curShow = -1;
                    }
                });
            }
            rvPopup.setAdapter(popupAdapter);
            // Both lists drop down under tvLocation; when switching lists the popup is already
            // showing and is not shown again.
            if (!popupWindow.isShowing()) PopupWindowUtils.showAsDropDown(popupWindow, tvLocation,0, 3);
            popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SelectBean selectBean = popupAdapter.getItem(position);
                    if (selectBean == null) return;
                    if (type == 1){
                        // Picking "不限" puts back the default label "品牌" or "城市" while still
                        // storing the entry, which getStoreList then skips.
                        tvPin.setText(selectBean.getBrandName().equals("不限") ? "品牌":selectBean.getBrandName());
                        selectPin = selectBean;
                    }else{
                        tvLocation.setText(selectBean.getName().equals("不限")?"城市":selectBean.getName());
                        selectCity = selectBean;
                    }
                    popupWindow.dismiss();
                    // Each pick reloads with both current filters; curShow keeps its value, but
                    // the next click still reopens because the popup is no longer showing.
                    getStoreList();
                }
            });
        }else{
            popupWindow.dismiss();
            curShow = -1;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and keeps the page.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // finish likewise only closes an open popup, so a call to finish while it shows leaves the
        // page open.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            return;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the popup reference when the page is destroyed.
        if (popupWindow != null) popupWindow = null;
        super.onDestroy();
    }
}
