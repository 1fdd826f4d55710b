/*
 * A mutable holder. CarDataInfoAdapter iterates values on every bind, so it must be non-null
 * before the group is shown.
 */
package com.cyvenix.car.bean;

import java.util.List;

/**
 * One configuration group for display: values.get(j) holds parameter j's value for each car, in
 * car order.
 */
public class HandleDataPei {
    private String name;
    private List<List<String>> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<List<String>> getValues() {
        return values;
    }

    public void setValues(List<List<String>> values) {
        this.values = values;
    }
}
