/*
 * Every field has a setter, so a section is built up field by field rather than through a
 * constructor; getItemType hands itemType to the adapter unchanged.
 */
package com.cyvenix.car.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One section of the filter dialog; itemType is the section kind the adapter lays out.
 */
public class SelectCarBean implements MultiItemEntity {
    private String key;
    private int itemType;
    private List<ShaiXuanValue> list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<ShaiXuanValue> getList() {
        return list;
    }

    /**
     * Stores the given list itself, so later changes to it are seen through getList.
     */
    public void setList(List<ShaiXuanValue> list) {
        this.list = list;
    }
}
