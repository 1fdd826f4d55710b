/*
 * Mostly write-only: every field has a setter, but only informationId and activityId have getters.
 * Fields start null and stay null until set, and whether nulls reach the JSON depends on the
 * serializer. Being Serializable, it can be put into an Intent extra or a Bundle. Every scalar is
 * a String, so ids and prices are sent as the text the caller sets.
 */
package com.cyvenix.car.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The data handed to the H5 pages as JSON, so the field names are the pages' contract.
 */
public class JsNeedBean implements Serializable {
    private String token;
    private String mobile;
    private String name;
    private String type;
    private String informationId;
    private String activityId;
    private String archivesId;
    private String vehicleArchivesId;
    /**
     * The car ids, names and price are strings, so a value such as setCarPrice("12.5") is sent
     * exactly as written.
     */
    private String carBrandId;
    private String carBrandName;
    private String carSeriesId;
    private String carSeriesName;
    private String carModelId;
    private String carModelName;
    private String carPrice;
    private String carType;
    private String plateNumber;
    private String vin;
    private String storeId;
    private String storeName;
    private String financeLeaseType;
    private String fromType;
    private String want;
    private String version;
    /**
     * The location fields are separate strings, and nothing here checks that they agree with one
     * another.
     */
    private String locationProvince;
    private String locationCity;
    private String locationArea;
    private String locationAddress;
    private String locationLanLng;
    /**
     * The list is stored by reference, so the caller's later changes to it show in this object.
     */
    private List<String> images;
    /**
     * Each map is one entry of string keys and values. The outer list is stored by reference, not
     * copied.
     */
    private List<Map<String, String>> cars;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }

    public void setVehicleArchivesId(String vehicleArchivesId) {
        this.vehicleArchivesId = vehicleArchivesId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setFinanceLeaseType(String financeLeaseType) {
        this.financeLeaseType = financeLeaseType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setLocationArea(String locationArea) {
        this.locationArea = locationArea;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationLanLng(String locationLanLng) {
        this.locationLanLng = locationLanLng;
    }

    /**
     * The list passed in becomes this field, not a copy.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Keeps the caller's list itself, so changes made after this call reach the serialized data.
     */
    public void setCars(List<Map<String, String>> cars) {
        this.cars = cars;
    }
}
