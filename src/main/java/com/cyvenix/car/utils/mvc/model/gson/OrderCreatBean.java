/*
 * Read-only result of creating an order: the id and number identify it, and earnestMoney holds the
 * amount as a string exactly as received.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * The order just created, to be paid.
 */
public class OrderCreatBean extends BaseBean {
    private String orderId;
    private String orderNumber;
    private String earnestMoney;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }
}
