/*
 * Binds CarTypeBean rows for one car listing, picked by the CarType given at construction. That
 * type decides which image URL is loaded, which price is shown and whether a summary line appears.
 * For CAR_ER, the summary joins mileage, licensing year and city. A tap opens CarTypeInfoActivity
 * with an id that also depends on the type.
 */
package com.cyvenix.car.adapter.collect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

public class CollectCarListAdapter extends BaseQuickAdapter<CarTypeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Fixed for the adapter's life and read on every bind and every click; it must not be null,
     * because convert switches on it.
     */
    private CarType carType;

    public CollectCarListAdapter(@Nullable List<CarTypeBean> data, CarType carType) {
        super(R.layout.item_collect_new, data);
        this.carType = carType;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeBean item) {
        // CAR_NEW loads getVaiUrl, while CAR_ER and CAR_TE_PRICE share getVaisUrl; any other type
        // loads no image.
        switch (carType) {
            case CAR_NEW:
                GlideApp.with(mContext)
                        .load(item.getVaiUrl())
                        .placeholder(R.drawable.img_mo_ren)
                        .into((ImageView) helper.getView(R.id.iv_image));
                break;
            case CAR_ER:
            case CAR_TE_PRICE:
                GlideApp.with(mContext)
                        .load(item.getVaisUrl())
                        .placeholder(R.drawable.img_mo_ren)
                        .into((ImageView) helper.getView(R.id.iv_image));
                break;
        }
        helper.setText(R.id.tv_name, MStringUtils.handleString(item.getSeriesName()) + item.getModelName());
        // New cars show amPrice and the other types show carPrice, each wrapped as "￥…万", so a
        // price of 12.5 displays as "￥12.5万".
        helper.setText(R.id.tv_price, "￥" + (carType == CarType.CAR_NEW ? item.getAmPrice() : item.getCarPrice()) + "万");
        if (carType == CarType.CAR_ER) {
            helper.setVisible(R.id.tv_sign, true);
            // A part is added only when it is non-empty, and "  |  " goes in only once something
            // precedes it. For example, mileage "3", no licensing time and city C give "3万公里  |
            // C".
            StringBuilder signBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(item.getMileage())) {
                signBuilder.append(item.getMileage() + "万公里");
            }
            if (!TextUtils.isEmpty(item.getLicensingTime())) {
                if (signBuilder.toString().length() != 0) {
                    signBuilder.append("  |  ");
                }
                // Only the text before the first '-' is kept; a value with no '-' is kept whole.
                signBuilder.append(item.getLicensingTime().split("-")[0]);
            }
            if (!TextUtils.isEmpty(item.getCityName())) {
                if (signBuilder.toString().length() != 0) {
                    signBuilder.append("  |  ");
                }
                signBuilder.append(item.getCityName());
            }
            helper.setText(R.id.tv_sign, signBuilder.toString());
        } else {
            // BaseViewHolder.setVisible(false) makes the view INVISIBLE, so the row keeps its
            // space for the line.
            helper.setVisible(R.id.tv_sign, false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarTypeBean item = getItem(position);
        // The id passed on is modelId for CAR_NEW and archivesId for the other types, together
        // with the new-energy flag.
        CarTypeInfoActivity.lunchActivity((Activity) mContext, carType, carType == CarType.CAR_NEW ? item.getModelId() : item.getArchivesId(), item.getIsNewEnergy());
    }

}
