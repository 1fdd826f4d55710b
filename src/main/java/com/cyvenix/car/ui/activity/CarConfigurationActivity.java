/*
 * Shows a car-configuration comparison as three lists: a horizontal row of car headers, a left
 * column of parameter names and a grid of values. initView binds the lists and links the vertical
 * scrolling of the left column and the grid so they move together. handleData builds the data for
 * all three adapters from per-car parameter groups on a worker thread, then sets the adapters on
 * the UI thread.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.cardata.CarDataInfoAdapter;
import com.cyvenix.car.adapter.cardata.CarDataLeftAdapter;
import com.cyvenix.car.adapter.cardata.CarTopHorAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.HandleDataPei;
import com.cyvenix.car.bean.PeiZhiData;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车详尽配置页面
 */
public class CarConfigurationActivity extends BaseActivity {

    /**
     * Holds one header label per car and is laid out horizontally in initView.
     */
    private RecyclerView recyclerViewTop;
    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewData;

    public static void lunchActivity(Activity context) {
        context.startActivity(new Intent(context, CarConfigurationActivity.class));
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_configuration;
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void initView() {
        recyclerViewTop = findViewById(R.id.rv_car_shape);
        recyclerViewLeft = findViewById(R.id.rv_car_canshu);
        recyclerViewData = findViewById(R.id.rv_canshu_value);

        recyclerViewTop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewData.setLayoutManager(new LinearLayoutManager(this));

        addListener();
    }

    private void addListener() {
        // Keeps the left column and the data grid aligned: each list passes its own scroll delta
        // to the other through scrollBy.
        recyclerViewLeft.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll that is dragging or settling is passed on. scrollBy leaves the
                // target list's state idle, so the copied scroll is not sent back and the two
                // listeners do not loop.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewData.scrollBy(dx, dy);
                }
            }
        });
        recyclerViewData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewLeft.scrollBy(dx, dy);
                }
            }
        });

    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The outer list has one entry per car, and each inner list holds that car's parameter groups.
     * For two cars and a group G with keys A and B, listLeft gets Gkey, A, B, and the group's
     * values become [[a1, a2], [b1, b2]]: one inner list per key, with each car's value in car
     * order.
     */
    private void handleData(List<List<PeiZhiData>> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<List<PeiZhiData>> lists = list;
                // The first car sets the group names, the keys and how many value lists each group
                // gets, so lists must not be empty.
                List<PeiZhiData> list1 = lists.get(0);

                List<HandleDataPei> listData = new ArrayList<>();
                List<String> listTop = new ArrayList<>();
                List<String> listLeft = new ArrayList<>();

                for (int i = 0; i < list1.size(); i++) {
                    PeiZhiData peiZhiData = list1.get(i);

                    HandleDataPei dataPei = new HandleDataPei();
                    dataPei.setName(peiZhiData.getName());
                    listLeft.add(peiZhiData.getName() + "key");

                    List<List<String>> values = new ArrayList<>();
                    for (PeiZhiData.KeyValue keyValue : peiZhiData.getParams_list()) {
                        values.add(new ArrayList<>());
                        listLeft.add(keyValue.getKey());
                    }


                    // Each car must have a group at index i, with no more params in it than the
                    // first car's group, or get(i) or values.get(j) throws.
                    for (List<PeiZhiData> list2 : lists) {
                        for (int j = 0; j < list2.get(i).getParams_list().size(); j++) {
                            PeiZhiData.KeyValue keyValue = list2.get(i).getParams_list().get(j);

                            List<String> strings = values.get(j);
                            strings.add(keyValue.getValue());
                        }
                    }

                    dataPei.setValues(values);
                    listData.add(dataPei);
                }

                // Labels are numbered from 0 in car order; three cars give 第0辆车, 第1辆车 and 第2辆车.
                int i = 0;
                for (List<PeiZhiData> pei : lists) {
                    listTop.add("第" + i + "辆车");
                    i++;
                }

                // Views may only be changed on the main thread, so the finished lists are handed
                // to new adapters there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewTop.setAdapter(new CarTopHorAdapter(listTop));
                        recyclerViewLeft.setAdapter(new CarDataLeftAdapter(listLeft));
                        recyclerViewData.setAdapter(new CarDataInfoAdapter(listData));
                    }
                });

            }
        }).start();


    }

}
