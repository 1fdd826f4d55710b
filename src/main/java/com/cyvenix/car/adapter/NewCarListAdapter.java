/*
 * Binds each series row. It shows the image, the series name with the current search term
 * highlighted, the brand name, and the minimum price followed by 万. The adapter is its own click
 * listener: a tap opens CarSeriesInfoActivity with the series id and the new-energy flag.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;

import java.util.List;

public class NewCarListAdapter extends BaseQuickAdapter<CarSeriesBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public NewCarListAdapter(List<CarSeriesBean> data) {
        super(R.layout.item_new_car, data);
        setOnItemClickListener(this);
    }

    //设置搜索标记
    private String searchSign = "";

    @Override
    protected void convert(BaseViewHolder holder, CarSeriesBean item) {
        //显示图片
        GlideApp.with(mContext).load(item.getVaiUrl()).placeholder(R.drawable.img_mo_ren).into((ImageView) holder.getView(R.id.iv_image));
        //显示标题
        String title = item.getSeriesName();
        // Highlighting is skipped for an empty title. Otherwise every match of the search term is
        // wrapped in a colored font tag for Html.fromHtml.
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(searchSign)) {
                String as_title = "<font color=\"#3D7FFF\">" + searchSign + "</font>";
                if (title.contains(searchSign)) {
                    title = title.replace(searchSign, as_title);
                }
            }
        }
        // With a null title, setText is skipped for tv_title.
        if (title != null)
            holder.setText(R.id.tv_title, Html.fromHtml(title));
        holder.setText(R.id.tv_shop_name, item.getBrandName());
        holder.setText(R.id.tv_price, item.getMinAmPrice() + "万");
    }

    public void setSearchSign(String searchSign) {
        this.searchSign = searchSign;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarSeriesBean item = getItem(position);
        // mContext must be an Activity for this cast to succeed.
        CarSeriesInfoActivity.lunchActivity((Activity) mContext,item.getSeriesId(),item.getIsNewEnergy());
    }
}
