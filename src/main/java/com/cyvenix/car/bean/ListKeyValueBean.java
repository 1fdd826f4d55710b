/*
 * Holds one row of a detail list for a multi-item adapter: getItemType returns the type given to
 * the constructor, and the constructors fill key, value, description and click flag in layers,
 * each calling the smaller one first.
 */
package com.cyvenix.car.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a detail list; type is the row kind the adapter lays out.
 */
public class ListKeyValueBean implements MultiItemEntity {
    /**
     * Fixed once a constructor sets it, since no setter exists, so a row cannot change its layout
     * kind.
     */
    private int type;
    private String key;
    private String value;
    private String des;
    private boolean click;
    /**
     * Local state of a collapsible row.
     */
    private boolean open;
    /**
     * No constructor here sets the four prices, so every price getter of a row built through one
     * of them returns null.
     */
    private String price1;
    private String price2;
    private String price3;
    private String price4;

    public ListKeyValueBean(int type) {
        this.type = type;
    }

    public ListKeyValueBean(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public ListKeyValueBean(int type, String key, String value, String des, boolean click) {
        this(type, key, value);
        this.des = des;
        this.click = click;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDes() {
        return des;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public String getPrice4() {
        return price4;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
