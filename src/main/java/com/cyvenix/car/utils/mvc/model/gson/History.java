/*
 * Holds one entry of a user's service history as text ids, names and dates, plus two int status
 * codes. The id fields are named for sale, purchase, test drive, check, price confirmation, plate
 * number, insurance, road rescue, finance lease and after-sale records, and one entry may carry
 * any mix of them set or left null. Accessors store and return values unchanged. Which kind of
 * record an entry is, and how its status codes are read, is decided by the code using it.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import java.io.Serializable;

/**
 * The class is Serializable with no declared version id, so Java derives the stream version from
 * the class shape. Adding, removing or renaming any field makes earlier serialized copies fail to
 * read back.
 */
public class History implements Serializable{

    /**
     * Each id is a separate nullable string, and nothing here enforces that only one is set. Code
     * that picks a record kind by testing which id is non-null must settle on a fixed order of
     * checks.
     */
    private String userSaleId;
    private String userBuyId;
    private String testDriveId;
    private String checkId;
    private String ackPriceId;
    private String plateNumberId;
    private String insuranceId;
    private String roadRescueId;
    private String financeLeaseId;
    private String workOrder;
    private String salesConsultant;
    /**
     * troubleProject and troubleProjectName are stored apart, and setting one never fills the
     * other. A reader that shows a name must check the field it uses rather than assume both were
     * set together.
     */
    private String troubleProject;
    private String troubleProjectName;
    /**
     * carType is its own text field, separate from brandName, seriesName and modelName, and none
     * of these is derived from the others.
     */
    private String carType;
    private String plateNumber;
    private String vaiUrl;
    private String seriesName;
    /**
     * applicationDate, orderDate and updateTime are plain text, so no format is enforced. Ordering
     * entries by them as strings is correct only when every writer uses one fixed-width format.
     */
    private String applicationDate;
    private String orderDate;
    private String storeName;
    private String brandName;
    private String modelName;
    private String storeId;
    private String updateTime;
    private String afterSaleId;
    private String afterSaleType;
    private String node;
    /**
     * status and serviceStatus are ints, so an unset value reads as 0, not null. A reader cannot
     * tell a status that was never set from one set to 0.
     */
    private int status;
    private int serviceStatus;

    /**
     * Both status accessors pass the int through with no range check, so any int, including a
     * negative one, is stored as given.
     */
    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTroubleProjectName() {
        return troubleProjectName;
    }

    public void setTroubleProjectName(String troubleProjectName) {
        this.troubleProjectName = troubleProjectName;
    }

    public String getAckPriceId() {
        return ackPriceId;
    }

    public void setAckPriceId(String ackPriceId) {
        this.ackPriceId = ackPriceId;
    }

    public String getPlateNumberId() {
        return plateNumberId;
    }

    public void setPlateNumberId(String plateNumberId) {
        this.plateNumberId = plateNumberId;
    }

    public String getUserBuyId() {
        return userBuyId;
    }

    public void setUserBuyId(String userBuyId) {
        this.userBuyId = userBuyId;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getUserSaleId() {
        return userSaleId;
    }

    public void setUserSaleId(String userSaleId) {
        this.userSaleId = userSaleId;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getRoadRescueId() {
        return roadRescueId;
    }

    public void setRoadRescueId(String roadRescueId) {
        this.roadRescueId = roadRescueId;
    }

    public String getFinanceLeaseId() {
        return financeLeaseId;
    }

    public void setFinanceLeaseId(String financeLeaseId) {
        this.financeLeaseId = financeLeaseId;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public String getSalesConsultant() {
        return salesConsultant;
    }

    public void setSalesConsultant(String salesConsultant) {
        this.salesConsultant = salesConsultant;
    }

    public String getTroubleProject() {
        return troubleProject;
    }

    public void setTroubleProject(String troubleProject) {
        this.troubleProject = troubleProject;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVaiUrl() {
        return vaiUrl;
    }

    public void setVaiUrl(String vaiUrl) {
        this.vaiUrl = vaiUrl;
    }

    public String getTestDriveId() {
        return testDriveId;
    }

    public void setTestDriveId(String testDriveId) {
        this.testDriveId = testDriveId;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }
}
