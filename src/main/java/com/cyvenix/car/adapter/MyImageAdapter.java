/*
 * Pages through a list of image URLs, creating a new zoomable PhotoView for each page and loading
 * it with Glide. Tapping an image calls the activity's onBackPressed. Because getItemPosition
 * always returns POSITION_NONE, notifyDataSetChanged destroys and recreates every page.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvenix.car.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MyImageAdapter extends PagerAdapter {
    private Activity activity;
    private List<String> imageUrls;

    public MyImageAdapter(List<String> list, Activity activity) {
        imageUrls = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so this identity check
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);
        // Views are not reused. Each call builds a new PhotoView, and destroyItem removes it from
        // the container.
        PhotoView photoView = new PhotoView(activity);

        // DiskCacheStrategy.ALL caches both the source and the transformed images on disk. The
        // placeholder shows until loading finishes.
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.img_mo_ren)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 可选：缓存策略
                .into(photoView);

        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aaa", "onClick: ");
                // A tap on any page acts like the Back key.
                activity.onBackPressed();
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 在数据更新时，返回POSITION_NONE强制更新ViewPager
        return POSITION_NONE;
    }
}
