/*
 * Serializable carrier for one car order: the dealer, car archive, brand, series, model, price,
 * deposit, salesperson and VIN, each held as a String. It has no logic beyond getters, setters and
 * toString, and IClickStorePayListener.onClickToPay receives it as its only argument.
 */
package com.cyvenix.car.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    //车商id
    private String storeId ;
    //车id
    private String archivesId ;
    /**
     * Set and read only through its getter and setter, and included in toString like every other
     * field.
     */
    private String deapId ;

    //车商名
    private String storeName ;
    //车品牌id
    private String carPinId ;

    //车品牌名
    private String carPinName ;
    //车系
    private String carSeriesId ;
    /**
     * Name that goes with carSeriesId; the two are set separately and nothing keeps them matching.
     */
    private String carSeriesName ;
    //车名
    private String carModelId ;
    /**
     * Paired with carModelId only by convention; neither setter checks the other.
     */
    private String carModelName ;
    //车价（市场价）
    private String carPrice ;
    //车意向金
    private String carYiXiangJin ;
    //负责业务ID
    private String salerId ;
    //负责业务名
    private String salerName ;
    //车vin号
    private String carVNNum ;

    public String getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }

    public String getCarVNNum() {
        return carVNNum;
    }

    /**
     * The VIN is stored as given; its length and characters are not checked.
     */
    public void setCarVNNum(String carVNNum) {
        this.carVNNum = carVNNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDeapId() {
        return deapId;
    }

    public void setDeapId(String deapId) {
        this.deapId = deapId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCarPinId() {
        return carPinId;
    }

    public void setCarPinId(String carPinId) {
        this.carPinId = carPinId;
    }

    public String getCarPinName() {
        return carPinName;
    }

    public void setCarPinName(String carPinName) {
        this.carPinName = carPinName;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    /**
     * Stores the text as given with no parsing, so a non-numeric or empty price is accepted; any
     * arithmetic must parse it first.
     */
    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarYiXiangJin() {
        return carYiXiangJin;
    }

    /**
     * Like the price, the deposit is a free String and is not checked against carPrice.
     */
    public void setCarYiXiangJin(String carYiXiangJin) {
        this.carYiXiangJin = carYiXiangJin;
    }

    public String getSalerId() {
        return salerId;
    }

    public void setSalerId(String salerId) {
        this.salerId = salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    /**
     * Lists all fifteen fields in a fixed order, each wrapped in single quotes; an unset field
     * prints as 'null', because string concatenation turns a null reference into the text null.
     */
    @Override
    public String toString() {
        // For example, with only storeId set to 7, the output starts OrderBean{storeId='7',
        // archivesId='null'.
        return "OrderBean{" +
                "storeId='" + storeId + '\'' +
                ", archivesId='" + archivesId + '\'' +
                ", deapId='" + deapId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", carPinId='" + carPinId + '\'' +
                ", carPinName='" + carPinName + '\'' +
                ", carSeriesId='" + carSeriesId + '\'' +
                ", carSeriesName='" + carSeriesName + '\'' +
                ", carModelId='" + carModelId + '\'' +
                ", carModelName='" + carModelName + '\'' +
                ", carPrice='" + carPrice + '\'' +
                ", carYiXiangJin='" + carYiXiangJin + '\'' +
                ", salerId='" + salerId + '\'' +
                ", salerName='" + salerName + '\'' +
                ", carVNNum='" + carVNNum + '\'' +
                '}';
    }
}
