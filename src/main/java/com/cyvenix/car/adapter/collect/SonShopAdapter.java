/*
 * Binds each tag's text into tv_name, and gives every item its own outline drawable.
 */
package com.cyvenix.car.adapter.collect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.TextFontUtils;

import java.util.List;

/**
 * Small rounded tags in a row: a store's brands or a car's tags. The list may be fixed-size, so
 * items are only read.
 */
public class SonShopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SonShopAdapter(List<String> data) {
        super(R.layout.item_son_shop_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // A new drawable is built on every bind from 2dp converted to pixels and the color
        // #3D7FFF, so no two views share one.
        helper.itemView.setBackground(TextFontUtils.getTextViewBack(MyUtils.dp2px(mContext, 2), 1, "#3D7FFF", null));
    }
}
