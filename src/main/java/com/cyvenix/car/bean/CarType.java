/*
 * Three car categories, each holding a fixed string key that getStartType returns unchanged.
 */
package com.cyvenix.car.bean;

public enum CarType {
    CAR_NEW("new_car"),
    CAR_ER("er_car"),
    CAR_TE_PRICE("te_price_car");

    private String startType="";

    CarType(String startType) {
        this.startType = startType;
    }

    public String getStartType() {
        return startType;
    }
}
