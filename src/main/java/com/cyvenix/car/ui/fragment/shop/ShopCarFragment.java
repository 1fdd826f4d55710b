/*
 * Shows a store's cars under three tabs: new cars, used cars and cheap cars, each with its own
 * list and adapter. A tab click resets paging, puts that tab's adapter on the RecyclerView and
 * asks MyQuestController for page 1. The controller answers through the IStoreCarListView
 * callbacks, which call finishLoadding before appending the results. Load more raises the page
 * number and repeats the request for the selected tab. A failed request steps the page number
 * back.
 */
package com.cyvenix.car.ui.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.CheapCarListAdapter;
import com.cyvenix.car.adapter.ErCarListAdapter;
import com.cyvenix.car.adapter.NewCarListAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.view.IStoreCarListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShopCarFragment extends BaseFragment implements View.OnClickListener, IStoreCarListView, OnRefreshLoadMoreListener {
    private List<TextView> tabs = new ArrayList<>();
    private SmartRefreshLayout smartLayout;
    private RecyclerView recyclerView;
    /**
     * One page counter is shared by all three tabs. A tab click resets it to 1, and loading more
     * raises it.
     */
    private int page = 1;
    /**
     * The value is an index into tabs, so 0, 1 and 2 follow the order in which initView adds the
     * tab views and match the switch cases.
     */
    private int select = 0;
    private List<CarSeriesBean> newCarList = new ArrayList<>();
    private List<CarTypeBean> erCarList = new ArrayList<>();
    private List<CarTypeBean> cheapCarList = new ArrayList<>();
    private NewCarListAdapter newCarListAdapter;
    private ErCarListAdapter erCarListAdapter;
    private CheapCarListAdapter cheapCarListAdapter;

    private String shopId;

    private MyQuestController myQuestController;

    /**
     * The store id is stored under "flag", and initView reads it back into shopId.
     */
    public static ShopCarFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString("flag", storeId);

        ShopCarFragment fragment = new ShopCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void uservisiblehint() {

    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_car;
    }

    @Override
    protected void initData() {
        // This simulates a click on the first tab, so tabs must already be filled by initView;
        // otherwise get(0) throws.
        onClick(tabs.get(0));
    }

    @Override
    protected void initView(View view) {
        myQuestController = new MyQuestController(this);
        shopId = getArguments().getString("flag");
        recyclerView = view.findViewById(R.id.rv_car_list);
        smartLayout = view.findViewById(R.id.smartLayout);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tabs.add(view.findViewById(R.id.tv_new_car));
        tabs.add(view.findViewById(R.id.tv_er_car));
        tabs.add(view.findViewById(R.id.tv_cheap_car));

        for (View v : tabs) {
            v.setOnClickListener(this);
        }

        smartLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so only load more drives paging; onRefresh can still reset the
        // page if it is called.
        smartLayout.setEnableRefresh(false);
        smartLayout.setOnRefreshLoadMoreListener(this);


        // Each adapter keeps the list instance it is given, so the callbacks fill and clear those
        // same lists in place.
        newCarListAdapter = new NewCarListAdapter(newCarList);
        erCarListAdapter = new ErCarListAdapter(erCarList);
        cheapCarListAdapter = new CheapCarListAdapter(cheapCarList);

    }


    /**
     * Marks only the selected tab as selected, then requests the current page for that tab's kind
     * of car.
     */
    private void toGetDateFromNet() {
        for (View v2 : tabs) {
            v2.setSelected(false);
        }
        tabs.get(select).setSelected(true);

        switch (select) {
            case 0://获取新车
                myQuestController.getStoreNewCar(shopId,page);
                break;
            case 1://获取二手车
                myQuestController.getShopErCar(shopId,page);
                break;
            case 2://获取便宜好车
                myQuestController.getStoreCheapCar(shopId,page);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_car://新车
                select = 0;
                page = 1;
                recyclerView.setAdapter(newCarListAdapter);
                toGetDateFromNet();

                break;

            case R.id.tv_er_car://二手车
                select = 1;
                page = 1;
                recyclerView.setAdapter(erCarListAdapter);
                toGetDateFromNet();
                break;

            case R.id.tv_cheap_car://便宜好车
                select = 2;
                page = 1;
                recyclerView.setAdapter(cheapCarListAdapter);
                toGetDateFromNet();
                break;
        }
    }


    @Override
    public void onNewCarList(List<CarSeriesBean> beans) {
        // finishLoadding must run before addAll because on page 1 it clears the lists. For
        // example, a first page of 12 beans clears the list, appends 12 and keeps load more
        // enabled.
        finishLoadding(true, beans.size());
        newCarList.addAll(beans);
        newCarListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErCarList(List<CarTypeBean> beans) {
        finishLoadding(true, beans.size());

        erCarList.addAll(beans);
        erCarListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheapCarList(List<CarTypeBean> beans) {
        finishLoadding(true, beans.size());
        cheapCarList.addAll(beans);
        cheapCarListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onError(int error, String msg) {
        // A failed load more steps the page back, so the next one asks for the same page again.
        if (page > 1) page -= 1;
        // A failure leaves the lists and the load-more setting as they were.
        finishLoadding(false, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        toGetDateFromNet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        toGetDateFromNet();
    }


    /**
     * On page 1 it clears all three lists, not only the current one. Load more stays enabled only
     * when the batch held at least 10 items: 10 keeps it on, 7 turns it off.
     */
    private void finishLoadding(boolean isSuccess, int size) {
        smartLayout.finishRefresh();
        smartLayout.finishLoadMore();

        if (isSuccess) {
            if (page == 1) {
                newCarList.clear();
                erCarList.clear();
                cheapCarList.clear();
            }
            smartLayout.setEnableLoadMore(size >= 10);
        }
    }

}
