/*
 * A single callback that delivers the city list.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.City;

import java.util.List;

/**
 * @Title: 获取城市列表
 * @Description:
 */
public interface ICityListView extends IBaseView {

    void onCityList(List<City> cities);

}
