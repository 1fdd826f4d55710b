/*
 * Builds each group's rows in code on every bind. The header text is set, old rows are removed,
 * and one horizontal LinearLayout of fixed-size TextViews is added per parameter.
 */
package com.cyvenix.car.adapter.cardata;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.HandleDataPei;
import com.cyvenix.car.utils.MyUtils;

import java.util.List;

/**
 * Value grid of the configuration screen. Each item is one group: a header row with the group
 * name, then one 40dp row per parameter holding one 100dp cell per car (the widths of
 * CarTopHorAdapter's cells, the heights of CarDataLeftAdapter's rows).
 */
public class CarDataInfoAdapter extends BaseQuickAdapter<HandleDataPei, BaseViewHolder> {

    public CarDataInfoAdapter(List<HandleDataPei> data) {
        super(R.layout.item_car_data_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HandleDataPei item) {
        helper.setText(R.id.tv_name, item.getName());
        LinearLayout llContent = helper.getView(R.id.ll_content);
        // The holder's view is recycled, so without this the rows of the group bound before would
        // pile up.
        llContent.removeAllViews();
        // Both sizes are converted once per bind and shared by every cell and row.
        int width = MyUtils.dp2px(mContext, 100);
        int height = MyUtils.dp2px(mContext, 40);
        // Rows follow values.size(), and each row has as many cells as its inner list, so the row
        // widens by 100dp per car.
        for (List<String> values : item.getValues()) {
            LinearLayout row = new LinearLayout(mContext);
            for (String value : values) {
                TextView cell = new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                cell.setSingleLine(true);
                cell.setTextSize(12);
                cell.setTextColor(Color.parseColor("#666666"));
                cell.setText(value);
                // A fixed width puts cell j of every row under header cell j.
                row.addView(cell, new LinearLayout.LayoutParams(width, height));
            }
            // The row height equals the cell height, so each row lines up with a row of the name
            // column.
            llContent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }
}
