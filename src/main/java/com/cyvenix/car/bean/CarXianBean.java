/*
 * Getters only. All four fields are strings, so cost and expireDate arrive as text and are null
 * when absent.
 */
package com.cyvenix.car.bean;

/**
 * One insurance record of a car.
 */
public class CarXianBean extends BaseBean {
    private String insuranceType;
    private String cost;
    private String expireDate;
    private String statusName;

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getCost() {
        return cost;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getStatusName() {
        return statusName;
    }
}
