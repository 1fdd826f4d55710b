/*
 * The name is fixed by the constructor, while num starts at 0 and changes only through setNum.
 */
package com.cyvenix.car.bean;

/**
 * A tab label with the count shown beside it.
 */
public class TabBeanValue {
    private String name;
    private int num;

    public TabBeanValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
