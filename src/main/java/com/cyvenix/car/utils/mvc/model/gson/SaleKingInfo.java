/*
 * Wraps a list of CarSeriesBean under records; getRecords returns the stored list itself, not a
 * copy, and returns null until setRecords is called.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

import java.util.List;

public class SaleKingInfo extends BaseBean {
    private List<CarSeriesBean> records;

    public List<CarSeriesBean> getRecords() {
        return records;
    }

    public void setRecords(List<CarSeriesBean> records) {
        this.records = records;
    }
}
