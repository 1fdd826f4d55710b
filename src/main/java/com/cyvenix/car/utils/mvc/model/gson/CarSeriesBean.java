/*
 * Holds the summary of one car series as text values. It records the brand, series and model it
 * belongs to, a price range, and specification ranges for exhaust volume, fuel use, power, driving
 * range, fast-charge time and battery capacity. Each value is a String passed through its getter
 * and setter unchanged, so parsing numbers, units and empty values is left to the code that reads
 * the bean.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * Each range is kept as two independent fields, a start and an end. The setters never compare
 * them, so a reader that needs an ordered range must check that the start is not above the end.
 */
public class CarSeriesBean extends BaseBean {

    /**
     * 排气量范围起
     */
    private String minExhaustVolume;
    /**
     * 排气量范围止
     */
    private String maxExhaustVolume;
    /**
     * 最小油耗
     */
    private String minOilConsumption;
    /**
     * 最大油耗
     */
    private String maxOilConsumption;
    /**
     * 变速箱类型
     */
    private String transmissionType;
    /**
     * 功率范围起
     */
    private String minPower;
    /**
     * 功率范围止
     */
    private String maxPower;
    /**
     * 续航里程范围起
     */
    private String minRangeKm;
    /**
     * 续航里程范围止
     */
    private String maxRangeKm;
    /**
     * 快充范围起
     */
    private String minFastChargeTime;
    /**
     * 快充范围止
     */
    private String maxFastChargeTime;
    /**
     * 动力电池电量范围起
     */
    private String minBatteryCapacity;
    /**
     * 动力电池电量范围止
     */
    private String maxBatteryCapacity;
    /**
     * Ids for the brand, series and model are held as text next to their display names. Comparing
     * two beans by id therefore compares strings, so "01" and "1" count as different ids.
     */
    private String modelName;
    private String modelId;
    private String brandId;
    /**
     * isNewEnergy is text rather than a boolean, so the bean does not fix which values mean yes or
     * no. Readers must match the exact strings used by whatever fills it.
     */
    private String isNewEnergy;
    private String hotSeriesId;
    private String seriesId;
    private String seriesName;
    private String brandName;
    /**
     * minAmPrice and maxAmPrice bound a price range the same way as the specification ranges: two
     * separate strings with no ordering or numeric check.
     */
    private String minAmPrice;
    private String maxAmPrice;
    /**
     * vaiUrl is stored exactly as given; nothing here validates or completes it.
     */
    private String vaiUrl;
    private String salesVolumeId;

    /**
     * Getters return the stored reference and setters overwrite it. There is no default or lazy
     * value, so an unset field reads back as null.
     */
    public String getModelName() {
        return modelName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getIsNewEnergy() {
        return isNewEnergy;
    }

    public void setIsNewEnergy(String isNewEnergy) {
        this.isNewEnergy = isNewEnergy;
    }

    public String getHotSeriesId() {
        return hotSeriesId;
    }

    public void setHotSeriesId(String hotSeriesId) {
        this.hotSeriesId = hotSeriesId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getMinAmPrice() {
        return minAmPrice;
    }

    public void setMinAmPrice(String minAmPrice) {
        this.minAmPrice = minAmPrice;
    }

    public String getMaxAmPrice() {
        return maxAmPrice;
    }

    public void setMaxAmPrice(String maxAmPrice) {
        this.maxAmPrice = maxAmPrice;
    }

    public String getVaiUrl() {
        return vaiUrl;
    }

    public void setVaiUrl(String vaiUrl) {
        this.vaiUrl = vaiUrl;
    }

    public String getSalesVolumeId() {
        return salesVolumeId;
    }

    public void setSalesVolumeId(String salesVolumeId) {
        this.salesVolumeId = salesVolumeId;
    }

    /**
     * The range accessors below follow the same pairing: a min getter or setter never touches its
     * max partner. Updating one end of a range leaves the other end as it was.
     */
    public String getMinExhaustVolume() {
        return minExhaustVolume;
    }

    public void setMinExhaustVolume(String minExhaustVolume) {
        this.minExhaustVolume = minExhaustVolume;
    }

    public String getMaxExhaustVolume() {
        return maxExhaustVolume;
    }

    public void setMaxExhaustVolume(String maxExhaustVolume) {
        this.maxExhaustVolume = maxExhaustVolume;
    }

    public String getMinOilConsumption() {
        return minOilConsumption;
    }

    public void setMinOilConsumption(String minOilConsumption) {
        this.minOilConsumption = minOilConsumption;
    }

    public String getMaxOilConsumption() {
        return maxOilConsumption;
    }

    public void setMaxOilConsumption(String maxOilConsumption) {
        this.maxOilConsumption = maxOilConsumption;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getMinPower() {
        return minPower;
    }

    public void setMinPower(String minPower) {
        this.minPower = minPower;
    }

    public String getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(String maxPower) {
        this.maxPower = maxPower;
    }

    public String getMinRangeKm() {
        return minRangeKm;
    }

    public void setMinRangeKm(String minRangeKm) {
        this.minRangeKm = minRangeKm;
    }

    public String getMaxRangeKm() {
        return maxRangeKm;
    }

    public void setMaxRangeKm(String maxRangeKm) {
        this.maxRangeKm = maxRangeKm;
    }

    public String getMinFastChargeTime() {
        return minFastChargeTime;
    }

    public void setMinFastChargeTime(String minFastChargeTime) {
        this.minFastChargeTime = minFastChargeTime;
    }

    public String getMaxFastChargeTime() {
        return maxFastChargeTime;
    }

    public void setMaxFastChargeTime(String maxFastChargeTime) {
        this.maxFastChargeTime = maxFastChargeTime;
    }

    public String getMinBatteryCapacity() {
        return minBatteryCapacity;
    }

    public void setMinBatteryCapacity(String minBatteryCapacity) {
        this.minBatteryCapacity = minBatteryCapacity;
    }

    public String getMaxBatteryCapacity() {
        return maxBatteryCapacity;
    }

    public void setMaxBatteryCapacity(String maxBatteryCapacity) {
        this.maxBatteryCapacity = maxBatteryCapacity;
    }
}
