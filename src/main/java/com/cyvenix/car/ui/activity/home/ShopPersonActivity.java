/*
 * Shows a paged list of team members for the id passed as the "deepId" extra. Pull-to-refresh asks
 * for page 1 and load-more asks for the next page, both through MyQuestController, which replies
 * to onPersonList or onError. page tracks the last page asked for: a page-1 result replaces the
 * list and later pages are appended.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.ShopPersonAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;
import com.cyvenix.car.utils.mvc.view.IStorePersonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShopPersonActivity extends BaseActivity implements IStorePersonView, OnRefreshLoadMoreListener {

    private String deepId;
    private MyQuestController myQuestController;
    private RecyclerView rvList;
    private SmartRefreshLayout smartRefreshLayout;
    private ShopPersonAdapter shopPersonAdapter;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    private List<ShopPerson> list = new ArrayList<>();

    public static void lunchActivity(Activity activity, String deepId) {
        Bundle bundle = new Bundle();
        bundle.putString("deepId", deepId);
        Intent intent = new Intent(activity, ShopPersonActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_shop_person;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("团队人员");
        rvList = findViewById(R.id.rv_list);
        smartRefreshLayout = findViewById(R.id.smartLayout);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        shopPersonAdapter = new ShopPersonAdapter(list);
        rvList.setAdapter(shopPersonAdapter);
    }

    @Override
    public void initParams(Bundle bundle) {
        deepId = bundle.getString("deepId");
    }

    @Override
    public void doBusiness() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onPersonList(List<ShopPerson> list) {
        // Both indicators are stopped because the same callback answers a refresh and a load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        if (this.list == null) return;
        // Only a page-1 result clears the list, so a refresh replaces the data and later pages add
        // to it.
        if (page == 1) this.list.clear();
        this.list.addAll(list);
        shopPersonAdapter.notifyDataSetChanged();
        shopPersonAdapter.setEmptyView(getEmptyView());
        // A page of fewer than ten entries counts as the last one, e.g. 7 rows turn load-more off
        // while 10 leave it on.
        smartRefreshLayout.setEnableLoadMore(list.size() < 10 ? false : true);
    }

    @Override
    public void onError(int status, String errorMsg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (page > 1) page -= 1;
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request; onError lowers it again if the request fails.
        page++;
        myQuestController.getStorePerson(deepId, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets the page so the following onPersonList clears the old rows.
        page = 1;
        myQuestController.getStorePerson(deepId, 1);
    }

    @Override
    public boolean initMainView() {
        return false;
    }
}
