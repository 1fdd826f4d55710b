package com.cyvenix.car.interf;

public interface IQuanNumAttchView {
    /**
     * Receives two ints, stateEnable first and then stateDis. Keep this order.
     */
    void onQuanNum(int stateEnable, int stateDis);
}
