/*
 * Lists hot-selling car series, each with a rank number, a cover image sized to the screen, a
 * starting price and the series name. There is no click handling in this adapter.
 */
package com.cyvenix.car.adapter.home;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.ScreenViewUtils;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;

import java.util.List;

public class HotSaleCarAdapter extends BaseQuickAdapter<CarSeriesBean, BaseViewHolder> {

    public HotSaleCarAdapter(List<CarSeriesBean> mDatas) {
        super(R.layout.item_hot_sale_car, mDatas);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CarSeriesBean item) {
        ImageView im=holder.getView(R.id.iv_images);
        int height = ScreenViewUtils.getViewHeightPx((Activity) mContext, 150, 130, 75, 2);
        // Both width and height are set, unlike the activity cards, so the image box has a fixed
        // size in both directions.
        int width=ScreenViewUtils.getViewWidthPx((Activity) mContext,75,2);
        ScreenViewUtils.updateViewToScreenOfLL(im,width,height);
        GlideApp.with(mContext).load(item.getVaiUrl()).placeholder(R.drawable.img_mo_ren).into(im);
        // The rank is the adapter position plus one, so the first row shows "1".
        holder.setText(R.id.tv_num,String.valueOf(holder.getAdapterPosition()+1));
        // The suffix is added before TextFontUtils.solve runs, so the whole string is passed
        // through it.
        holder.setText(R.id.tv_price, TextFontUtils.solve(item.getMinAmPrice()+"万起"));
        holder.setText(R.id.tv_car_name,item.getSeriesName());
    }
}
