/*
 * The payment channels toPay can handle; WeChat is the only one.
 */
package com.cyvenix.car.utils.payutil;

public enum PayType {
    PAY_WX
}
