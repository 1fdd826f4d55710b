/*
 * Only the car name is set. The width and all styling come from item_car_top_hor.
 */
package com.cyvenix.car.adapter.cardata;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;

import java.util.List;

/**
 * Header cells across the top of the configuration grid, one per car. A cell is as wide as a
 * value cell of CarDataInfoAdapter.
 */
public class CarTopHorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CarTopHorAdapter(List<String> data) {
        super(R.layout.item_car_top_hor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item sets empty text.
        helper.setText(R.id.tv_name, item);
    }
}
