/*
 * Immutable event: the status code is set once by the constructor and read with getStatus.
 */
package com.cyvenix.car.event;

/**
 * Payment state change: 1 paid, 2 failed, 3 cancelled by the user, 4 order cancelled.
 */
public class PayStatus {
    private int status;

    public PayStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
