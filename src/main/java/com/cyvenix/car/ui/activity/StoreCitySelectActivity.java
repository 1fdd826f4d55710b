/*
 * Lets the user pick a city. doBusiness asks MyQuestController for the city list, and the list
 * arrives through onCityList on this ICityListView. The list is shown with an extra entry at the
 * top whose id is 0. Tapping any row writes that City into the shared MyApplication.selectCity
 * field and closes the screen, so the caller reads the choice from that field and not from a
 * result intent.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.city.DialogCityListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.view.ICityListView;

import java.util.List;

public class StoreCitySelectActivity extends BaseActivity implements ICityListView {
    private RecyclerView recyclerView;
    private MyQuestController myQuestController;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, StoreCitySelectActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_store_city_select;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Created with this activity, which is the ICityListView the city list is reported back
        // to.
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("城市选择");

        recyclerView = findViewById(R.id.rv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        myQuestController.getActCityList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onCityList(List<City> list) {
        City bean = new City();
        bean.setName("全国");
        bean.setId(0);
        // The nationwide entry (name 全国, id 0) is inserted in place at index 0, so the list handed
        // in must be mutable; adapter position 0 is then always this entry and the real cities
        // start at 1.
        list.add(0, bean);

        DialogCityListAdapter popupAdapter = new DialogCityListAdapter(list);
        recyclerView.setAdapter(popupAdapter);

        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item becomes the app-wide selection, including the id-0 entry when
                // position 0 is tapped.
                MyApplication.selectCity = popupAdapter.getItem(position);
                finish();
            }
        });
    }
}
