/*
 * Binds city names into item_city_name and handles its own item clicks.
 */
package com.cyvenix.car.adapter.city;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.City;

import java.util.List;

/**
 * City search results. The adapter is its own click listener: a tapped city becomes
 * MyApplication.selectCity and the page (mContext, an Activity) closes.
 */
public class RVCityListAdapter extends BaseQuickAdapter<City, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public RVCityListAdapter(List<City> data) {
        super(R.layout.item_city_name, data);
        // Any later setOnItemClickListener call replaces this one, and the tap then no longer sets
        // selectCity.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_name, item.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped city in a static field for other screens to read. The cast on the next
        // line throws if the list's context is not an Activity.
        MyApplication.selectCity = getItem(position);
        ((Activity) mContext).finish();
    }
}
