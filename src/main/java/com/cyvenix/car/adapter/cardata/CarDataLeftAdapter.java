/*
 * Binds parameter names and group headers into tv_name, telling them apart only by the "key"
 * suffix.
 */
package com.cyvenix.car.adapter.cardata;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;

import java.util.List;

/**
 * Parameter-name column of the configuration grid. An item ending in "key" is a group header,
 * shown without that suffix. Rows have the same fixed height as CarDataInfoAdapter's rows, so
 * the two lists stay aligned while scrolling together.
 */
public class CarDataLeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CarDataLeftAdapter(List<String> data) {
        super(R.layout.item_car_data_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_name);
        // The match is case-sensitive. For example, "基本参数key" is a header shown as "基本参数".
        boolean isGroup = item.endsWith("key");
        textView.setText(isGroup ? item.substring(0, item.length() - 3) : item);
        // Both colors are set on every bind, so a recycled header view does not keep its grey
        // background as a plain row.
        textView.setTextColor(Color.parseColor(isGroup ? "#333333" : "#666666"));
        textView.setBackgroundColor(Color.parseColor(isGroup ? "#F5F5F5" : "#FFFFFF"));
    }
}
