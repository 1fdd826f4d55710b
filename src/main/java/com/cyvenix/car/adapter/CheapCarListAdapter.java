package com.cyvenix.car.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.collect.SonShopAdapter;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

/**
 * Lists discounted cars. Each row shows an image, the series name with the current search keyword
 * highlighted, the model name, the price in 万, and a horizontal strip of tags. Tapping a row opens
 * the detail page as CAR_TE_PRICE, using the car's archivesId and isNewEnergy.
 */
public class CheapCarListAdapter extends BaseQuickAdapter<CarTypeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


    /**
     * An empty string means no highlighting until setSearchSign supplies a keyword.
     */
    private String searchSign = "";


    public CheapCarListAdapter(@Nullable List<CarTypeBean> data) {
        super(R.layout.item_er_car_view, data);
        setOnItemClickListener(this);

    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeBean item) {

        // 设置数据
        GlideApp.with(mContext)
                .load(item.getVaisUrl())
                .placeholder(R.drawable.img_mo_ren)
                .into((ImageView) helper.getView(R.id.iv_image));

        // 高亮搜索关键字
        String seriseText = item.getSeriesName();
        if (!TextUtils.isEmpty(searchSign)) {
            String endText = "<font color=\"#3D7FFF\">" + searchSign + "</font>";
            if (seriseText.contains(searchSign)) {
                // replace wraps every occurrence. For example, series "X5 X" with keyword "X"
                // becomes "<font color="#3D7FFF">X</font>5 <font color="#3D7FFF">X</font>", which
                // Html.fromHtml below renders in blue.
                seriseText = seriseText.replace(searchSign, endText);
            }
        }

        RecyclerView recyclerView = helper.getView(R.id.rv_tab);
        // Lets the outer list handle vertical scrolling instead of the nested tag strip.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        if (!TextUtils.isEmpty(item.getExternalTag())) {

            recyclerView.setVisibility(View.VISIBLE);
            // "A,B" gives two tags, A and B. Trailing empty pieces from split are dropped.
            String[] signSplit = item.getExternalTag().split(",");
            recyclerView.setAdapter(new SonShopAdapter(List.of(signSplit)));
        } else {
            // INVISIBLE rather than GONE keeps the strip's space, so rows without tags keep the
            // same layout.
            recyclerView.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_title, Html.fromHtml(seriseText));
        helper.setText(R.id.tv_sign, item.getModelName());
        helper.setText(R.id.tv_price, item.getCarPrice() + "万");
    }

    public void setSearchSign(String searchSign) {
        this.searchSign = searchSign;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarTypeBean data = getItem(position);
        CarTypeInfoActivity.lunchActivity((Activity) mContext, CarType.CAR_TE_PRICE, data.getArchivesId(), data.getIsNewEnergy());
    }
}
