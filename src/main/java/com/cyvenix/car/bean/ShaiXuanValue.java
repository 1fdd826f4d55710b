/*
 * Both fields are set once by the constructor and have no setters, so an option cannot change
 * after it is built.
 */
package com.cyvenix.car.bean;

/**
 * One filter option: id is the value sent with the request, value the label shown.
 */
public class ShaiXuanValue {
    private String id;
    private String value;

    public ShaiXuanValue(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
