/*
 * Shows each OrderInfo as one row of the item_order_view_new layout, filling its text fields from
 * the order. Tapping a row opens ProcessActivity for that order. The constructor registers the
 * adapter as its own item and child click listener, so building the adapter is enough to wire up
 * the taps.
 */
package com.cyvenix.car.adapter.me;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.me.AllHistoryActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;

import java.util.List;

public class AllOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private AllHistoryActivity.HISTORY curHistory;

    public AllOrderAdapter(List<OrderInfo> data) {
        super(R.layout.item_order_view_new, data);
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        helper.setText(R.id.tv_name, DateSet.getServiceType(item.getServiceType(), mContext));
        helper.setText(R.id.tv_time, item.getOrderDateTime());
        helper.setText(R.id.tv_step_name, item.getNodeName());
        helper.setText(R.id.tv_person_name, MStringUtils.handleString_(item.getSalesConsultant()));
        helper.setText(R.id.tv_mark_content, MStringUtils.handleString_(item.getRemark()));
        helper.setText(R.id.tv_store_name, item.getStoreName());
        helper.setText(R.id.tv_order_time, item.getCreateTime());
        // The car name line needs all three parts non-empty, and they are joined with no
        // separator: "A", "B" and "C" give "ABC". Both branches set visibility because recycled
        // rows keep the state of the last order they showed.
        if (!TextUtils.isEmpty(item.getBrandName()) && !TextUtils.isEmpty(item.getSeriesName()) && !TextUtils.isEmpty(item.getModelName())) {
            helper.setText(R.id.tv_car_name, item.getBrandName() + item.getSeriesName() + item.getModelName());
            helper.setGone(R.id.tv_car_name, true);
        } else
            helper.setGone(R.id.tv_car_name, false);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderInfo orderInfo = (OrderInfo) adapter.getItem(position);
        // The service type is turned into a String by concatenating it with "". The cast needs the
        // adapter's context to be an Activity, or a ClassCastException is thrown.
        ProcessActivity.lunchActivity((Activity) mContext,  orderInfo.getForeignId(),orderInfo.getTotalId(),""+orderInfo.getServiceType());
    }


}
