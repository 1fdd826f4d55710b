/*
 * Callbacks for order detail and quitting an order.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;

/**
 * @Title: 全部用户工单查询
 * @Description:
 */
public interface IOrderInfoView extends IBaseView {

    void onOrderInfo(GsonOrderBean orderInfo);

    /**
     * Its isSuccess flag lets it report a false outcome along with a message.
     */
    void onOrderQuitSuccess(boolean isSuccess, String msg);

}
