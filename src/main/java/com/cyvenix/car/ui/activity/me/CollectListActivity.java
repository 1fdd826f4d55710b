/*
 * Favorites screen with seven tabs, each a CarListFragment given a key naming which collection it
 * lists. initView only finds the views; doBusiness then adds the tabs and pages and links them
 * with TabLayoutMediator, so the pager is filled only after initView has found it.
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
import com.cyvenix.car.ui.fragment.CarListFragment;

/**
 * 我的收藏
 */
public class CollectListActivity extends BaseActivity {


    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    /**
     * Titles by position: entry i labels the page built from the i-th key in initTabVP2Date, so
     * both lists must keep the same order and length.
     */
    private String[] titles = {"新车", "二手车", "特价车", "经销商", "资讯", "活动", "论坛"};


    public static void lunchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CollectListActivity.class));
    }


    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_collect_list;
    }

    @Override
    public void initView() {
        normalTitleView.setTitle("收藏");

        tabLayout = findViewById(R.id.tabs);
        viewPager2 = findViewById(R.id.viewPager2);
        viewPager2.setNestedScrollingEnabled(false);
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
        initTabVP2Date();
    }

    private void initTabVP2Date() {
        // The mediator attached below also sets each tab's text from titles by position, so both
        // paths show the same labels.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        VP2SelectCarAdapter vp2SelectCarAdapter = new VP2SelectCarAdapter(this);

        // Each key string tells the shared CarListFragment which favorites list to show, one page
        // per title.
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectNew"));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectOld"));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectCheap"));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectBusiness"));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectMessage"));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectAct"));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("collectLunTan"));


        viewPager2.setAdapter(vp2SelectCarAdapter);

        new TabLayoutMediator(tabLayout, viewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(titles[position]);
                    }
                }).attach();

        // With state saving off and every page kept off-screen, all seven lists stay loaded while
        // the screen is open.
        viewPager2.setSaveEnabled(false);
        viewPager2.setOffscreenPageLimit(vp2SelectCarAdapter.getItemCount());
        // Opens on the first tab.
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View view) {

    }
}
