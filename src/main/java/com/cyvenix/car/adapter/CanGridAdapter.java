/*
 * Fills each row of item_can_des_view with a KeyValue's key and value, and shows "——" when the
 * value is null or empty.
 */
package com.cyvenix.car.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.KeyValue;

import java.util.List;

public class CanGridAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {

    public CanGridAdapter(@Nullable List<KeyValue> data) {
        super(R.layout.item_can_des_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, TextUtils.isEmpty(item.getValue()) ? "——" : item.getValue());

    }
}
