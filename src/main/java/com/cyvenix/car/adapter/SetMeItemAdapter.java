/*
 * Renders settings-style rows from KeyValue items. Type 0 is a plain key/value row. Type 1 is an
 * address row that shows name, phone and joined address, or an 添加地址 prompt when name or address is
 * empty. Other types keep only the reset state.
 */
package com.cyvenix.car.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.KeyValue;

import java.util.List;

public class SetMeItemAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {

    public SetMeItemAdapter(List<KeyValue> data) {
        super(R.layout.item_set_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        helper.setVisible(R.id.iv_right, item.isRight());
        helper.setText(R.id.tv_key, item.getKey());
        // Before the switch, each bind clears the value, shows the key and hides the location
        // block, because a recycled row may still hold type 1 state.
        helper.setText(R.id.tv_value, "");
        helper.setGone(R.id.tv_key, true);
        helper.setGone(R.id.iv_location, false);
        switch (item.getType()) {
            case 0:
                // A null or empty value is shown as an empty string.
                helper.setText(R.id.tv_value, TextUtils.isEmpty(item.getValue()) ? "" : item.getValue());
                break;
            case 1:
                helper.setGone(R.id.iv_location, true);
                helper.setGone(R.id.tv_key, false);
                // Both name and address must be present; a missing phone still takes the detailed
                // branch.
                if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getAddress())) {
                    helper.setText(R.id.tv_value, "添加地址");
                } else {
                    // Four spaces separate name and phone. The location line concatenates sheng,
                    // shi, qu and address with no separators.
                    helper.setText(R.id.tv_person, item.getName() + "    " + item.getPhone());
                    helper.setText(R.id.tv_location, item.getSheng() + item.getShi() + item.getQu() + item.getAddress());
                }
                break;
        }
    }
}
