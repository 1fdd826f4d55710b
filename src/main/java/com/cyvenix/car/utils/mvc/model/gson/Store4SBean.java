/*
 * Carries what the store screens show for one dealer store: ids, name and avatar, brands, opening
 * hours, address from province down to district with coordinates, contacts, a synopsis, its
 * service tips and three deposit amounts. IStoreListView receives a list of these and
 * IStoreInfoView a single one. All fields are read through getters only, and most are strings, so
 * numeric values such as coordinates, hours or deposits must be parsed by the caller. Any string
 * or list field can be null when the answer leaves its key out.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

import java.util.List;

/**
 * A 4S dealer store. latitude and longitude are numeric strings; brandName lists brands with commas.
 */
public class Store4SBean extends BaseBean {
    private String storeId;
    private String deptId;
    private String storeName;
    private String avatar;
    private String brandName;
    /**
     * Opening hours come as two separate strings, start and end, in whatever format the server
     * sends.
     */
    private String businessHoursStart;
    private String businessHoursEnd;
    private String provinceName;
    private String cityName;
    /**
     * The only numeric field; as a primitive it reads 0, not null, when the key is absent.
     */
    private int cityId;
    private String areaName;
    private String detailedAddress;
    private String latitude;
    private String longitude;
    private String phone;
    private String email;
    private String fax;
    private String postalCode;
    private String synopsis;
    /**
     * May be null rather than empty, so check before iterating.
     */
    private List<ServiceBean> serviceTips;
    /**
     * The three deposit amounts, for new, used and bargain cars, are kept as strings.
     */
    private String newCarEarnestMoney;
    private String usedCarEarnestMoney;
    private String bargainCarEarnestMoney;

    public String getStoreId() {
        return storeId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBusinessHoursStart() {
        return businessHoursStart;
    }

    public String getBusinessHoursEnd() {
        return businessHoursEnd;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public List<ServiceBean> getServiceTips() {
        return serviceTips;
    }

    public String getNewCarEarnestMoney() {
        return newCarEarnestMoney;
    }

    public String getUsedCarEarnestMoney() {
        return usedCarEarnestMoney;
    }

    public String getBargainCarEarnestMoney() {
        return bargainCarEarnestMoney;
    }
}
