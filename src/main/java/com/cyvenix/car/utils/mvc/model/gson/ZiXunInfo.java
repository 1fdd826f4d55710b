/*
 * Holds one news item for a list: its id, title, cover image address, the store and car series it
 * concerns, and its type code. informationType is a string, so compare it with string codes, not
 * ints.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * A news item. informationType is "1" 评测, "2" 促销, "3" 导购 or "4" 新车上市.
 */
public class ZiXunInfo extends BaseBean {
    private String informationId;
    private String informationTitle;
    private String coverUrl;
    private String storeName;
    private String seriesName;
    private String informationType;

    public String getInformationId() {
        return informationId;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getInformationType() {
        return informationType;
    }
}
