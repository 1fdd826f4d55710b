/*
 * Plain int constants for a location state; the four values are distinct.
 */
package com.cyvenix.car.bean;

public class LocateState {
    public static final int INIT = 999;
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
