/*
 * A single callback that delivers a page of OrderInfo results.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;

public interface IAllOrderView extends IBaseView {

    void onOrderResult(BasePageInfo<OrderInfo> orderInfos);

}
