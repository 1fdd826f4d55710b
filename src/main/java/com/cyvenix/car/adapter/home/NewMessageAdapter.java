/*
 * Shows news entries with a cover image, store name and series name. The title is drawn by
 * MyTextView together with a tag chosen from the information type. Each row shows a divider line,
 * except the last. A tap opens the entry's detail page through WebUtils, using its informationId.
 */
package com.cyvenix.car.adapter.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class NewMessageAdapter extends BaseQuickAdapter<ZiXunInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public NewMessageAdapter(List<ZiXunInfo> mDatas) {
        super(R.layout.item_new_message, mDatas);
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ZiXunInfo item) {
        ImageView imageView = holder.getView(R.id.iv_image);
        GlideApp.with(mContext).load(item.getCoverUrl()).placeholder(R.drawable.img_mo_ren).into(imageView);
        holder.setText(R.id.tv_car_from, item.getStoreName());
        // The series name goes into the tv_time view.
        holder.setText(R.id.tv_time, item.getSeriesName());
        MyTextView title = holder.getView(R.id.tv_title);
        // A new list is made on every bind, so tags never carry over between recycled rows; the
        // clear on a fresh list has no effect.
        List<String> list = new ArrayList<>();
        list.clear();
        // A null type throws NullPointerException in a String switch. Types other than "1" to "4"
        // leave the list empty, so the title is shown with no tag.
        switch (item.getInformationType()) {
            case "4":
                list.add("新车上市");
                break;

            case "3":
                list.add("导购");
                break;

            case "2":
                list.add("促销");
                break;

            case "1":
                list.add("评测");
                break;
        }
        title.setContentAndTag(item.getInformationTitle(), list);
        // setVisible(false) makes the view invisible rather than gone, so the space stays. With 5
        // items, only position 4 hides its line. Because only the row being bound is updated,
        // appending data leaves the old last row without a line until it is bound again.
        holder.setVisible(R.id.line, holder.getAdapterPosition() != getItemCount() - 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ZiXunInfo item = getItem(position);
        WebUtils.lanchZiXunInfo((Activity) mContext,item.getInformationId());
    }
}
