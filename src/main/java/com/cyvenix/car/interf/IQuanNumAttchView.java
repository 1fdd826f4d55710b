package com.cyvenix.car.interf;

public interface IQuanNumAttchView {
    /**
     * Receives two ints, the tab index first and then its count. Keep this order.
     */
    void onQuanNum(int index, int num);
}
