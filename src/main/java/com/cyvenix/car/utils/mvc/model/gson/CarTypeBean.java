/*
 * Describes one car with its brand, series and model ids and names, prices, pictures and video,
 * registration and insurance dates, location, mileage and store. It also holds power-train details
 * such as fuel use, transmission, power, range, charge time and battery capacity. Every value is
 * plain text or a list of text, stored and returned unchanged by its accessors, so parsing dates,
 * prices and numbers is the reader's job. Its only behaviour beyond the accessors is toString,
 * which builds a readable dump of most fields.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

import java.util.List;

/**
 * Some concepts appear under two names, such as carSeriesId and seriesId, or frameNumber and
 * frameNum. These are separate fields with separate accessors, so setting one never fills the
 * other, and a reader must use the same field the writer set.
 */
public class CarTypeBean extends BaseBean {

    /**
     * 档案ID
     */
    private String archivesId;
    /**
     * 成交价
     */
    private String carPrice;
    /**
     * 车系id
     */
    private String carSeriesId;
    /**
     * 标签
     */
    private String externalTag;
    /**
     * 车系名称
     */
    private String seriesName;
    /**
     * 车型名称
     */
    private String modelName;
    /**
     * vaisUrl holds one string and vaisUrls holds a list. They are independent, and nothing keeps
     * the single value in step with the list's elements.
     */
    private String vaisUrl;
    /**
     * The list is kept by reference: getVaisUrls returns the very list passed to setVaisUrls.
     * Changes made through either reference are seen by both the bean and the caller.
     */
    private List<String> vaisUrls;
    /**
     * 门店ID
     */
    private String storeId;
    /**
     * 是否新能源
     */
    private String isNewEnergy;
    /**
     * 车架号
     */
    private String frameNumber;
    /**
     * 车型id
     */
    private String modelId;
    /**
     * 指导价（裸车价）
     */
    private String amPrice;
    /**
     * 车型图
     */
    private List<String> imageUrl;
    /**
     * 车辆概要
     */
    private String carSynopsis;
    /**
     * 车视频
     */
    private String videoUrl;
    /**
     * 交强险每年到期日
     */
    private String trafficTime;
    /**
     * 商业险每年到期日
     */
    private String annualTime;
    /**
     * 车辆登记日
     */
    private String licensingTime;
    /**
     * 车源所在城市
     */
    private String cityName;
    /**
     * 车源公里
     */
    private String mileage;
    /**
     * 环保排放标准
     */
    private String environmentalStandards;
    /**
     * 品牌ID
     */
    private String brandId;
    /**
     * 车系ID
     */
    private String seriesId;
    /**
     * 车牌
     */
    private String numberPlates;
    /**
     * 车架号
     */
    private String frameNum;
    /**
     * 颜色
     */
    private String color;
    /**
     * 封面图完整URL
     */
    private String url;
    /**
     * 城市id
     */
    private String cityId;
    /**
     * 默认车辆
     */
    private String caIsDefault;
    /**
     * 门店
     */
    private String storeName;
    /**
     * 品牌
     */
    private String brandName;
    /**
     * compareId and carId are ids kept as text, so they compare as strings, and "01" and "1" count
     * as different.
     */
    private  String compareId;
    private  String carId;
    private String vaiUrl;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCompareId() {
        return compareId;
    }

    public void setCompareId(String compareId) {
        this.compareId = compareId;
    }

    public String getVaiUrl() {
        return vaiUrl;
    }

