/*
 * Each row shows a time heading with a nested vertical RecyclerView of car series for that time.
 * Every bind creates a new layout manager and a new inner NewCarListAdapter, so a recycled row
 * drops its old inner state. Tapping an inner item opens CarSeriesInfoActivity with that series'
 * id and new-energy flag.
 */
package com.cyvenix.car.adapter.home;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.NewCarListAdapter;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.DateCarSeries;

import java.util.List;

public class NewCarUpAdapter extends BaseQuickAdapter<DateCarSeries, BaseViewHolder> {
    public NewCarUpAdapter(List<DateCarSeries> mDatas) {
        super(R.layout.item_new_car_sale, mDatas);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DateCarSeries item) {
        holder.setText(R.id.tv_time, item.getTime());

        RecyclerView recyclerView = holder.getView(R.id.rv_car_list);
        // Setting the layout manager before any early exit means the inner list always has one,
        // even when hidden.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A null or empty list hides the inner RecyclerView rather than showing an empty area.
        if (item.getList() == null || item.getList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            NewCarListAdapter carListAdapter = new NewCarListAdapter(item.getList());
            recyclerView.setAdapter(carListAdapter);
            // The listener uses the carListAdapter made for this row, so a position maps to this
            // group's list and not to the outer data.
            carListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CarSeriesBean csb = carListAdapter.getItem(position);
                    CarSeriesInfoActivity.lunchActivity((Activity) mContext, csb.getSeriesId(), csb.getIsNewEnergy());
                }
            });
        }
    }
}
