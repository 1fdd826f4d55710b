package com.cyvenix.car.interf;

public interface IAppraiseListener {
    /**
     * Callback with an appraisal result: an int total and a string.
     */
    void onAppraiseResult(int total, String str);
}
