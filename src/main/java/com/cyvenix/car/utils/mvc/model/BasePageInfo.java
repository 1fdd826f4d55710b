/*
 * Generic over the record type T so one class serves every paged list; getRecords returns the
 * stored list itself, null if absent.
 */
package com.cyvenix.car.utils.mvc.model;

import java.util.List;

/**
 * One page of a paged list: {"records", "total", "size", "current", "pages"}.
 */
public class BasePageInfo<T> {
    private List<T> records;
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
