/*
 * Shows a store's activities as a paged list with pull-to-refresh and load-more. initData starts a
 * refresh, and each refresh or load-more asks the controller for the current page; results return
 * through onStoreList and failures through onError. page is shared state: a refresh resets it to 1
 * so the list is replaced, and load-more appends.
 */
package com.cyvenix.car.ui.fragment.shop;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.collect.CollectActAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.view.IStoreActView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShopActFragment extends BaseFragment implements OnRefreshLoadMoreListener, IStoreActView {
    private String   shopId;
    private MyQuestController myQuestController;
    private RecyclerView recyclerView;
    /**
     * The 1-based page number of the most recent request.
     */
    private  int page = 1;
    private SmartRefreshLayout smartLayout;

    public static ShopActFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        ShopActFragment fragment = new ShopActFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_act;
    }

    @Override
    protected void uservisiblehint() {

    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    protected void initData() {
        // autoRefresh shows the refresh animation and calls onRefresh, which requests page 1.
        smartLayout.autoRefresh();
    }

    @Override
    protected void initView(View view) {
        myQuestController = new MyQuestController(this);
        shopId = getArguments().getString("flag");
        smartLayout=view.findViewById(R.id.smartLayout);
        recyclerView=view.findViewById(R.id.rv_car_list);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartLayout.setEnableRefresh(true);
        smartLayout.setEnableLoadMore(true);
        smartLayout.setOnRefreshLoadMoreListener(this);
        // The adapter wraps list itself, so onStoreList changes list in place and then notifies
        // the adapter.
        adapter=new CollectActAdapter(list);
        recyclerView.setAdapter(adapter);
    }
    private CollectActAdapter adapter;
    //拿数据
    private void toGetDateFromNet() {
        myQuestController.getStoreAct(shopId,page);
    }

    //接口
    @Override
    public void onError(int errType, String errMsg) {
        // A failed load more steps the page back, so the next one asks for the same page again.
        if (page > 1) page -= 1;
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page advances before the request is sent; onError steps it back if the request fails.
        page += 1;
        toGetDateFromNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        toGetDateFromNet();
    }


    private List<ActInfo> list = new ArrayList<>();
    @Override
    public void onStoreList(List<ActInfo> cars) {
        // Both indicators are finished whichever one was running; a null result leaves the list
        // and the load-more setting unchanged.
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
        if (cars == null) {
            return;
        }
        if (page == 1) {
            list.clear();
        }
        list.addAll(cars);
        adapter.notifyDataSetChanged();
        // 本页不足10条时不再加载更多
        smartLayout.setEnableLoadMore(cars.size() >= 10);
    }
}
