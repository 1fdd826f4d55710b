/*
 * Callbacks for payment: payment info and the checked order status.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.payutil.PayReponse;

/**
 * @Title: 获取支付信息View
 * @Description:
 */
public interface IPayInfoView extends IBaseView {

    void onWXPayInfo(PayReponse payReponse);

    /**
     * The status arrives as a raw String; no mapping to known states happens here.
     */
    void onCheckPayResult(String orderStatus);

}
