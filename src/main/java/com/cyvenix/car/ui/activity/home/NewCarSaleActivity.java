/*
 * Lists newly launched car series by month. MyUtils.getLast6Date fills a strip of six months, and
 * the month the time adapter reports as selected is sent through
 * MyQuestController.getNewCarSaleList. Results come back through onNewCarSaleResult on this
 * INewCarSaleView, which installs a new list adapter each time. Tapping a month updates the
 * adapter's selection first and only then repeats the query, so each request follows the
 * highlighted month.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.home.NewCarTimeAdapter;
import com.cyvenix.car.adapter.home.NewCarUpAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.DateCarSeries;
import com.cyvenix.car.utils.mvc.view.INewCarSaleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class NewCarSaleActivity extends BaseActivity implements INewCarSaleView {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvTime, rvData;

    private MyQuestController myQuestController;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, NewCarSaleActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_new_car_sale;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("新车上市");

        smartRefreshLayout = findViewById(R.id.smartLayout);

        rvTime = findViewById(R.id.rv_time);
        rvData = findViewById(R.id.rv_data);

        // Six columns for six months keeps the whole strip on one row.
        rvTime.setLayoutManager(new GridLayoutManager(this,6));
        rvData.setLayoutManager(new LinearLayoutManager(this));

        // Both pull gestures are switched off, so the refresh layout starts no loads of its own;
        // the data changes only through month taps.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void doBusiness() {
        initTime();
    }

    private void initTime() {
        NewCarTimeAdapter timeAdapter = new NewCarTimeAdapter(MyUtils.getLast6Date());
        rvTime.setAdapter(timeAdapter);
        // The first query uses whichever month the adapter selects by default, before any tap.
        initData(timeAdapter.getSelectMonth());
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                timeAdapter.setSelectMonth(position);
                initData(timeAdapter.getSelectMonth());
            }
        });
    }

    private void initData(String yearMonth) {
        // The 月 character is stripped and -00 is appended, so a label of the form X月 is sent as
        // X-00; a label without 月 only gains the suffix.
        yearMonth = yearMonth.replace("月", "");
        myQuestController.getNewCarSaleList(yearMonth + "-00");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onNewCarSaleResult(List<DateCarSeries> list) {
        // A null result is ignored and the previous month's list stays on screen; an empty list
        // still gets a fresh adapter and shows the empty view.
        if (list != null) {
            NewCarUpAdapter modelAdapter = new NewCarUpAdapter(list);
            rvData.setAdapter(modelAdapter);
            modelAdapter.notifyDataSetChanged();
            modelAdapter.setEmptyView(getEmptyView());
        }
    }
}
