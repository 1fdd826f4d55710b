package com.cyvenix.car.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CarXianBean;

import java.util.List;

/**
 * Fills each row of item_car_xian_view with one CarXianBean, showing its insurance type, cost,
 * expiry date and status name as given, with no formatting or defaults.
 */
public class CarXianListAdapter extends BaseQuickAdapter<CarXianBean, BaseViewHolder> {


    public CarXianListAdapter(@Nullable List<CarXianBean> data) {
        super(R.layout.item_car_xian_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CarXianBean item) {
        helper.setText(R.id.tv_title, item.getInsuranceType());
        helper.setText(R.id.tv_money_value, item.getCost());
        helper.setText(R.id.tv_time_value, item.getExpireDate());
        helper.setText(R.id.tv_state_value, item.getStatusName());



    }
}
