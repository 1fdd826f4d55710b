/*
 * Holds both id/name and cityId/cityName, but only id, name and pinyin have getters here.
 */
package com.cyvenix.car.bean;

/**
 * A city, from the server or from the bundled city list. pinyin is filled locally for sorting; the
 * nationwide entry has id 0.
 */
public class City extends BaseBean {
    private int id;
    private String name;
    private int cityId;
    private String cityName;
    /**
     * Null until set. CityListAdapter passes it to PinyinUtils.getFirstLetter for the letter
     * index.
     */
    private String pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
