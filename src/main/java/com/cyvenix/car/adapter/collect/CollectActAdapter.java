/*
 * Binds each ActInfo to an item_collect_act row: a cover image whose height comes from the screen,
 * the title, the city and the start and end times. The adapter registers itself as its own
 * item-click listener, so tapping a row opens that activity's page through WebUtils with no
 * outside wiring.
 */
package com.cyvenix.car.adapter.collect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.ScreenViewUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;

import java.util.List;

public class CollectActAdapter extends BaseQuickAdapter<ActInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


    public CollectActAdapter(@Nullable List<ActInfo> data) {
        super(R.layout.item_collect_act, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActInfo item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        // The image height is recomputed from the hosting screen on every bind, using
        // ScreenViewUtils with the arguments 311, 150, 64 and 1; the cast means mContext must be
        // an Activity.
        ScreenViewUtils.updateViewToScreenOfLL(ivImage, ScreenViewUtils.getViewHeightPx((Activity) mContext, 311, 150, 64, 1));
        GlideApp.with(mContext).load(item.getCoverUrl()).placeholder(R.drawable.img_mo_ren).into(ivImage);
        helper.setText(R.id.tv_title, item.getActivityTitle());
        helper.setText(R.id.tv_location, item.getCityName());
        // The two times are joined with "~", so start S and end E display as "S~E".
        helper.setText(R.id.tv_time, item.getStartTime() + "~" + item.getEndTime());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActInfo item = getItem(position);
        WebUtils.lanchActInfo((Activity) mContext, item.getActivityId());
    }

}
