/*
 * Read-only holder of one order as received, each getter returning its field unchanged. It covers
 * the buyer, the referrer, the store, the car from brand down to VIN, and the payment and refund
 * details, and every field, codes and amounts included, is a String.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * An earnest-money order. orderType is "0" new, "1" used or "2" bargain car; status runs from
 * "0" unpaid to "4" refunding.
 */
public class GsonOrderBean extends BaseBean {
    private String orderId;
    private String orderNumber;
    /**
     * orderType and status are string codes, so compare them as strings, such as
     * "0".equals(status), not as numbers.
     */
    private String orderType;
    private String status;
    private String name;
    private String mobile;
    private String createTime;
    /**
     * The payment and refund fields stay null when the answer omits them, since nothing here gives
     * them defaults.
     */
    private String paymentMode;
    private String paymentDate;
    private String refundDate;
    private String refundRemark;
    private String referrer;
    private String referrerMobile;
    private String storeName;
    private String brandName;
    private String seriesName;
    private String modelName;
    private String vin;
    /**
     * carPrice and earnestMoney are strings, so any arithmetic needs them parsed first, with null
     * or empty values handled.
     */
    private String carPrice;
    private String earnestMoney;
    private String vaiUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getReferrerMobile() {
        return referrerMobile;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getVin() {
        return vin;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public String getVaiUrl() {
        return vaiUrl;
    }
}
