/*
 * Read-only holder of one activity's id, title, cover image URL, city and time span; the start and
 * end times stay strings exactly as received, so parsing or formatting them is left to the caller.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * A dealer activity.
 */
public class ActInfo extends BaseBean {
    private String activityId;
    private String activityTitle;
    private String coverUrl;
    private String cityName;
    private String startTime;
    private String endTime;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
