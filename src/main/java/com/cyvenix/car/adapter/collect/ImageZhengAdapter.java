package com.cyvenix.car.adapter.collect;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.glide.GlideApp;

import java.util.List;

public class ImageZhengAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageZhengAdapter(List<String> mDatas) {
        super(R.layout.item_img_zheng_view, mDatas);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // Quotes become spaces here and every space is then stripped, so quotes and stray spaces
        // are removed before loading while percent escapes stay.
        String url = toJsonString(item);
        if (url.contains(" ")){
            url=url.replaceAll(" ","");
        }
        MLogUtils.i("sssss="+url);
        GlideApp.with(mContext).load(url).placeholder(R.drawable.img_mo_ren).into((ImageView) holder.getView(R.id.iv_image));
    }

    /**
     * Returns a copy with each double quote turned into a space.
     */
    private static String toJsonString(String str) {
        char[] charArr = str.toCharArray();
        for (int chari = 0, len = charArr.length; chari < len; chari++) {
            char c = charArr[chari];
            if (c == '\"') {
                charArr[chari] = ' ';
            }
        }
        return new String(charArr);
    }
    @Override
    public int getItemCount() {
        // At most three images are shown, however many items the data holds.
        return Math.min(getData().size(), 3);
    }
}
