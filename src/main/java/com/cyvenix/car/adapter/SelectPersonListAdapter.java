/*
 * Lists sales staff with an avatar and user name for selection. The adapter registers no click
 * listener itself.
 */
package com.cyvenix.car.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;

import java.util.List;

/**
 * @annotation 选择销售人员列表
 */
public class SelectPersonListAdapter extends BaseQuickAdapter<ShopPerson, BaseViewHolder> {
    public SelectPersonListAdapter(List<ShopPerson> data) {
        super(R.layout.item_persion_select_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopPerson item) {
        // img_person_moren shows while the avatar loads. Loading into a recycled ImageView
        // replaces that view's earlier request.
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.drawable.img_person_moren)
                .into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_name, item.getUserName());
    }
}
