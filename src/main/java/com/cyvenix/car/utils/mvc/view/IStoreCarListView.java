/*
 * Callbacks that deliver a store's cars as three plain lists.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

/**
 * @Title: 门店车辆列表
 * @Description:
 */
public interface IStoreCarListView extends IBaseView {

    void onNewCarList(List<CarSeriesBean> carSeriesBeans);

    /**
     * Takes List<CarTypeBean>, while IAllCarListView.onErCarList takes a BasePageInfo, so a class
     * implementing both gets two separate overloads.
     */
    void onErCarList(List<CarTypeBean> carTypeBeans);

    void onCheapCarList(List<CarTypeBean> carTypeBeans);

}
