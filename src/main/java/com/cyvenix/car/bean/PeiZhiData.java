/*
 * Nothing in this class or its nested KeyValue sets a field, so name, params_list and each pair
 * stay null unless filled from outside, and getParams_list returns the stored list itself.
 */
package com.cyvenix.car.bean;

import java.util.List;

/**
 * One configuration group of one car, as name plus its parameters.
 */
public class PeiZhiData extends BaseBean {
    private String name;
    private List<KeyValue> params_list;

    public String getName() {
        return name;
    }

    public List<KeyValue> getParams_list() {
        return params_list;
    }

    public static class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
