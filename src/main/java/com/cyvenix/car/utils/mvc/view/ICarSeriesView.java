/*
 * Callbacks for a car series screen: series detail, stores for the series, its car types, and a
 * compare-added signal.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;

import java.util.List;

/**
 * @Title: 车系view 回调
 * @Description:
 */
public interface ICarSeriesView extends IBaseView {

    void onCarSeriesInfo(CarSeriesBean carInfo);

    /**
     * Has the same signature as ICarTypeView.onAddCompareSuccess, so a class implementing both
     * interfaces handles both through one method.
     */
    void onAddCompareSuccess(); // 添加对比车辆成功

    void onStoreListOfSeries(List<Store4SBean> store4SBeans); //根据车型请求所有品牌门店

    void onCarTypeListOfSeries(List<CarTypeBean> carTypeBeans); //请求当前车系的车型
}
