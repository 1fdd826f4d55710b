/*
 * Shows the full set of quick-entry icons in a five-column grid, built from
 * DateSet.getHomeIcon(false). It closes itself when a ShowCheapCar event reaches its EventBus
 * subscriber method.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.home.HomeIconAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.ShowCheapCar;
import com.cyvenix.car.utils.DateSet;

import org.greenrobot.eventbus.Subscribe;

public class MoreModuleActivity extends BaseActivity {
    private RecyclerView rvIcon;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, MoreModuleActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_more_module;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        normalTitleView.setTitle("快捷功能入口");

        rvIcon = findViewById(R.id.rv_icon);
        // Five icons per row, so twelve icons would fill rows of 5, 5 and 2.
        rvIcon.setLayoutManager(new GridLayoutManager(this, 5));
    }

    @Override
    public void doBusiness() {
        // rvIcon must already have been found by initView, or setAdapter would fail on null.
        HomeIconAdapter iconAdapter = new HomeIconAdapter(DateSet.getHomeIcon(false));
        rvIcon.setAdapter(iconAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe
    public void showCheapCar(ShowCheapCar event) {
        // The event's contents are never read; its arrival alone finishes the activity.
        finish();
    }

    @Override
    public boolean initMainView() {
        return false;
    }
}
