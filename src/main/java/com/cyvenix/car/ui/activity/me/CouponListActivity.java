/*
 * Coupon screen whose tab bar is a horizontal RecyclerView of TabBeanValue items instead of a
 * TabLayout, kept in step with a two-page ViewPager2 by hand. Swiping calls tabAdapter.setSelect
 * through a page callback, and tapping a tab selects it and moves the pager. Each CarListFragment
 * reports its item count back through onQuanNum, which writes the count onto the matching tab.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.TabAdapter;
import com.cyvenix.car.adapter.VP2SelectCarAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.TabBeanValue;
import com.cyvenix.car.interf.IQuanNumAttchView;
import com.cyvenix.car.ui.fragment.CarListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券页面
 */
public class CouponListActivity extends BaseActivity implements IQuanNumAttchView {

    private ViewPager2 viewPager2;
    private RecyclerView rvTab;
    /**
     * Holds the tab labels and counts; an item's index in its data equals the pager position of
     * its page.
     */
    private TabAdapter tabAdapter;


    public static void lunchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CouponListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView() {
        setDarkThmeWhiteStatus();
        normalTitleView.setTitle("卡券");
        viewPager2 = findViewById(R.id.viewPager2);
        viewPager2.setNestedScrollingEnabled(false);
        rvTab = findViewById(R.id.rv_hor);
        rvTab.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // The order must match the fragments added in initTabVP2Date: index 0 pairs with couponNo
        // and index 1 with couponUsed.
        List<TabBeanValue> dateTabs = new ArrayList<>();
        dateTabs.add(new TabBeanValue("待使用"));
        dateTabs.add(new TabBeanValue("已失效"));
        tabAdapter = new TabAdapter(dateTabs);
        rvTab.setAdapter(tabAdapter);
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
        VP2SelectCarAdapter vp2SelectCarAdapter = new VP2SelectCarAdapter(this);

        // Registers this activity to receive each page's count through onQuanNum, and the call's
        // result is what gets added as the page.
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("couponNo").setiQuanNumAttchView(this));
        vp2SelectCarAdapter.addFragment(CarListFragment.newInstance("couponUsed").setiQuanNumAttchView(this));

        viewPager2.setAdapter(vp2SelectCarAdapter);

        viewPager2.setSaveEnabled(false);
        // Both pages stay alive, so each can report its count before the user opens it.
        viewPager2.setOffscreenPageLimit(vp2SelectCarAdapter.getItemCount());

        // Swipe path: the tab strip follows the page the pager lands on.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabAdapter.setSelect(position);
            }
        });

        // Tap path: setCurrentItem then fires onPageSelected, which selects the same tab again.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tabAdapter.setSelect(position);
                viewPager2.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The index is the reporting page's position and must be 0 or 1, because the strip has two
     * tabs; any other value makes get throw IndexOutOfBoundsException. For example, the first page
     * reporting 3 sets num to 3 on the first tab and redraws the strip.
     */
    @Override
    public void onQuanNum(int index, int num) {
        tabAdapter.getData().get(index).setNum(num);
        tabAdapter.notifyDataSetChanged();
    }
}
