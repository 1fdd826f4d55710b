/*
 * Serializable record of a key and a value, with optional contact and region fields and an int
 * type. Most setters return this so calls can be chained, but the three region setters return void
 * and end a chain.
 */
package com.cyvenix.car.bean;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private String key;
    private String value;
    private String name;
    private String phone;
    private String address;
    private String Sheng;//省
    private String Shi;//市
    private String Qu;//区
    /**
     * Starts true for every new instance, and neither constructor changes it.
     */
    private boolean isRight = true;
    /**
     * Left at 0 by the two-argument constructor, so a caller that needs a type must use the
     * three-argument constructor or setType.
     */
    private int type;

    public KeyValue(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public KeyValue setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public KeyValue setValue(String value) {
        this.value = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public KeyValue setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public KeyValue setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public KeyValue setAddress(String address) {
        this.address = address;
        return this;
    }

    public boolean isRight() {
        return isRight;
    }

    public KeyValue setRight(boolean right) {
        isRight = right;
        return this;
    }

    public int getType() {
        return type;
    }

    public KeyValue setType(int type) {
        this.type = type;
        return this;
    }

    public String getSheng() {
        return Sheng;
    }

    /**
     * Returns void, unlike the other setters, so it cannot follow a chained call; the same holds
     * for setShi and setQu.
     */
    public void setSheng(String sheng) {
        Sheng = sheng;
    }

    public String getShi() {
        return Shi;
    }

    public void setShi(String shi) {
        Shi = shi;
    }

    public String getQu() {
        return Qu;
    }

    public void setQu(String qu) {
        Qu = qu;
    }
}
