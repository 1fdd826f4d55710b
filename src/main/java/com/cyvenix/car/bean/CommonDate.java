/*
 * Has no setters. description is set only by the second constructor, stays null otherwise, and has
 * no getter.
 */
package com.cyvenix.car.bean;

import androidx.annotation.DrawableRes;

/**
 * An icon grid entry. The adapters dispatch clicks by name, so the labels matter.
 */
public class CommonDate {
    private String name;
    private int drawableId;
    private String description;

    public CommonDate(String name, @DrawableRes int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    public CommonDate(String name, @DrawableRes int drawableId, String description) {
        this(name, drawableId);
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
