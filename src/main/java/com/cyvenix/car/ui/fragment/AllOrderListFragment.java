/*
 * Shows a paged list of orders for the flag given at creation, backed by a list shared with
 * AllOrderAdapter. The pull-to-refresh layout drives paging: a refresh resets to page 1, a load
 * more advances the page, and each asks MyQuestController for that page with the flag. Results
 * come back through onOrderResult or onError, which stop the spinners; page 1 replaces the rows
 * and later pages append. Each resume starts a fresh refresh once the view exists.
 */
package com.cyvenix.car.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.AllOrderAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;
import com.cyvenix.car.utils.mvc.view.IAllOrderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: AllOrderListFragment
 * @Descripion:全部 订单列表
 */

public class AllOrderListFragment  extends BaseFragment implements OnRefreshLoadMoreListener, IAllOrderView {

    /**
     * 1-based page last requested; onRefresh resets it, onLoadMore advances it and onError steps
     * it back.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private String flag;
    private MyQuestController myQuestController;
    private SmartRefreshLayout smartLayout;
    private List<OrderInfo> list = new ArrayList<>();
    private AllOrderAdapter adapter;


    /**
     * The flag travels in the arguments bundle so it survives fragment re-creation; initView reads
     * it back, so instances should come from here.
     */
    public static AllOrderListFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        AllOrderListFragment fragment = new AllOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_history_list;
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onResume() {
        super.onResume();
        if (smartLayout != null){
            smartLayout.autoRefresh();
        }
    }

    @Override
    protected void initView(View view) {
        myQuestController = new MyQuestController(this);
        flag = getArguments().getString("flag");
        smartLayout = view.findViewById(R.id.smartLayout);
        recyclerView = view.findViewById(R.id.rv_car_list);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smartLayout.setEnableRefresh(true);
        // Load more stays off until onOrderResult sees a full page.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setOnRefreshLoadMoreListener(this);

        // The adapter is built over list, which onOrderResult edits in place and then signals with
        // notifyDataSetChanged.
        adapter = new AllOrderAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void uservisiblehint() {

    }
    @Override
    protected void hideuservisible() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        myQuestController.getAllOrder(flag, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        myQuestController.getAllOrder(flag, page);
    }

    /**
     * The int flag parameter hides the field of the same name inside this method.
     */
    @Override
    public void onError(int flag, String msg) {
        // A failed load more steps the page back, so the next one asks for the same page again.
        if (page > 1) page -= 1;
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
    }

    public void onHistoryList(List<History> history) {
    }

    @Override
    public void onOrderResult(BasePageInfo<OrderInfo> data) {
        // Page 1 means a refresh, so the old rows go; any other page appends.
        if (page == 1){
            list.clear();
        }
        List<OrderInfo> records = data.getRecords();
        if (records != null){
            // Fewer than 10 records is taken as the last page: 10 back keeps load more on, 7 turns
            // it off. With null records the setting stays as it was.
            smartLayout.setEnableLoadMore(records.size() < 10 ? false:true);
            list.addAll(records);
        }
        // Both spinners are stopped whichever action started the request.
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }
}
