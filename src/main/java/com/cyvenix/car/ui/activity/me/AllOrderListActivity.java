/*
 * Order screen with three tabs, each an AllOrderListFragment given its tab index "0", "1" or "2".
 * Everything is built in initView, where TabLayoutMediator labels the tabs from tabNames by pager
 * position. The other lifecycle hooks and the click handler are empty.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.VP2SelectCarAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.ui.fragment.AllOrderListFragment;

/**
 * 订单页面
 */
public class AllOrderListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager2 vp2;
    /**
     * Labels by position; tab i shows fragment i, so this order must match the fragments added in
     * initViewPager2.
     */
    private String[] tabNames = {"待处理", "进行中", "已结束"};


    public static void lunchActivity(Activity activity){
        activity.startActivity(new Intent(activity,AllOrderListActivity.class));
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_all_order_list;
    }

    @Override
    public void initView() {
        normalTitleView.setTitle("订单");
        tabLayout=findViewById(R.id.tabs);
        vp2=findViewById(R.id.vp2);

        initViewPager2();
    }

    private void initViewPager2() {
        VP2SelectCarAdapter adapter = new VP2SelectCarAdapter(this);
        // Each string argument is the page's own position, so adding or reordering pages means
        // keeping these indices and tabNames aligned.
        adapter.addFragment(AllOrderListFragment.newInstance("0"));
        adapter.addFragment(AllOrderListFragment.newInstance("1"));
        adapter.addFragment(AllOrderListFragment.newInstance("2"));
        vp2.setAdapter(adapter);

        new TabLayoutMediator(tabLayout, vp2,
                (tab, position) -> tab.setText(tabNames[position])).attach();

    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View view) {

    }
}
