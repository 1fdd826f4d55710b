/*
 * Renders item_collect_new rows from a list of Integers whose values are never read: every row
 * just loads MyApplication.testUrl into the image, with the default placeholder.
 */
package com.cyvenix.car.adapter.collect;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.glide.GlideApp;

import java.util.List;

public class CollectNewListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public CollectNewListAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_collect_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        GlideApp.with(mContext).load(MyApplication.testUrl).placeholder(R.drawable.img_mo_ren).into((ImageView) helper.getView(R.id.iv_image));
    }
}
