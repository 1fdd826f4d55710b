/*
 * Shows "year-month" strings, one per row. The year label appears only where the year differs from
 * the previous row. The month at index selectMonth is highlighted. selectMonth starts at 0, so the
 * first row is selected until setSelectMonth changes it. setSelectMonth then rebinds every row.
 */
package com.cyvenix.car.adapter.home;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;

import java.util.List;
import java.util.Objects;

public class NewCarTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectMonth;

    public NewCarTimeAdapter(List<String> mDatas) {
        super(R.layout.item_new_car_time, mDatas);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // Each item needs a "-", or split[1] throws ArrayIndexOutOfBoundsException. For example,
        // "A-B" shows year "A" and month "B".
        String[] split = item.split("-");
        holder.setText(R.id.tv_year, split[0]);
        holder.setText(R.id.tv_month, split[1]);

        // The first row always shows its year and hides the line, since there is no earlier row to
        // compare with.
        if (holder.getAdapterPosition() ==  0) {
            holder.setGone(R.id.tv_line, false);
            holder.setGone(R.id.tv_year, true);
        } else {
            Objects.requireNonNull(getItem(holder.getAdapterPosition() - 1));
            // The check is a substring test on the whole previous item, not an exact year match. A
            // matching year hides the label and shows the line instead.
            if (getItem(holder.getAdapterPosition() - 1).contains(split[0])) {
                holder.setGone(R.id.tv_line, true);
                holder.setGone(R.id.tv_year, false);
            } else {
                holder.setGone(R.id.tv_line, false);
                holder.setGone(R.id.tv_year, true);
            }
        }
        TextView textView = holder.getView(R.id.tv_month);
        // The selection is tracked by position, not by value, so inserting or removing items
        // shifts which month is highlighted.
        if (holder.getAdapterPosition() == selectMonth) {
            textView.setTextColor(Color.parseColor("#3D7FFF"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    public void setSelectMonth(int selectMonth) {
        this.selectMonth = selectMonth;
        this.notifyDataSetChanged();
    }

    public String getSelectMonth() {
        // The base adapter's getItem returns null when selectMonth is outside the data range.
        return getItem(selectMonth);
    }
}
