/*
 * Only name and brandName have setters, so a choice's label can be replaced while its id, brandId
 * and logo stay as received.
 */
package com.cyvenix.car.bean;

/**
 * A city (id, name) or a brand (brandId, brandName, brandLogo) of the dealer filters.
 */
public class SelectBean extends BaseBean {
    /**
     * id is an int that defaults to 0, while brandId is a String that stays null when absent.
     */
    private int id;
    private String name;
    private String brandId;
    private String brandName;
    private String brandLogo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }
}
