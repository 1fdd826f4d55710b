/*
 * Inflates item_notify_view once per BaseBean, but writes no item data into it, so every row shows
 * the layout's static contents.
 */
package com.cyvenix.car.adapter.home;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.BaseBean;

import java.util.List;

public class NotifyInfoAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    public NotifyInfoAdapter(List<BaseBean> mDatas) {
        super(R.layout.item_notify_view, mDatas);
    }

    /**
     * Binding is empty, so item fields never reach the view; data shown must come from the layout
     * itself.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseBean item) {

    }
}