    public void setVaiUrl(String vaiUrl) {
        this.vaiUrl = vaiUrl;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    /**
     * getIsNewEnergy returns the text as stored. Its setter sits further down with the power-train
     * fields, so the pair is split across the class.
     */
    public String getIsNewEnergy() {
        return isNewEnergy;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }


    public List<String> getVaisUrls() {
        return vaisUrls;
    }

    public void setVaisUrls(List<String> vaisUrls) {
        this.vaisUrls = vaisUrls;
    }

    public String getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getExternalTag() {
        return externalTag;
    }

    public void setExternalTag(String externalTag) {
        this.externalTag = externalTag;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getVaisUrl() {
        return vaisUrl;
    }

    public void setVaisUrl(String vaisUrl) {
        this.vaisUrl = vaisUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Hands back the stored list itself, not a copy, so a caller that adds or removes pictures
     * changes the bean. The result is null until setImageUrl is called.
     */
    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getAmPrice() {
        return amPrice;
    }

    public void setAmPrice(String amPrice) {
        this.amPrice = amPrice;
    }

    public String getCarSynopsis() {
        return carSynopsis;
    }

    public void setCarSynopsis(String carSynopsis) {
        this.carSynopsis = carSynopsis;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The insurance and registration dates are plain strings, so no date format is enforced.
     * Sorting them as strings gives the right order only when every writer uses one fixed-width
     * format.
     */
    public String getTrafficTime() {
        return trafficTime;
    }

    public void setTrafficTime(String trafficTime) {
        this.trafficTime = trafficTime;
    }

    public String getAnnualTime() {
        return annualTime;
    }

    public void setAnnualTime(String annualTime) {
        this.annualTime = annualTime;
    }

    public String getLicensingTime() {
        return licensingTime;
    }

    public void setLicensingTime(String licensingTime) {
        this.licensingTime = licensingTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * mileage is text, so a reader that sums or compares distances must parse it and decide how to
     * treat null or non-numeric input.
     */
    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getEnvironmentalStandards() {
        return environmentalStandards;
    }

    public void setEnvironmentalStandards(String environmentalStandards) {
        this.environmentalStandards = environmentalStandards;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getNumberPlates() {
        return numberPlates;
    }

    public void setNumberPlates(String numberPlates) {
        this.numberPlates = numberPlates;
    }

    public String getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * caIsDefault is text like the other flags, so which value marks the default car is set by
     * whatever fills the bean, not by this class.
     */
    public String getCaIsDefault() {
        return caIsDefault;
    }

    public void setCaIsDefault(String caIsDefault) {
        this.caIsDefault = caIsDefault;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * vin and the power-train fields below are declared after most accessors. Declaration order
     * has no effect on how they are stored or read, and vin is independent of frameNumber and
     * frameNum.
     */
    private String vin;
    private String oilConsumption;
    private String transmissionType;
    private String exhaustVolume;
    private String maxPower;
    private String rangeKm;
    private String fastChargeTime;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setIsNewEnergy(String isNewEnergy) {
        this.isNewEnergy = isNewEnergy;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(String oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getExhaustVolume() {
        return exhaustVolume;
    }

    public void setExhaustVolume(String exhaustVolume) {
        this.exhaustVolume = exhaustVolume;
    }

    public String getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(String maxPower) {
        this.maxPower = maxPower;
    }

    public String getRangeKm() {
        return rangeKm;
    }

    public void setRangeKm(String rangeKm) {
        this.rangeKm = rangeKm;
    }

    public String getFastChargeTime() {
        return fastChargeTime;
    }

    public void setFastChargeTime(String fastChargeTime) {
        this.fastChargeTime = fastChargeTime;
    }

    /**
     * Builds the text by concatenating the fields in a fixed order. A null String field prints as
     * null inside quotes, for example archivesId='null'. The two lists use their own toString and
     * print without quotes, such as imageUrl=[a, b] for a typical list, or imageUrl=null.
     */
    @Override
    public String toString() {
        // The field list is written out by hand, so a new field shows up in this text only if a
        // line for it is added here. vin, compareId, carId and vaiUrl do not appear in it.
        return "CarTypeBean{" +
                "archivesId='" + archivesId + '\'' +
                ", carPrice='" + carPrice + '\'' +
                ", carSeriesId='" + carSeriesId + '\'' +
                ", externalTag='" + externalTag + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", vaisUrl='" + vaisUrl + '\'' +
                ", vaisUrls=" + vaisUrls +
                ", storeId='" + storeId + '\'' +
                ", isNewEnergy='" + isNewEnergy + '\'' +
                ", frameNumber='" + frameNumber + '\'' +
                ", modelId='" + modelId + '\'' +
                ", amPrice='" + amPrice + '\'' +
                ", imageUrl=" + imageUrl +
                ", carSynopsis='" + carSynopsis + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", trafficTime='" + trafficTime + '\'' +
                ", annualTime='" + annualTime + '\'' +
                ", licensingTime='" + licensingTime + '\'' +
                ", cityName='" + cityName + '\'' +
                ", mileage='" + mileage + '\'' +
                ", environmentalStandards='" + environmentalStandards + '\'' +
                ", brandId='" + brandId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", numberPlates='" + numberPlates + '\'' +
                ", frameNum='" + frameNum + '\'' +
                ", color='" + color + '\'' +
                ", url='" + url + '\'' +
                ", cityId='" + cityId + '\'' +
                ", caIsDefault='" + caIsDefault + '\'' +
                ", storeName='" + storeName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", oilConsumption='" + oilConsumption + '\'' +
                ", transmissionType='" + transmissionType + '\'' +
                ", exhaustVolume='" + exhaustVolume + '\'' +
                ", maxPower='" + maxPower + '\'' +
                ", rangeKm='" + rangeKm + '\'' +
                ", fastChargeTime='" + fastChargeTime + '\'' +
                ", batteryCapacity='" + batteryCapacity + '\'' +
                '}';
    }

    /**
     * batteryCapacity is declared after toString, which still reads it. Java lets a method use any
     * field of its class wherever that field is declared.
     */
    private String batteryCapacity;

    public String getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(String batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }
}
