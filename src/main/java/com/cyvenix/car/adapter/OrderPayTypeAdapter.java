/*
 * Lists payment options, each with a logo and a name, and marks one adapter position as checked.
 * setSelected moves the mark and redraws the list. getSelected gives the caller the chosen
 * position.
 */
package com.cyvenix.car.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CommonDate;

import java.util.List;

public class OrderPayTypeAdapter extends BaseQuickAdapter<CommonDate, BaseViewHolder> {
    /**
     * This is the position of the checked row. Because it starts at 0, the first option is checked
     * before any tap.
     */
    private int selected = 0;

    public OrderPayTypeAdapter(List<CommonDate> data) {
        super(R.layout.item_pay_select_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDate item) {
        helper.setImageResource(R.id.iv_logo, item.getDrawableId());
        helper.setText(R.id.tv_name, item.getName());
        if (helper.getAdapterPosition() == selected) {
            helper.setImageResource(R.id.iv_select, R.drawable.svg_circle_checked);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.shape_circle_no_check);
        }
    }

    public void setSelected(int i) {
        selected = i;
        // A full refresh is used because both the previously checked row and the newly checked row
        // must be rebound.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }
}
