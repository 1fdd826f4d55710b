/*
 * Read-only holder of one feedback entry with its reply; the feedback and the reply each have
 * their own content and date strings, so a caller can show them as two separate messages, and any
 * reply field stays null when absent.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * One feedback entry with its reply. Serializable, as it is passed between screens.
 */
public class AdviceBean extends BaseBean {
    private String title;
    private String name;
    private String feedbackContent;
    private String feedbackDate;
    private String replyContext;
    private String replyDate;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public String getReplyContext() {
        return replyContext;
    }

    public String getReplyDate() {
        return replyDate;
    }
}
