/*
 * A single callback that delivers one car as a CarTypeBean.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

/**
 * @Title: 我的车辆
 * @Description:
 */
public interface IMyCarView extends IBaseView {

    void onMyCarResult(CarTypeBean myCarInfo);

}
