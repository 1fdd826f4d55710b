/*
 * Shows a paged list of car series loaded through MyQuestController.getCarKing, with
 * pull-to-refresh and load-more. The page field is the shared cursor: onRefresh resets it to 1,
 * onLoadMore increments it before requesting, and onError steps it back after a failed load-more.
 * Results arrive in onSaleKingInfo, which replaces the list for page 1 and appends for later
 * pages. doBusiness starts the first load through autoRefresh.
 */
package com.cyvenix.car.ui.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.SaleKingCarAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.view.ISaleKing;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SaleKingCarActivity extends BaseActivity implements ISaleKing, OnRefreshLoadMoreListener {
    private RecyclerView rv;
    private SmartRefreshLayout smartRefreshLayout;
    private SaleKingCarAdapter adapter;

    private List<CarSeriesBean> allList = new ArrayList<>();
    private MyQuestController myQuestController;
    /**
     * Holds the 1-based number of the most recently requested page.
     */
    private int page = 1;

    public static void lunchActivity(Activity activity) {
        Intent intent = new Intent(activity, SaleKingCarActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_king_car;
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        this.setStatusBarHeightView(findViewById(R.id.tv_status));
        findViewById(R.id.iv_back).setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        rv = findViewById(R.id.rv_scroll);
        // 关闭嵌套滚动
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SaleKingCarAdapter(allList);
        rv.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int code, String message) {
        // The only request here is the list's: a failed load-more steps the page back.
        if (page > 1) page -= 1;
        // Both finish calls are made because the code does not track whether a refresh or a
        // load-more started the failed request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onSaleKingInfo(List<CarSeriesBean> list) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Branches on the current page value: a page-1 result replaces the list, and any later
        // page is appended.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(this.getEmptyView());
        // Fewer than 10 rows is treated as the last page and turns load-more off. For example, 10
        // rows keep it on and 7 rows turn it off; a full page 1 after a refresh turns it back on.
        smartRefreshLayout.setEnableLoadMore(list.size() < 10 ? false : true);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The pre-increment means that from page 1 this requests page 2, and page already holds 2
        // when the result or error arrives.
        myQuestController.getCarKing(++page, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset happens before the request so that onSaleKingInfo sees page 1 and clears the
        // old rows.
        page = 1;
        myQuestController.getCarKing(page, false);
    }
}
