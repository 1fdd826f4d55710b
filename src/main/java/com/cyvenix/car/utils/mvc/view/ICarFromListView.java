/*
 * Callbacks for a brand detail screen, delivering car pages, forum, activity, news, voucher and
 * collection data. The three car callbacks receive BasePageInfo pages, while the rest receive
 * plain lists or single beans; failures arrive through onError inherited from IBaseView.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.LunTanBean;
import com.cyvenix.car.bean.QuanStateNumBean;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;

import java.util.List;

/**
 * @Title: 品牌详情页面回调
 * @Description:
 */
public interface ICarFromListView extends IBaseView {

    void onHotCarInfo(BasePageInfo<CarSeriesBean> carInfo);

    void onCheapCarList(BasePageInfo<CarTypeBean> carInfo);

    void onErCarList(BasePageInfo<CarTypeBean> carInfo);

    void onLunTanList(List<LunTanBean> lunTanBeans);

    void onActList(List<ActInfo> actInfos);

    void onZiXUnList(List<ZiXunInfo> ziXunInfos);

    void onQuanList(QuanStateNumBean quanStateNumBean);

    /**
     * Takes no arguments, so the implementer is not told which item was liked or what its new
     * count is.
     */
    void onZanRusult();

    /**
     * Collected items come through four separate callbacks, one per kind, and three of them share
     * List<CarTypeBean>.
     */
    void onCollectStoreList(List<Store4SBean> store4SBeans);

    void onCollectNewCarList(List<CarTypeBean> carTypeBeans);

    void onCollectErCarList(List<CarTypeBean> carTypeBeans);

    void onCollectCheapCarList(List<CarTypeBean> carTypeBeans);

}
