/*
 * Shows store information as key/value rows. Tapping the value text of a row whose key contains 电话
 * opens a call dialog for that value.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.utils.CallUtils;

import java.util.List;

/**
 * @annotation 门店信息列表
 */
public class ShopInfoAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {


    public ShopInfoAdapter(List<KeyValue> data) {
        super(R.layout.item_shop_info_view, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
        // Registering tv_value on every bind routes taps on the value text to onItemChildClick;
        // taps elsewhere in the row are not handled.
        helper.addOnClickListener(R.id.tv_value);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        KeyValue item = (KeyValue) adapter.getItem(position);
        // This is a substring match on a non-null key, so any key containing 电话 qualifies. The
        // dialog gets only the value as the number, with empty strings for the other fields, and
        // mContext must be an Activity.
        if (item.getKey().contains("电话")) {
            CallUtils.getInstance().setPersonInfo("", item.getValue(), "").callPhoneDialog((Activity) mContext);
        }
    }
}
