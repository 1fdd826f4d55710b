/*
 * Shows each home shortcut's icon drawable and name, and handles taps by matching the item's name
 * text against fixed label strings. The constructor registers the adapter as its own item click
 * listener, so all taps arrive in onItemClick. Each matched label either opens a screen, opens a
 * web page through WebUtils, or posts a ShowCheapCar event. A name that matches no label does
 * nothing. Most branches cast mContext to Activity, so the adapter must be bound inside an
 * Activity.
 */
package com.cyvenix.car.adapter.home;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.event.ShowCheapCar;
import com.cyvenix.car.ui.activity.AllSingleListActivity;
import com.cyvenix.car.ui.activity.home.MoreModuleActivity;
import com.cyvenix.car.ui.activity.home.NewCarSaleActivity;
import com.cyvenix.car.ui.activity.home.ShopListActivity;
import com.cyvenix.car.ui.activity.select.CompareCarActivity;
import com.cyvenix.car.ui.activity.select.SaleKingCarActivity;
import com.cyvenix.car.utils.WebUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeIconAdapter extends BaseQuickAdapter<CommonDate, BaseViewHolder> implements  BaseQuickAdapter.OnItemClickListener{

    public HomeIconAdapter(List<CommonDate> mDatas) {
        super(R.layout.item_home_icon, mDatas);
        // Without this registration the switch below never runs, because the base adapter would
        // have no listener to call on a tap.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommonDate item) {
        holder.setImageResource(R.id.iv_icon,item.getDrawableId());
        holder.setText(R.id.tv_icon_name,item.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonDate date = getItem(position);
        // A String switch compares with equals, so the name must match a label exactly, including
        // spacing. A null name throws NullPointerException here.
        switch (date.getName()){
            case "销量榜":
                SaleKingCarActivity.lunchActivity((Activity) mContext);
                break;

            case "新车上市":
                NewCarSaleActivity.lunchActivity((Activity) mContext);
                break;

            case "经销商":
                ShopListActivity.lunchActivity((Activity) mContext);
                break;

            case "车友论坛":
                WebUtils.luntanInfo((Activity) mContext);
                break;

            case "我要卖车":
                WebUtils.serviceForm((Activity) mContext, "1", "12", "", 6);
                break;

            case "特价车":
                // No screen is opened here; a subscriber to this event on the default EventBus
                // decides what happens.
                EventBus.getDefault().post(new ShowCheapCar());
                break;

            case "车辆对比":
                CompareCarActivity.lunchActivity((Activity) mContext,"");
                break;

            case "购车计算":
                WebUtils.lanchCompauter((Activity) mContext,null);
                break;

            case "更多":
                MoreModuleActivity.lunchActivity((Activity) mContext);
                break;

            case "保险板块":
                // This is the one branch that needs a FragmentActivity; any other Activity type
                // throws ClassCastException here.
                WebUtils.lunchBXModel((FragmentActivity) mContext);
                break;

            case "经销商活动":
                AllSingleListActivity.lunchActivity((Activity) mContext, AllSingleListActivity.TYPE.ACT,"活动");
                break;

            case "最新资讯":
                AllSingleListActivity.lunchActivity((Activity) mContext, AllSingleListActivity.TYPE.MESSAGE,"最新资讯");
                break;
        }
    }
}
