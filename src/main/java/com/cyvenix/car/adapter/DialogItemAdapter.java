package com.cyvenix.car.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.SelectBean;
import com.cyvenix.car.utils.glide.GlideApp;

import java.util.List;

/**
 * Fills each row of a selection dialog. In image mode a row shows the brand logo and brand name.
 * Otherwise the image frame is hidden and the row shows the plain name.
 */
public class DialogItemAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    private boolean isImage;

    public DialogItemAdapter(@Nullable List<SelectBean> data, boolean isImage) {
        super(R.layout.item_dialog_view, data);
        this.isImage = isImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {

        // setGone shows the frame only when isImage is true. The logo is still requested in both
        // modes.
        helper.setGone(R.id.ff_image, isImage);
        GlideApp.with(mContext)
                .load(item.getBrandLogo())
                .placeholder(R.drawable.img_mo_ren)
                .into((ImageView) helper.getView(R.id.iv_image));
        // Brand rows use brandName and plain rows use name, so each mode needs its own field set.
        helper.setText(R.id.tv_name, isImage ? item.getBrandName() : item.getName());

    }
}
