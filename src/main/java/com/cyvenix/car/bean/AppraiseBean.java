/*
 * Getters only, with no setters. evalNum is 0 and evalContent is null when never set.
 */
package com.cyvenix.car.bean;

/**
 * The appraisal of a service order: evalNum is the rating, evalContent the text.
 */
public class AppraiseBean extends BaseBean {
    private int evalNum;
    private String evalContent;

    public int getEvalNum() {
        return evalNum;
    }

    public String getEvalContent() {
        return evalContent;
    }
}
