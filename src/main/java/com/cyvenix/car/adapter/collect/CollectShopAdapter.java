/*
 * Lists dealer stores with avatar, brand chips, name, opening hours and address. Taps on a row's
 * buttons go to the adviser list in chat ("1") or call ("2") mode, the map navigation dialog,
 * financing and lower-price web pages, or a pay callback. The car type, car info, series and the
 * flags isIn, isGetLowerPrice and isBottom are set through setters after construction. convert and
 * the click handlers read them, so a change only shows on rows bound afterwards. For a pay tap,
 * handleOrder writes store details into the shared carInfo and hands it to the listener.
 */
package com.cyvenix.car.adapter.collect;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.bean.OrderBean;
import com.cyvenix.car.interf.IClickStorePayListener;
import com.cyvenix.car.ui.activity.home.ShopInfoActivity;
import com.cyvenix.car.ui.activity.select.AdviserListActivity;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.MapUtil;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;

import java.util.Arrays;
import java.util.List;

public class CollectShopAdapter extends BaseQuickAdapter<Store4SBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private CarType carType;
    /**
     * The car being ordered. handleOrder creates it if it is null and overwrites its store fields
     * on each pay tap, so the object supplied through setCarInfo is itself changed.
     */
    private OrderBean carInfo;
    private CarSeriesBean seriesBean;
    /**
     * Chooses how the lower-price request is built: with the car fields and a module taken from
     * carType, or with only the store.
     */
    private boolean isIn;
    /**
     * Together with isBottom, decides the visibility of ll_content and bt_get_price in convert.
     */
    private boolean isGetLowerPrice;
    private boolean isBottom;
    private IClickStorePayListener iClickStorePayListener;

    public void setiClickStorePayListener(IClickStorePayListener iClickStorePayListener) {
        this.iClickStorePayListener = iClickStorePayListener;
    }

    public void setSeriesBean(CarSeriesBean seriesBean) {
        this.seriesBean = seriesBean;
    }

    public void setIn(boolean in) {
        isIn = in;
    }

    /**
     * The layout is supplied by the caller and must contain every view id that convert and the
     * click handlers use.
     */
    public CollectShopAdapter(int layoutResId, @Nullable List<Store4SBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }

    public void setCarType(CarType carType) {
        this.carType = carType;
    }

    public void setCarInfo(OrderBean carInfo) {
        this.carInfo = carInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, Store4SBean item) {
        if (item == null) {
            return;
        }
        ImageView ivImage = helper.getView(R.id.iv_image);
        // With a null avatar nothing is loaded; the view is cleared to the placeholder, as a
        // recycled row may still show another store's avatar.
        if (item.getAvatar() != null) {
            GlideApp.with(mContext)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.img_mo_ren)
                    .into(ivImage);
        } else {
            GlideApp.with(mContext).clear(ivImage);
            ivImage.setImageResource(R.drawable.img_mo_ren);
        }

        // A horizontal chip list nested in each row, with nested scrolling turned off and a new
        // layout manager on every bind.
        RecyclerView rvType = helper.getView(R.id.rv_type);
        rvType.setNestedScrollingEnabled(false);
        rvType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        if (!TextUtils.isEmpty(item.getBrandName())) {
            rvType.setVisibility(View.VISIBLE);
            // Brand names are comma-separated, so "A,B" gives two chips.
            SonShopAdapter sonShopAdapter = new SonShopAdapter(Arrays.asList(item.getBrandName().split(",")));
            rvType.setAdapter(sonShopAdapter);
        } else {
            // INVISIBLE rather than GONE keeps the row's height the same when a store has no
            // brands.
            rvType.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tv_name, MStringUtils.handleString(item.getStoreName()));
        helper.setText(R.id.tv_time, "营业时间：" + item.getBusinessHoursStart() + "-" + item.getBusinessHoursEnd());
        // The address parts are joined with no separator.
        helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getAreaName() + item.getDetailedAddress());
        helper.addOnClickListener(R.id.iv_chat);
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_location);
        helper.addOnClickListener(R.id.bt_get_price);
        helper.addOnClickListener(R.id.tv_rzzl);
        helper.addOnClickListener(R.id.tv_pay);
        // When isGetLowerPrice is set, ll_content is VISIBLE or INVISIBLE according to isBottom;
        // otherwise it is VISIBLE or GONE. bt_get_price shows only when isGetLowerPrice is set.
        if (isGetLowerPrice) {
            helper.setVisible(R.id.ll_content, isBottom);
        } else {
            helper.setGone(R.id.ll_content, isBottom);
        }
        helper.setGone(R.id.bt_get_price, isGetLowerPrice);
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setGetLowerPrice(boolean getLowerPrice) {
        isGetLowerPrice = getLowerPrice;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Store4SBean item = getItem(position);
        Log.i("经销商==33", new Gson().toJson(item));
        switch (view.getId()) {
            case R.id.iv_chat:
                AdviserListActivity.lunchActivity((Activity) mContext, "1", item.getStoreId(), carType);
                break;
            case R.id.iv_call:
                AdviserListActivity.lunchActivity((Activity) mContext, "2", item.getStoreId(), carType);
                break;
            case R.id.iv_location:
                String address = "";
                // Navigation opens only when both latitude and longitude are present, passed as
                // "lat,lng"; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())) {
                    address = item.getLatitude() + "," + item.getLongitude();
                }
                if (!TextUtils.isEmpty(address)) {
                    MapUtil.showDaoHangDialog((FragmentActivity) mContext, address, item.getStoreName(), item.getDetailedAddress());
                }
                break;
            case R.id.tv_rzzl:
                // Reads the model id from carInfo, so setCarInfo must have been called before this
                // button is tapped.
                WebUtils.rongZiCOmmit((Activity) mContext, true, this.carInfo.getCarModelId(), item.getStoreId());
                break;
            case R.id.bt_get_price:
                JsNeedBean jsNeedBean = new JsNeedBean();
                jsNeedBean.setStoreId(item.getStoreId());
                jsNeedBean.setStoreName(item.getStoreName());
                Log.i("新车-经销商-获取底价==seriesBean", new Gson().toJson(seriesBean));
                Log.i("新车-经销商-获取底价==carInfo", new Gson().toJson(carInfo));
                // The car fields are copied from seriesBean and then from carInfo, so carInfo's
                // values win when both are set. carType must not be null here, because the switch
                // would throw before reaching default.
                if (isIn) {
                    if (seriesBean != null) {
                        jsNeedBean.setCarBrandId(seriesBean.getBrandId());
                        jsNeedBean.setCarBrandName(seriesBean.getBrandName());
                        jsNeedBean.setCarSeriesId(seriesBean.getSeriesId());
                        jsNeedBean.setCarSeriesName(seriesBean.getSeriesName());
                        jsNeedBean.setCarModelId(seriesBean.getModelId());
                        jsNeedBean.setCarModelName(seriesBean.getModelName());
                    }
                    if (carInfo != null) {
                        jsNeedBean.setCarBrandId(carInfo.getCarPinId());
                        jsNeedBean.setCarBrandName(carInfo.getCarPinName());
                        jsNeedBean.setCarSeriesId(carInfo.getCarSeriesId());
                        jsNeedBean.setCarSeriesName(carInfo.getCarSeriesName());
                        jsNeedBean.setCarModelId(carInfo.getCarModelId());
                        jsNeedBean.setCarModelName(carInfo.getCarModelName());
                    }
                    String module;
                    switch (carType) {

                        default:
                        case CAR_NEW:
                            module = "1";
                            break;
                        case CAR_ER:
                            module = "2";
                            break;
                        case CAR_TE_PRICE:
                            module = "3";
                            break;
                    }
                    WebUtils.getLowerPrice((Activity) mContext, module, "1", jsNeedBean);
                } else {
                    // Outside isIn, the request always uses module "1" and mode "2", and carries
                    // only the store id and name.
                    WebUtils.getLowerPrice((Activity) mContext, "1", "2", jsNeedBean);
                }
                break;
            case R.id.tv_pay:
                // A pay tap is ignored while carType is unset, and the listener is optional.
                if (carType != null) {
                    OrderBean orderBean = handleOrder(item);
                    Log.i("经销商==44", new Gson().toJson(orderBean));
                    if (iClickStorePayListener != null) {
                        iClickStorePayListener.onClickToPay(orderBean);
                    }
                }
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the adapter argument and opens that store's detail screen by its
        // id.
        Store4SBean item = (Store4SBean) adapter.getItem(position);
        ShopInfoActivity.lunchActivity((Activity) mContext, item.getStoreId());
    }

    /**
     * Copies the store name, id and dept id into carInfo, then picks the earnest money that
     * matches carType: new, used or bargain. Any other type leaves the earlier value in place.
     */
    private OrderBean handleOrder(Store4SBean item) {
        if (carInfo == null) {
            carInfo = new OrderBean();
        }
        carInfo.setStoreName(item.getStoreName());
        carInfo.setStoreId(item.getStoreId());
        carInfo.setDeapId(item.getDeptId());
        switch (carType) {
            case CAR_NEW:
                carInfo.setCarYiXiangJin(item.getNewCarEarnestMoney());
                break;
            case CAR_ER:
                carInfo.setCarYiXiangJin(item.getUsedCarEarnestMoney());
                break;
            case CAR_TE_PRICE:
                carInfo.setCarYiXiangJin(item.getBargainCarEarnestMoney());
                break;
        }
        return carInfo;
    }

}
