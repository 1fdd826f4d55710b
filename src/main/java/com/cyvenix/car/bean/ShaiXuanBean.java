/*
 * Groups the filter choices of a car list in separate lists: brands as SelectBean, cities as City,
 * car types and origins both as SaleCarType, and car ages as plain strings. Nothing here sets
 * them, so each stays null unless filled from outside.
 */
package com.cyvenix.car.bean;

import java.util.List;

/**
 * The filter choices of a car list. time is the title of the car-age section.
 */
public class ShaiXuanBean extends BaseBean {
    private List<SelectBean> brandList;
    private List<City> cityList;
    private List<SaleCarType> carTypeList;
    private List<SaleCarType> originList;
    private List<String> timeList;
    /**
     * A single label string, unlike timeList, which holds the options of that section.
     */
    private String time;

    public List<SelectBean> getBrandList() {
        return brandList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public List<SaleCarType> getCarTypeList() {
        return carTypeList;
    }

    public List<SaleCarType> getOriginList() {
        return originList;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public String getTime() {
        return time;
    }

    /**
     * A dictionary entry: dictValue is sent, dictLabel shown.
     */
    public static class SaleCarType {
        private String dictValue;
        private String dictLabel;

        public String getDictValue() {
            return dictValue;
        }

        public String getDictLabel() {
            return dictLabel;
        }
    }
}
