/*
 * Lists the user's cars with photo, default badge, series, model, plate and mileage, and acts as
 * its own item-click listener. In "select" mode a tap copies the car into a JsNeedBean, hands it
 * to the hosting Activity as its result, and finishes that Activity. In any other mode a tap opens
 * the car's update page through WebUtils. setType needs to run before the first tap, since
 * onItemClick calls equals on the type.
 */
package com.cyvenix.car.adapter.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

public class MyCarListAdapter extends BaseQuickAdapter<CarTypeBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public MyCarListAdapter(List<CarTypeBean> data) {
        super(R.layout.item_my_car, data);
        setOnItemClickListener(this);
    }

    /**
     * Mode string set through the chaining setType; only "select" changes what a click does.
     */
    private String type;

    public MyCarListAdapter setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeBean item) {
        GlideApp
                .with(mContext)
                .load(item.getUrl())
                .placeholder(R.drawable.img_mo_ren)
                .into((ImageView) helper.getView(R.id.iv_image));

        // tv_sign is hidden when caIsDefault is "0" and shown for any other value; equals is
        // called on the value, so it must not be null.
        helper.setGone(R.id.tv_sign,
                item.getCaIsDefault().equals("0")
        );
        helper.setText(R.id.tv_name_type, item.getSeriesName());
        helper.setText(R.id.tv_name_son_type, item.getModelName());
        helper.setText(R.id.tv_car_pai, item.getNumberPlates());
        // Mileage gets the 万公里 unit suffix, so 3.5 becomes "3.5万公里".
        helper.setText(R.id.tv_car_run, item.getMileage() + "万公里");
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every cast of mContext below requires the adapter's context to be an Activity.
        CarTypeBean item = getItem(position);
        if (type.equals("select")) {
            //需要传值的bean
            JsNeedBean jsNeedBean = new JsNeedBean();
            jsNeedBean.setType("1");
            jsNeedBean.setCarBrandName(item.getBrandName());
            jsNeedBean.setCarBrandId(item.getBrandId());
            jsNeedBean.setCarSeriesName(item.getSeriesName());
            jsNeedBean.setVin(item.getFrameNum());
            jsNeedBean.setCarSeriesId(item.getSeriesId());
            jsNeedBean.setCarModelName(item.getModelName());
            jsNeedBean.setCarModelId(item.getModelId());
            jsNeedBean.setPlateNumber(item.getNumberPlates());
            // The bean is stored under the key "needBean"; putSerializable needs JsNeedBean to be
            // Serializable.
            Bundle bundle =new Bundle();
            bundle.putSerializable("needBean",jsNeedBean);
            // The caller tells this result apart by the code 10011 and reads the bean back from
            // the Intent extras.
            Intent data = new Intent();
            data.putExtras(bundle);
            ((Activity)mContext).setResult(10011, data);
            ((Activity) mContext).finish();
        } else {
            // The car is identified to the update page only by its carId.
            WebUtils.updateMyCar(((Activity) mContext), item.getCarId());
        }
    }
}
