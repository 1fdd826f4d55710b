/*
 * Callback that receives a whole OrderBean when a store payment is clicked.
 */
package com.cyvenix.car.interf;

import com.cyvenix.car.bean.OrderBean;

public interface IClickStorePayListener {
    void onClickToPay(OrderBean orderBean);
}
