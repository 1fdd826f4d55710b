/*
 * Binds TabBeanValue items to item_tab_value. The selection lives in the adapter rather than in
 * the items, so a caller must call setSelect whenever the current page changes.
 */
package com.cyvenix.car.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.TabBeanValue;

import java.util.List;

/**
 * Tab row drawn by a RecyclerView: each tab shows its name and count, e.g. "待使用(3)". The
 * selected tab is highlighted and underlined.
 */
public class TabAdapter extends BaseQuickAdapter<TabBeanValue, BaseViewHolder> {

    /**
     * Position of the selected tab; starts at 0, matching the pager's first page.
     */
    private int select;

    public TabAdapter(List<TabBeanValue> data) {
        super(R.layout.item_tab_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBeanValue item) {
        helper.setText(R.id.tv_name, item.getName() + "(" + item.getNum() + ")");
        // The highlight is recomputed on every bind, so a recycled view drops the old tab's
        // colors.
        boolean isSelect = helper.getAdapterPosition() == select;
        TextView textView = helper.getView(R.id.tv_name);
        textView.setTextColor(Color.parseColor(isSelect ? "#3D7FFF" : "#666666"));
        // Set on every bind, so the underline appears only on the selected row.
        helper.setVisible(R.id.tv_line, isSelect);
    }

    /**
     * Redraws every tab so the old highlight clears.
     */
    public void setSelect(int position) {
        select = position;
        // Rebinds every row, not just the old and new positions. A position with no tab leaves no
        // tab highlighted.
        notifyDataSetChanged();
    }
}
