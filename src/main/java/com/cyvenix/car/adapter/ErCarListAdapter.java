/*
 * Binds each listing row. It loads the image, builds a "series-model" title with the current
 * search term highlighted, shows comma-separated tags in a horizontal list, joins mileage, year
 * and city into one summary line, and shows the price. The adapter is its own click listener: a
 * tap opens CarTypeInfoActivity with CarType.CAR_ER, the archives id and the new-energy flag.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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

public class ErCarListAdapter extends BaseQuickAdapter<CarTypeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public ErCarListAdapter(List<CarTypeBean> data) {
        super(R.layout.item_er_car_view, data);
        setOnItemClickListener(this);
    }

    //设置搜索标记
    private String searchSign = "";

    @Override
    protected void convert(BaseViewHolder holder, CarTypeBean item) {

        //显示图片
        GlideApp.with(mContext).load(item.getVaisUrl()).placeholder(R.drawable.img_mo_ren).into((ImageView) holder.getView(R.id.iv_image));
        //显示标题
        String title = item.getSeriesName() + "-" + item.getModelName();
        // String.replace wraps every match in a colored font tag, which Html.fromHtml renders
        // below. For example, with sign "B" the title "A-B" becomes "A-<font …>B</font>".
        if (!TextUtils.isEmpty(searchSign)) {
            String as_title = "<font color=\"#3D7FFF\">" + searchSign + "</font>";
            if (title.contains(searchSign)) {
                title = title.replace(searchSign, as_title);
            }
        }
        RecyclerView rv = holder.getView(R.id.rv_tab);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        //显示tab
        if (!TextUtils.isEmpty(item.getExternalTag())) {
            rv.setVisibility(View.VISIBLE);
            // A tag string "x,y" gives a two-entry list.
            SonShopAdapter adapter1 = new SonShopAdapter(List.of(item.getExternalTag().split(",")));
            rv.setAdapter(adapter1);
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not tags exist.
            rv.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_title, Html.fromHtml(title));
        StringBuilder stringBuilder = new StringBuilder();
        // Each non-empty part is appended, and the separator goes in only when something is
        // already there. Mileage "3" plus city "X" gives "3万公里  |  X". For the licensing time,
        // only the text before its first dash is kept, followed by 年.
        if (!TextUtils.isEmpty(item.getMileage())) {
            stringBuilder.append(item.getMileage() + "万公里");
        }
        if (!TextUtils.isEmpty(item.getLicensingTime())) {
            if (stringBuilder.toString().length() != 0) {
                stringBuilder.append("  |  ");
            }
            stringBuilder.append(item.getLicensingTime().split("-")[0] + "年");
        }
        if (!TextUtils.isEmpty(item.getCityName())) {
            if (stringBuilder.toString().length() != 0) {
                stringBuilder.append("  |  ");
            }
            stringBuilder.append(item.getCityName());
        }
        holder.setText(R.id.tv_sign, stringBuilder.toString());
        holder.setText(R.id.tv_price, item.getCarPrice() + "万");
    }

    public void setSearchSign(String searchSign) {
        this.searchSign = searchSign;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarTypeBean item = getItem(position);
        // mContext must be an Activity for this cast to succeed.
        CarTypeInfoActivity.lunchActivity((Activity) mContext, CarType.CAR_ER, item.getArchivesId(),item.getIsNewEnergy());
    }
}
