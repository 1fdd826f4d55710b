/*
 * Binds KeyValue items into the key/value rows of item_key_value. Each row's value color and arrow
 * icon depend on the item's type, and the row keyed 销售 gets a 请选择 hint.
 */
package com.cyvenix.car.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.KeyValue;

import java.util.List;

/**
 * @annotation 列表通用适配器
 */
public class OrderCreateDataAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {
    /**
     * Every bind first resets the value text to this default color, and only type 1 then overrides
     * it, so a recycled row never keeps the red.
     */
    private String defColor = "#666666";
    private String color1 = "#F02215";

    public OrderCreateDataAdapter(List<KeyValue> data) {
        super(R.layout.item_key_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        ((TextView) helper.getView(R.id.tv_value)).setTextColor(Color.parseColor(defColor));
        if (item.getType() == 1) {//根据不同情况设置标记
            ((TextView) helper.getView(R.id.tv_value)).setTextColor(Color.parseColor(color1));
        }
        helper.setText(R.id.tv_key, item.getKey());
        final TextView view = helper.getView(R.id.tv_value);
        // The hint is cleared on every bind, so a recycled row that once held the 销售 key loses its
        // placeholder; a hint shows only while the value text is empty.
        view.setHint("");
        if (!TextUtils.isEmpty(item.getKey())&&item.getKey().equals("销售")){
            //销售特殊处理
            view.setHint("请选择");
        }
        helper.setText(R.id.tv_value, item.getValue());
        // In this library setGone(id, true) makes the view visible, so the right arrow shows only
        // for type 2 and is removed from layout otherwise.
        helper.setGone(R.id.iv_right, item.getType() == 2);
    }


}
