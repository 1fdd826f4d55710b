/*
 * Shows brand or category icons, each with a name, separated by vertical dividers that are left
 * out after the last item.
 */
package com.cyvenix.car.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CommonDate;

import java.util.List;

/**
 * @annotation 首页 选品牌 分类 icon选择
 */
public class SelectCarIconAdapter extends BaseQuickAdapter<CommonDate, BaseViewHolder> {

    public SelectCarIconAdapter(List<CommonDate> data) {
        super(R.layout.item_select_car_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDate item) {
        helper.setImageResource(R.id.iv_icon, item.getDrawableId());
        helper.setText(R.id.tv_icon_name, item.getName());
        // The divider is hidden only when the position equals getItemCount() - 1, so with four
        // icons positions 0 to 2 show it and 3 does not. Because setVisible(false) makes the view
        // invisible, its space is kept.
        helper.setVisible(R.id.tv_ver_line, helper.getPosition() != getItemCount() - 1);
    }
}
