/*
 * A filter option list that keeps selected positions, in either single-select or multi-select
 * mode. The constructor can preselect the option matching a given value. convert highlights
 * selected rows, setSelected toggles a position, and getSelectItem returns the first selected
 * option.
 */
package com.cyvenix.car.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.ShaiXuanValue;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuanAdapter extends BaseQuickAdapter<ShaiXuanValue, BaseViewHolder> {

    private boolean isSingle;
    /**
     * Positions are kept in the order they were added. In single mode the list holds at most one
     * entry.
     */
    private List<Integer> select = new ArrayList<>();


    public ShaiXuanAdapter(List<ShaiXuanValue> data, boolean isSingle, ShaiXuanValue value) {
        super(R.layout.item_select_tv_view, data);
        this.isSingle = isSingle;
        if (value != null) {
            for (int i = 0; i < data.size(); i++) {
                ShaiXuanValue v = data.get(i);
                String preset = value.getValue();
                // "30-" splits to ["30"] because Java drops trailing empty strings, so it becomes
                // "30万以上". "10-20" splits into two parts and stays unchanged. Only the first match
                // is preselected, because return ends the constructor.
                if (preset.split("-").length == 1) {
                    preset = value.getValue().replace("-", "万以上");
                }
                if (v.getValue().equals(preset)) {
                    select.add(i);
                    return;
                }
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ShaiXuanValue item) {
        TextView tv = helper.getView(R.id.tv_name);
        tv.setText(item.getValue());
        // The highlight is reset on every bind, because recycled views may still be selected.
        tv.setSelected(false);
        for (Integer integer : select) {
            if (helper.getAdapterPosition() == integer) {
                tv.setSelected(true);
            }
        }
    }

    public void setSelected(int i) {
        // Tapping an already selected position deselects it, even in single mode, which leaves
        // nothing selected. remove(Integer.valueOf(i)) removes by value, not by index.
        if (!select.contains(i)) {
            if (isSingle) {
                select.clear();
            }
            select.add(i);
        } else {
            select.remove(Integer.valueOf(i));
        }
        notifyDataSetChanged();
    }

    public ShaiXuanValue getSelectItem() {
        // Returns null when nothing is selected or the stored position is past the current list.
        // In multi mode it returns the earliest-added selection.
        if (select.size() == 0 || select.get(0) >= getItemCount()) {
            return null;
        }
        return getItem(select.get(0));
    }
}
