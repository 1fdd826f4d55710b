/*
 * A single callback that delivers the sale ranking as CarSeriesBean entries.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;

import java.util.List;

/**
 * @Title: 新车销售榜
 * @Description:
 */
public interface ISaleKing extends IBaseView {

    void onSaleKingInfo(List<CarSeriesBean> saleKingBeans);

}
