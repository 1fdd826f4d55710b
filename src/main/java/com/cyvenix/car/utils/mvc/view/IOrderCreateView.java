/*
 * A single callback that delivers the created order as an OrderCreatBean.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.OrderCreatBean;

/**
 * @Title: 创建订单
 * @Description:
 */
public interface IOrderCreateView extends IBaseView {

    void onCreateSuccess(OrderCreatBean orderCreatBean);

}
