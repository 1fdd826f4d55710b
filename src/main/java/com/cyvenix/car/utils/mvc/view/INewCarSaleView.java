/*
 * A single callback that delivers sales data as a list of DateCarSeries.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.DateCarSeries;

import java.util.List;

/**
 * @Title: 新车销量
 * @Description:
 */
public interface INewCarSaleView extends IBaseView {

    void onNewCarSaleResult(List<DateCarSeries> dateCarSeries);

}
