/*
 * Shows the user's cars in a pull-to-refresh list and lets them add a car from the title bar's
 * right icon. Each launcher stores a type string, "s" for plain viewing or a value chosen by the
 * caller. initParams reads that string and every new adapter receives it. A refresh asks
 * MyQuestController for the car list; the reply arrives in onMyCarListResult, which builds a fresh
 * adapter, or in onError, which stops the refresh indicator. Coming back from a screen with
 * request 10021 and result 10022 starts another refresh.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.MyCarListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.view.IMyCarListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我的车列表
 * type  i   list选择
 */
public class MyCarListActivity extends BaseActivity implements IMyCarListView, OnRefreshListener {

    /**
     * 直接查看
     *
     * @param context
     */
    public static void lunchActivity(Activity context) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "s");
        Intent intent = new Intent(context, MyCarListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 选择
     *
     * @param context
     * @param type    i  s
     */
    public static void lunchActivity(Activity context, String type) {
        // Started for a result, so when this screen finishes the caller's onActivityResult is
        // called with request code 10010.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Intent intent = new Intent(context, MyCarListActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 10010);
    }

    /**
     * Taken from the launch extras, or the empty string when absent, and passed unchanged to each
     * adapter through setType.
     */
    private String type;
    private MyQuestController myQuestController;

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_my_car_list;
    }


    private RecyclerView rvList;

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initView() {
        // The controller receives this activity, which implements IMyCarListView;
        // onMyCarListResult and onError below handle its replies.
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("我的爱车");
        // This activity is also the click listener, and onClick below acts only when the clicked
        // view's id is R.id.iv_right.
        normalTitleView.setRightImageView(R.drawable.svg_history_add, this);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout = findViewById(R.id.smartLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initParams(Bundle bundle) {
        type = bundle.getString("type", "");
    }

    @Override
    public void doBusiness() {
        // autoRefresh animates the header and then calls onRefresh, which sends the first list
        // request.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            WebUtils.addMyCar(this, null);
        }
    }

    @Override
    public void onMyCarListResult(List<CarTypeBean> carTypeBeanList) {
        // A null list keeps the current adapter. Any non-null list, even an empty one, replaces
        // it, and the empty view then shows when there are zero cars.
        if (carTypeBeanList != null) {
            MyCarListAdapter myCarListAdapter = new MyCarListAdapter(carTypeBeanList).setType(type);
            rvList.setAdapter(myCarListAdapter);
            myCarListAdapter.setEmptyView(getEmptyView());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        myQuestController.getMyUserCarList();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request/result pair reloads the list; any other return leaves it as it
        // is.
        if (requestCode == 10021 && resultCode == 10022) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean initMainView() {
        return false;
    }

}
