/*
 * A single callback that delivers the user's car list as CarTypeBean entries.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

/**
 * @Title: 我的车辆列表
 * @Description:
 */
public interface IMyCarListView extends IBaseView {

    void onMyCarListResult(List<CarTypeBean> myCarInfos);

}
