/*
 * Binds only the city name into item_city_name and registers no click listener.
 */
package com.cyvenix.car.adapter.city;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.City;

import java.util.List;

/**
 * One-line city rows for the city popups; the callers handle the clicks.
 */
public class DialogCityListAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public DialogCityListAdapter(List<City> data) {
        super(R.layout.item_city_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
