/*
 * Shows a ranked list of car series, each with an image, starting price, name, brand and rank. The
 * first three ranks show a badge image instead of a number. Tapping a row opens the series detail
 * screen with the series id and its new-energy flag. The adapter is its own item click listener.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;

import java.util.List;

/**
 * @annotation 热销冠军 榜单条目样式
 */
public class SaleKingCarAdapter extends BaseQuickAdapter<CarSeriesBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public SaleKingCarAdapter(List<CarSeriesBean> data) {
        super(R.layout.item_sale_king_view, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSeriesBean item) {
        GlideApp.with(mContext).load(item.getVaiUrl()).placeholder(R.drawable.img_mo_ren).into((ImageView) helper.getView(R.id.iv_car_pic));
        // The price and 万起 are placed on two lines, so a minimum price of 12.5 becomes "12.5\n万起".
        // changTVContentSize receives 万起 as the substring it works on.
        helper.setText(R.id.tv_price, TextFontUtils.changTVContentSize(item.getMinAmPrice() + "\n万起", "万起"));
        // The rank is 1-based: position 0 shows "1" and position 9 shows "10".
        helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_car_name, item.getSeriesName());
        helper.setText(R.id.tv_car_des, item.getBrandName());
        // Positions 0 to 2 hide the number and show svg_king_1 to svg_king_3. The else branch
        // restores the number and hides the badge, because recycled rows may still carry a
        // top-three state.
        if (helper.getAdapterPosition() < 3) {
            helper.setGone(R.id.tv_num, false);
            helper.setGone(R.id.iv_sort_sign, true);
            if (helper.getAdapterPosition() == 0) {
                helper.setImageResource(R.id.iv_sort_sign, R.drawable.svg_king_1);
            }
            if (helper.getAdapterPosition() == 1) {
                helper.setImageResource(R.id.iv_sort_sign, R.drawable.svg_king_2);
            }
            if (helper.getAdapterPosition() == 2) {
                helper.setImageResource(R.id.iv_sort_sign, R.drawable.svg_king_3);
            }
        } else {
            helper.setGone(R.id.tv_num, true);
            helper.setGone(R.id.iv_sort_sign, false);
        }


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarSeriesBean item = getItem(position);
        // The cast requires mContext to be an Activity.
        CarSeriesInfoActivity.lunchActivity((Activity) mContext, item.getSeriesId(), item.getIsNewEnergy());
    }
}
