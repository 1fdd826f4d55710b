/*
 * Shows one tab of a paged record list. The "flag" argument, parsed as an int and reduced by one,
 * goes to getLowerPriceList together with the page number, and the records come back through
 * onHistoryList. Pull-to-refresh resets to page 1 and replaces the list, while load more
 * increments the page and appends. Load more is switched on only when a page returns at least 10
 * records.
 */
package com.cyvenix.car.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.HistoryAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.ui.activity.me.AllHistoryActivity;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.view.IHistoryListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryListFragment extends BaseFragment implements OnRefreshLoadMoreListener, IHistoryListView {

    private MyQuestController myQuestController;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartLayout;
    private HistoryAdapter adapter;

    private String flag;
    /**
     * 1-based page of the latest request; onHistoryList reads it to choose between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw.
     */
    private List<History> list = new ArrayList<>();

    /**
     * The flag goes into the arguments bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static HistoryListFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);

        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_history_list;
    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    protected void uservisiblehint() {

    }

    @Override
    protected void initData() {
        // Starts the first load: autoRefresh triggers onRefresh, which requests page 1.
        smartLayout.autoRefresh();
    }

    @Override
    protected void initView(View root) {
        myQuestController = new MyQuestController(this);
        flag = getArguments().getString("flag");
        smartLayout = root.findViewById(R.id.smartLayout);
        recyclerView = root.findViewById(R.id.rv_car_list);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartLayout.setEnableRefresh(true);
        // Load more stays off until a result shows a full page.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setOnRefreshLoadMoreListener(this);
        adapter = new HistoryAdapter(list, AllHistoryActivity.HISTORY.LOWER_PRICE);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // Example: with flag "2" the request is for type 1; after a refresh this asks for page 2.
        myQuestController.getLowerPriceList(Integer.parseInt(flag) - 1, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        myQuestController.getLowerPriceList(Integer.parseInt(flag) - 1, page);

    }

    @Override
    public void onHistoryList(List<History> callRecords) {
        // Page 1 means this result answers a refresh, so the old rows are dropped.
        if (page == 1) {
            list.clear();
        }
        // Example: 10 rows turns load more on; 7 rows is taken as the last page and turns it off.
        smartLayout.setEnableLoadMore(callRecords.size() >= 10);
        // Both finish calls run because either a refresh or a load more may be pending.
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
        list.addAll(callRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        // A failed load more steps the page back, so the next one asks for the same page again.
        if (page > 1) page -= 1;
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
    }
}
