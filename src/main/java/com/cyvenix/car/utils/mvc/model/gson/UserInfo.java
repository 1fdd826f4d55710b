/*
 * Holds a user's profile, receipt address and count values as private Strings with paired getters
 * and setters and no logic, so each getter returns what its setter last stored, or null. It
 * implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * shape of the class, and adding, removing or retyping a field makes earlier serialized instances
 * unreadable.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Age is kept as text, so numeric comparisons need parsing first; the same holds for
     * collectCount, earnestMoneyCount and voucherCustomerCount.
     */
    private String age;
    private String customerId;
    /**
     * customerIphone and receiptIphone, like customerName and receiptName, are separate values;
     * setting one never updates the other.
     */
    private String customerIphone;
    private String customerName;
    private String idCard;
    private String receiptAddress;
    /**
     * The receipt address is split into province, city, area and a detail line, which are four
     * independent fields with no check that they agree.
     */
    private String receiptArea;
    private String receiptCity;
    private String receiptIphone;
    private String receiptName;
    private String receiptProvince;
    private String sex;
    /**
     * The field keeps the spelling headPortait, and getHeadPortait and setHeadPortait match it, so
     * renaming only one of them breaks the pairing.
     */
    private String headPortait;
    private String collectCount;
    private String earnestMoneyCount;
    private String userId;
    private String voucherCustomerCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVoucherCustomerCount() {
        return voucherCustomerCount;
    }

    public void setVoucherCustomerCount(String voucherCustomerCount) {
        this.voucherCustomerCount = voucherCustomerCount;
    }

    public String getEarnestMoneyCount() {
        return earnestMoneyCount;
    }

    public void setEarnestMoneyCount(String earnestMoneyCount) {
        this.earnestMoneyCount = earnestMoneyCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getReceiptArea() {
        return receiptArea;
    }

    public void setReceiptArea(String receiptArea) {
        this.receiptArea = receiptArea;
    }

    public String getReceiptProvince() {
        return receiptProvince;
    }

    public void setReceiptProvince(String receiptProvince) {
        this.receiptProvince = receiptProvince;
    }

    public String getHeadPortait() {
        return headPortait;
    }

    public void setHeadPortait(String headPortait) {
        this.headPortait = headPortait;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiptIphone() {
        return receiptIphone;
    }

    public void setReceiptIphone(String receiptIphone) {
        this.receiptIphone = receiptIphone;
    }

    public String getReceiptCity() {
        return receiptCity;
    }

    public void setReceiptCity(String receiptCity) {
        this.receiptCity = receiptCity;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIphone() {
        return customerIphone;
    }

    public void setCustomerIphone(String customerIphone) {
        this.customerIphone = customerIphone;
    }
}
