/*
 * Binds a list of BannerType entries into banner pages, each showing either a JzvdStd video player
 * or a Glide-loaded image. onCreateHolder inflates every page to full size and records the newest
 * holder. onBindView picks which view to show from the entry's type, and openVideo prepares the
 * player with a URL and a cropped thumbnail. onDestory tears down the player of that recorded
 * holder only, so it belongs where the banner is discarded.
 */
package com.cyvenix.car.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.cyvenix.car.R;
import com.cyvenix.car.bean.BannerType;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class InfoBannerAdapter extends BannerAdapter<BannerType, InfoBannerAdapter.CarInfoholder> {

    /**
     * Used for inflation and for every Glide request, and held for the adapter's whole lifetime.
     */
    private Context mContext;

    private CarInfoholder carInfoholder;

    public InfoBannerAdapter(List<BannerType> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public CarInfoholder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.banner_car_info, parent, false);
        // Replaces the layout's own params so each page fills the banner in both width and height.
        itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the most recently created holder, which onDestory acts on.
        carInfoholder = new CarInfoholder(itemView);
        return carInfoholder;
    }

    @Override
    public void onBindView(CarInfoholder holder, BannerType data, int position, int size) {
        // Type 1 means video, so the player shows and the image hides; any other type value falls
        // through to the image branch.
        if (data.getType() == 1) {
            holder.jzvdStd.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            openVideo(holder, data.getVideoUrl(), data.getImageUrl());
        } else {
            holder.jzvdStd.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(data.getImageUrl()).placeholder(R.drawable.img_mo_ren).into(holder.ivImage);
        }
    }

    //回收holder
    public void onDestory() {
        // Clears the player's drawing cache and child views, then nulls the reference, so a second
        // call finds null and does nothing.
        if (carInfoholder != null && carInfoholder.jzvdStd != null) {
            carInfoholder.jzvdStd.destroyDrawingCache();
            carInfoholder.jzvdStd.removeAllViews();
            carInfoholder.jzvdStd = null;
        }
    }

    public class CarInfoholder extends RecyclerView.ViewHolder {
        private JzvdStd jzvdStd;
        private ImageView ivImage;

        public CarInfoholder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            jzvdStd = itemView.findViewById(R.id.video);
            // Hides the player's back and fullscreen buttons on every page that is created.
            jzvdStd.backButton.setVisibility(View.GONE);
            jzvdStd.fullscreenButton.setVisibility(View.GONE);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    private void openVideo(CarInfoholder holder, String videoUrl, String imageUrl) {
        MLogUtils.i("openVideoopenVideo" + imageUrl);
        // setUp gets the video URL with an empty title; the thumbnail view is then set to
        // crop-fill and loaded from imageUrl by Glide.
        holder.jzvdStd.setUp(videoUrl, "");
        holder.jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(mContext).load(imageUrl).into(holder.jzvdStd.thumbImageView);
    }
}
