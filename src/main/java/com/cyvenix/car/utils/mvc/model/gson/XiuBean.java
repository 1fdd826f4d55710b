/*
 * Summarizes one order still in progress: its two ids, the service type, the current node and its
 * start time, and the car as brand, series and model names. Every field is a string, so
 * serviceType has to be parsed before it is compared with numbers.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * Summary of an order in progress. serviceType is a numeric string.
 */
public class XiuBean extends BaseBean {
    private String foreignId;
    private String totalId;
    private String serviceType;
    private String nodeName;
    private String startTime;
    private String brandName;
    private String seriesName;
    private String modelName;

    public String getForeignId() {
        return foreignId;
    }

    public String getTotalId() {
        return totalId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getStartTime() {
        return startTime;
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
}
