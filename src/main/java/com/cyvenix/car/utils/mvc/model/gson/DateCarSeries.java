/*
 * Pairs one time string with the CarSeriesBean entries under it; getList returns the stored list
 * itself.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

import java.util.List;

/**
 * The new cars launched at one time.
 */
public class DateCarSeries extends BaseBean {
    private String time;
    private List<CarSeriesBean> list;

    public String getTime() {
        return time;
    }

    public List<CarSeriesBean> getList() {
        return list;
    }
}
