/*
 * Binds ZiXunInfo items to item_collect_message rows: cover image, store name, series name shown
 * in the tv_time view, and the title drawn by MyTextView with a category tag. A row tap opens the
 * item's page through WebUtils using informationId.
 */
package com.cyvenix.car.adapter.collect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CollectMessageAdapter extends BaseQuickAdapter<ZiXunInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public CollectMessageAdapter(@Nullable List<ZiXunInfo> data) {
        super(R.layout.item_collect_message, data);
        // The method reference points at this class's own onItemClick.
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZiXunInfo item) {
        GlideApp.with(mContext).load(item.getCoverUrl()).placeholder(R.drawable.img_mo_ren).into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_car_from, item.getStoreName());
        helper.setText(R.id.tv_time, item.getSeriesName());
        MyTextView textView = helper.getView(R.id.tv_title);
        List<String> tagList = new ArrayList<>();
        tagList.clear();
        // Types "1" to "4" each map to one label, and any other value leaves the tag list empty;
        // the type must not be null, because a switch on a null String throws.
        switch (item.getInformationType()) {
            case "1":
                tagList.add("评测");
                break;
            case "2":
                tagList.add("促销");
                break;
            case "3":
                tagList.add("导购");
                break;
            case "4":
                tagList.add("新车上市");
                break;
        }
        textView.setContentAndTag(item.getInformationTitle(), tagList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ZiXunInfo item = getItem(position);
        WebUtils.lanchZiXunInfo((Activity) mContext, item.getInformationId());
    }
}
