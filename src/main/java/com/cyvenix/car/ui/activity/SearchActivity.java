/*
 * Searches either new car series or 4S stores by name, chosen by the "type" extra. initParams
 * reads the type, initView sets up the refresh layout and the keyboard search action, and
 * doBusiness builds the list and adapter for that type. A search key press enables pull-to-refresh
 * and starts a refresh that requests page 1. MyQuestController answers through the ISearchView
 * callbacks, which stop the refresh and load-more animations and update the list. Car results page
 * in tens, while stores arrive in a single load.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.NewCarListAdapter;
import com.cyvenix.car.adapter.collect.CollectShopAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.ISearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements OnRefreshLoadMoreListener, ISearchView {

    public static final String STORE_4_S = "STORE_4_S";
    public static final String NEW_CAR = "newCar";
    private String currentType;

    private RecyclerView rvList;
    private EditText etSearch;
    private MyQuestController myQuestController;
    /**
     * Pages start at 1. onRefresh resets the page to 1, and onLoadMore increments it before
     * requesting.
     */
    private int page = 1;
    private NewCarListAdapter carListAdapter;
    private List<CarSeriesBean> listCars;
    private List<Store4SBean> listStores;
    private CollectShopAdapter storeAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    public static void lunchActivity(Activity mContext, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_search;
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public void initView() {
        this.myQuestController = new MyQuestController(this);
        this.smartRefreshLayout = findViewById(R.id.smartLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Refresh stays off until the first keyboard search turns it on in addListener.
        smartRefreshLayout.setEnableRefresh(false);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addListener();
    }

    private void initData() {
        // currentType must be non-null here, since a switch on a null String throws
        // NullPointerException. Any value other than the two constants leaves both lists and
        // adapters null.
        switch (currentType) {
            case NEW_CAR:
                this.listCars = new ArrayList<>();
                carListAdapter = new NewCarListAdapter(listCars);
                rvList.setAdapter(carListAdapter);
                break;
            case STORE_4_S:
                this.listStores = new ArrayList<>();
                storeAdapter = new CollectShopAdapter(R.layout.item_shop_view, listStores);
                rvList.setAdapter(storeAdapter);
                break;
        }
    }

    private void addListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    smartRefreshLayout.setEnableRefresh(true);
                    MyUtils.hideSoftKeyboard(SearchActivity.this, etSearch);
                    // autoRefresh triggers onRefresh, which resets the page to 1 and sends the
                    // current text.
                    smartRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initParams(Bundle bundle) {
        this.currentType = bundle.getString("type");
    }

    @Override
    public void doBusiness() {
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, so onNewCarList appends rather than clears when
        // the page is above 1.
        page++;
        getDataOfNet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getDataOfNet();
    }

    private void getDataOfNet() {
        Map<String, String> map = new HashMap<>();
        switch (currentType) {
            case NEW_CAR:
                map.put("requestType", "screen");
                map.put("seriesName", etSearch.getText().toString());
                myQuestController.getAllNewCarList(map, page);
                break;
            case STORE_4_S:
                map.put("requestType", "store");
                map.put("storeName", etSearch.getText().toString());
                // Store search sends no page number, and onStoreList turns load-more off, so
                // stores come from one request.
                myQuestController.getStoreList(map);
                break;
        }
    }

    @Override
    public void onNewCarList(List<CarSeriesBean> result) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page == 1) {
            listCars.clear();
        }
        // Load-more stays on only while a page returns at least 10 items. For example, 10 results
        // allow another page, while 7 end the list.
        smartRefreshLayout.setEnableLoadMore(result.size() >= 10);
        listCars.addAll(result);
        carListAdapter.notifyDataSetChanged();
        // The empty view is set after every result, so it appears whenever the list stays empty.
        carListAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onStoreList(List<Store4SBean> result) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page == 1) {
            listStores.clear();
        }
        smartRefreshLayout.setEnableLoadMore(false);
        listStores.addAll(result);
        storeAdapter.notifyDataSetChanged();
        storeAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onError(int type, String error) {
        // On error only the animations stop. The page keeps any value advanced by load-more, and
        // the list is unchanged.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
