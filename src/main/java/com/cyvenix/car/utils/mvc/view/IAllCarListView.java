/*
 * Callbacks that deliver paged car lists.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

/**
 * @Title: 全部车型列表
 * @Description:
 */
public interface IAllCarListView extends IBaseView {

    /**
     * Delivers pages of CarSeriesBean, while onErCarList delivers pages of CarTypeBean, so the two
     * lists hold different element types.
     */
    void onNewCarList (BasePageInfo<CarSeriesBean> carInfo);

    void onErCarList (BasePageInfo<CarTypeBean> carInfo);
}
