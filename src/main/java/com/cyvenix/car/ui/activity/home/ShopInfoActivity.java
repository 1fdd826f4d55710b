/*
 * Shows one dealer store's page: a header with its picture, name, hours, address and brand tags,
 * four tabbed fragments, and actions to collect, call, navigate and ask for the lowest price. The
 * store id arrives as the "storeId" extra put by lunchActivity and read in initParams, and every
 * fragment and request is keyed by it. doBusiness builds the tabs and then asks MyQuestController
 * for the store details and the collect state, which are answered through the IStoreInfoView
 * callbacks. onStoreInfo keeps the store in storeBean, which the navigation and lowest-price
 * clicks need before they do anything. The collect button's selected state stands for "collected"
 * and is flipped only after the server confirms a change.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.VP2SelectCarAdapter;
import com.cyvenix.car.adapter.collect.SonShopAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.event.CollectChange;
import com.cyvenix.car.ui.fragment.shop.ShopAboutFragment;
import com.cyvenix.car.ui.fragment.shop.ShopActFragment;
import com.cyvenix.car.ui.fragment.shop.ShopCarFragment;
import com.cyvenix.car.ui.fragment.shop.ShopServiceFragment;
import com.cyvenix.car.utils.CallUtils;
import com.cyvenix.car.utils.MapUtil;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.view.IStoreInfoView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopInfoActivity extends BaseActivity implements IStoreInfoView {

    private ImageView ivImage;
    private RecyclerView rvSign;
    private TextView tv_shop_name, tv_collect, tv_time, tv_address ;
    private String name, mobile, storeId;
    private Store4SBean storeBean;
    /**
     * Tab labels in the same order as the fragments added to list; the mediator labels tab n with
     * titles[n], so the two must stay the same length and order.
     */
    private String[] titles = new String[]{"车辆", "服务", "活动", "关于"};
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    /**
     * Fragments in tab order; onStoreInfo reaches the service page at index 1 and the about page
     * at index 3 by position, so reordering the adds means changing those casts too.
     */
    private List<Fragment> list = new ArrayList<>();
    private MyQuestController myQuestController;

    /**
     * Starts the page for one store; the id travels as the "storeId" extra that initParams reads
     * back.
     */
    public static void lunchActivity(Activity activity, String storeId){
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        Intent intent = new Intent(activity, ShopInfoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_shop_info;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("经销商");
        tabLayout = findViewById(R.id.tabLayout);
        ivImage = findViewById(R.id.iv_image);

        viewPager2 = findViewById(R.id.vp2);
        rvSign = findViewById(R.id.rv_sign);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_collect = findViewById(R.id.tv_collect);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        viewPager2.setNestedScrollingEnabled(false);
        tv_collect.setOnClickListener(this);

        findViewById(R.id.ff_bottom_one).setOnClickListener(this);
        findViewById(R.id.iv_daohang).setOnClickListener(this);
        findViewById(R.id.ff_bottom_2).setOnClickListener(this);

        rvSign.setNestedScrollingEnabled(false);
        // Brand tags run in one horizontal row.
        rvSign.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
    }

    @Override
    public void initParams(Bundle bundle) {
        storeId = bundle.getString("storeId");
        Log.i("点击每个经销商的id ==", storeId);
    }

    @Override
    public void doBusiness() {
        initTabVP2Date();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_collect:
                // The request asks for the opposite of the current state; the button itself
                // changes only in onChangeCollectStateSuccess, so a failed request leaves it as it
                // was.
                boolean selected = tv_collect.isSelected();
                Log.i("经销商-收藏", storeId);
                myQuestController.toCollect("3", storeId, !selected, this, "store");
                break;
            case R.id.ff_bottom_one://客服
                // Calls the contact filled in by onStoreInfo; before that result arrives, name and
                // mobile are still null.
                CallUtils.getInstance().setPersonInfo(name, mobile, "").callPhoneDialog(this);
                break;
            case R.id.iv_daohang:
                // Navigation and the lowest-price page need the store, which onStoreInfo sets.
                if (storeBean == null) return;
                String address = "";
                // Builds "latitude,longitude", e.g. "30.1" and "120.2" give "30.1,120.2"; if
                // either part is empty the address stays empty and no navigation dialog opens.
                if (!TextUtils.isEmpty(storeBean.getLatitude()) && !TextUtils.isEmpty(storeBean.getLongitude())) {
                    address = storeBean.getLatitude() + "," + storeBean.getLongitude();
                }
                if (!TextUtils.isEmpty(address)) MapUtil.showDaoHangDialog(this, address, storeBean.getStoreName(), storeBean.getDetailedAddress());
                break;
            case R.id.ff_bottom_2://提底价
                if (storeBean == null) return;
                JsNeedBean bean = new JsNeedBean();
                bean.setStoreId(storeBean.getStoreId());
                bean.setStoreName(storeBean.getStoreName());
                WebUtils.getLowerPrice(this, "1", "2", bean);
                break;
        }
    }

    private void initTabVP2Date() {
        // Tabs are added per title here, before the mediator below is attached to the pager.
        for (int i = 0; i < titles.length; i++) tabLayout.addTab(tabLayout.newTab().setText(titles[i]));

        VP2SelectCarAdapter adapter = new VP2SelectCarAdapter(this);
        list.add(ShopCarFragment.newInstance(storeId));
        list.add(ShopServiceFragment.newInstance(storeId));
        list.add(ShopActFragment.newInstance(storeId));
        list.add(ShopAboutFragment.newInstance(storeId));
        adapter.setFragments(list);
        viewPager2.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);

            }
        }).attach();
        // ViewPager2 does not save or restore its state, so after recreation the pages are built
        // fresh from list rather than restored.
        viewPager2.setSaveEnabled(false);
        // With the limit equal to the page count, all four pages are kept around the current one
        // instead of being dropped when off screen.
        viewPager2.setOffscreenPageLimit(list.size());
        tabLayout.getTabAt(0).select();

        // These requests go out only after list is filled, so onStoreInfo can find the fragments
        // at indexes 1 and 3.
        myQuestController.getStoreInfo(storeId);
        //检测收藏
        myQuestController.checkIsCollect("3", storeId);
    }

    @Override
    public void onStoreInfo(Store4SBean store4SBean) {
        // A null store leaves the page as it was and storeBean unset, so navigation and
        // lowest-price clicks still do nothing.
        if (store4SBean == null) return;
        this.storeBean = store4SBean;
        GlideApp.with(this).load(store4SBean.getAvatar()).placeholder(R.drawable.img_mo_ren).into(ivImage);
        name = "官方客服";
        mobile = store4SBean.getPhone();
        tv_shop_name.setText(store4SBean.getStoreName());
        // Joins start and end hours, e.g. "09:00" and "18:00" give "营业时间:09:00~18:00".
        tv_time.setText("营业时间:" + store4SBean.getBusinessHoursStart() + "~" + store4SBean.getBusinessHoursEnd());
        // The four address parts are joined with no separator between them.
        tv_address.setText(store4SBean.getProvinceName() + store4SBean.getCityName() + store4SBean.getAreaName() + store4SBean.getDetailedAddress());

        ((ShopServiceFragment)list.get(1)).setServiceData(store4SBean.getServiceTips());
        ShopAboutFragment fragment;
        if ((fragment = (ShopAboutFragment)list.get(3)) != null) fragment.setStoreInfo(store4SBean);
        // Brand names come as one comma-separated string, e.g. "A,B" becomes two tags; with none,
        // the row is made INVISIBLE, so it keeps its space in the layout.
        if (!TextUtils.isEmpty(store4SBean.getBrandName())) {
            rvSign.setVisibility(View.VISIBLE);
            rvSign.setAdapter(new SonShopAdapter(List.of(store4SBean.getBrandName().split(","))));
        }else{
            rvSign.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(int status, String errorMsg) {

    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onCollectStateResult(boolean isCollect) {
        // Sets the button from the server's answer to the collect check sent in initTabVP2Date.
        tv_collect.setSelected(isCollect);
    }

    @Override
    public void onChangeCollectStateSuccess() {
        // The state is read before it is flipped, so selected true means the store was collected
        // and the toast reports the removal.
        boolean selected = tv_collect.isSelected();
        MToastUtils.showToast(null, selected ? "取消收藏成功":"收藏成功");
        tv_collect.setSelected(!selected);
        // Posts CollectChange on the default EventBus so subscribers elsewhere can refresh their
        // collected lists.
        EventBus.getDefault().post(new CollectChange());
    }
}
