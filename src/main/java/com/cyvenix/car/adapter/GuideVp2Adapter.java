/*
 * Feeds a horizontally paged RecyclerView with one item_image page per entry in the list. Glide
 * loads each entry into the page's iv_image. Entries are typed Object, so any model Glide accepts
 * can be passed.
 */
package com.cyvenix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvenix.car.R;

import java.util.List;

public class GuideVp2Adapter extends RecyclerView.Adapter<GuideVp2Adapter.CardViewHolder> {

    private Context mContext;
    private List<Object> images;

    public GuideVp2Adapter(Context context, List<Object> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder holder = new CardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        Glide.with(mContext).load(images.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return images == null ? 0 : images.size();
    }

    /**
     * Looks up the ImageView once per holder, so binding does not search the view tree again.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each bind loads a new entry into this same view.
         */
        private ImageView image;

        public CardViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
