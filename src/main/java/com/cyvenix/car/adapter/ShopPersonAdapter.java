/*
 * Display-only list of store staff showing avatar, user name, role name and remark.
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
 * @annotation 门店人员列表
 */
public class ShopPersonAdapter extends BaseQuickAdapter<ShopPerson, BaseViewHolder> {

    public ShopPersonAdapter(List<ShopPerson> data) {
        super(R.layout.item_shop_person_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopPerson item) {
        // img_person_moren shows while the avatar loads, and the load replaces any request left on
        // the recycled ImageView.
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.drawable.img_person_moren).into((ImageView) helper.getView(R.id.iv_imageView));
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_role_name, item.getRoleName());
        helper.setText(R.id.tv_des, item.getRemark());
    }
}
