package com.cyvenix.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

/**
 * Shows car models as rows with an image, a name and a price in 万, and turns taps into actions. A
 * tap on the whole row opens the model's detail page as a new car, passing on the isNewEngin value
 * set by the host. The four buttons in a row each build a fresh JsNeedBean from that row's brand,
 * series and model, then hand it to a WebUtils action: test-drive booking, price calculator, or
 * low-price enquiry. The compare button instead calls the optional listener and sends a compare
 * request through the controller. mContext is cast to Activity, so the adapter must be used inside
 * an Activity.
 */
public class CanTypeListAdapter extends BaseQuickAdapter<CarTypeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Optional: when unset, the compare button still sends its request without notifying anyone.
     */
    private ISelectItemListener listener;
    /**
     * Passed unchanged to CarTypeInfoActivity on row tap, and null if setIsNewEngin was never
     * called.
     */
    private String isNewEngin;
    /**
     * Must be set before the compare button is tapped, because that case calls it without a null
     * check.
     */
    private MyQuestController myQuestController;

    public void setMyQuestController(MyQuestController myQuestController) {
        this.myQuestController = myQuestController;
    }

    public void setIsNewEngin(String isNewEngin) {
        this.isNewEngin = isNewEngin;
    }

    public CanTypeListAdapter(@Nullable List<CarTypeBean> data) {
        super(R.layout.item_car_type_view, data);
        // The adapter listens to its own clicks, so all row and button handling stays in this
        // class.
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeBean item) {
        // The placeholder shows while the image loads.
        GlideApp.with(mContext)
                .load(item.getVaiUrl())
                .placeholder(R.drawable.img_mo_ren)
                .into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, MStringUtils.handleString(item.getModelName()));

        helper.setText(R.id.tv_price, TextFontUtils.solve(item.getAmPrice()) + "万");
        // Registered on every bind so recycled holders still route these four buttons to
        // onItemChildClick.
        helper.addOnClickListener(R.id.tv_to_yuye_driver);
        helper.addOnClickListener(R.id.ff_compute_money);
        helper.addOnClickListener(R.id.ff_compare_car);
        helper.addOnClickListener(R.id.tv_to_low_price);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        CarTypeBean selectData = getItem(position);
        // A new bean on each click, so values from an earlier click never carry over.
        JsNeedBean jsNeedBean = new JsNeedBean();
        switch (view.getId()) {
            //预约试驾
            case R.id.tv_to_yuye_driver:
                jsNeedBean.setCarBrandId(selectData.getBrandId());
                jsNeedBean.setCarBrandName(selectData.getBrandName());
                jsNeedBean.setCarSeriesId(selectData.getSeriesId());
                jsNeedBean.setCarSeriesName(selectData.getSeriesName());
                jsNeedBean.setCarModelId(selectData.getModelId());
                jsNeedBean.setCarModelName(selectData.getModelName());
                // Logged out, serviceForm opens the login with the form's details; logged in, the
                // form opens with the row's car.
                if (TextUtils.isEmpty(MyApplication.platformToken)) {
                    WebUtils.serviceForm((Activity) mContext, "1", "11", "", 5);
                } else {
                    WebUtils.formCommit((Activity) mContext, 5, jsNeedBean);
                }
                break;
            //计算价格
            case R.id.ff_compute_money:

                jsNeedBean.setCarBrandId(selectData.getBrandId());
                jsNeedBean.setCarBrandName(selectData.getBrandName());
                jsNeedBean.setCarSeriesId(selectData.getSeriesId());
                jsNeedBean.setCarSeriesName(selectData.getSeriesName());
                jsNeedBean.setCarModelId(selectData.getModelId());
                jsNeedBean.setCarModelName(selectData.getModelName());
                // Only the calculator receives the price and the carType and fromType flags. The
                // other actions send just the six identity fields.
                jsNeedBean.setCarPrice(selectData.getAmPrice());

                jsNeedBean.setCarType("0");
                jsNeedBean.setFromType("1");
                WebUtils.lanchCompauter((Activity) mContext, jsNeedBean);
                break;
            //加入车型对比
            case R.id.ff_compare_car:
                if (listener != null) {
                    // The listener is told before the compare request goes out.
                    listener.onSelectItem(selectData);
                }
                myQuestController.toAddModelCompare(selectData.getModelId());
                break;
            //低价询价
            case R.id.tv_to_low_price:
                jsNeedBean.setCarBrandId(selectData.getBrandId());
                jsNeedBean.setCarBrandName(selectData.getBrandName());
                jsNeedBean.setCarSeriesId(selectData.getSeriesId());
                jsNeedBean.setCarSeriesName(selectData.getSeriesName());
                jsNeedBean.setCarModelId(selectData.getModelId());
                jsNeedBean.setCarModelName(selectData.getModelName());
                // Unlike the booking case, this sends the car details whether or not the user is
                // logged in.
                WebUtils.getLowerPrice((Activity) mContext, "1", "1", jsNeedBean);
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarTypeBean selectData = getItem(position);
        // Opens the detail page by modelId with the CAR_NEW type.
        CarTypeInfoActivity.lunchActivity((Activity) mContext, CarType.CAR_NEW, selectData.getModelId(), isNewEngin);
    }

    public void setListener(ISelectItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the compare button, receiving that row's bean.
     */
    public interface ISelectItemListener {
        void onSelectItem(CarTypeBean carTypeBean);
    }
}
