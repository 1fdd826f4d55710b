package com.cyvenix.car.interf;

public interface IAppraiseListener {
    /**
     * Callback with an appraisal result: the star rating and the text.
     */
    void onAppraiseResult(int evalNum, String evalContent);
}
