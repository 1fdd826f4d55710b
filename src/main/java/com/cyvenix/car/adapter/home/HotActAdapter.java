/*
 * Renders activity cards with a cover image, title, city and time range. The image height is
 * recomputed from the screen on every bind. A tap opens the activity's detail page through
 * WebUtils, using that item's activityId.
 */
package com.cyvenix.car.adapter.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.ScreenViewUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;

import java.util.List;

public class HotActAdapter extends BaseQuickAdapter<ActInfo, BaseViewHolder>implements  BaseQuickAdapter.OnItemClickListener{

    public HotActAdapter(List<ActInfo> mDatas) {
        super(R.layout.item_hot_act, mDatas);
        // The method reference routes taps to this class's own onItemClick.
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ActInfo item) {
        ImageView im=holder.getView(R.id.iv_image);
        // The height is derived from the host Activity's screen by ScreenViewUtils. It is applied
        // to the image before loading, so the placeholder takes the same size.
        int height = ScreenViewUtils.getViewHeightPx((Activity) mContext, 311,150,64,1);
        ScreenViewUtils.updateViewToScreenOfLL(im,height);
        GlideApp.with(mContext).load(item.getCoverUrl()).placeholder(R.drawable.img_mo_ren).into(im);
        holder.setText(R.id.tv_title,item.getActivityTitle());
        holder.setText(R.id.tv_location,item.getCityName());
        // Start and end are joined with "~"; a null time prints as "null".
        holder.setText(R.id.tv_time,item.getStartTime()+"~"+item.getEndTime());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActInfo item = getItem(position);
        WebUtils.lanchActInfo((Activity) mContext,item.getActivityId());
    }
}
