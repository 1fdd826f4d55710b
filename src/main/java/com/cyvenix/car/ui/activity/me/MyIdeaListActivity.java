/*
 * Lists the user's feedback records page by page, with pull-to-refresh and load-more. page and
 * list are state shared by the callbacks. onRefresh resets page to 1 and onLoadMore increments it.
 * onAdviceList then either replaces or extends list and notifies the one adapter built in
 * initView. The controller's reply goes to onAdviceList or to onError, and both stop the refresh
 * and load-more indicators.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.IdeaListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;
import com.cyvenix.car.utils.mvc.view.IAdviceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈
 */
public class MyIdeaListActivity extends BaseActivity implements IAdviceView, OnRefreshLoadMoreListener {
    public static void lunchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyIdeaListActivity.class));
    }

    private RecyclerView rv_list;
    private SmartRefreshLayout smartRefreshLayout;
    private MyQuestController myQuestController;
    /**
     * The 1-based number of the page most recently requested; onAdviceList reads it to decide
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Owned by this activity and handed to the adapter once. It is changed in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<AdviceBean> list = new ArrayList<>();
    private IdeaListAdapter adapter;

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_my_idea_list;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("我的反馈");
        rv_list = findViewById(R.id.rv_list);
        smartRefreshLayout = findViewById(R.id.smartLayout);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new IdeaListAdapter(list);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void doBusiness() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more. A failed load-more also steps the page back.
        if (page > 1) page -= 1;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so that onAdviceList sees a page above 1 and appends
        // rather than clears.
        page++;
        myQuestController.getAdviceList(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request, so that the reply clears the old rows.
        page = 1;
        myQuestController.getAdviceList(page);
    }

    @Override
    public void onCommitSuccess() {

    }

    @Override
    public void onAdviceList(List<AdviceBean> newList) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Page 1 means a refresh, so the old rows are dropped before the new ones are added; later
        // pages only append.
        if (page == 1) {
            list.clear();
        }
        list.addAll(newList);
        adapter.notifyDataSetChanged();
        // A page with fewer than 10 items is taken as the last one. For example, 10 items returned
        // keeps load-more on, and 7 turns it off.
        smartRefreshLayout.setEnableLoadMore(newList.size() >= 10);
    }
}
