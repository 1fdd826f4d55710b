/*
 * Holds one service tip of a store as three plain fields with getters only; Store4SBean carries a
 * list of them in serviceTips.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * A service tip. tipCode (1-7) picks the icon and the form.
 */
public class ServiceBean extends BaseBean {
    private int tipCode;
    private String tipName;
    private String tipValue;

    public int getTipCode() {
        return tipCode;
    }

    public String getTipName() {
        return tipName;
    }

    public String getTipValue() {
        return tipValue;
    }
}
