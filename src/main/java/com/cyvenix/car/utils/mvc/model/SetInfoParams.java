/*
 * Carries a user's profile and delivery-address values as plain text: a head portrait value, a
 * recipient's name, phone, province, city, area and detailed address, and an owner name. Each
 * field starts as null and changes only through its setter. There are no checks or formatting, and
 * the class holds no logic beyond storing and returning the values.
 */
package com.cyvenix.car.utils.mvc.model;

import java.io.Serializable;

/**
 * The class is Serializable with no declared version id, so Java derives the stream version from
 * the class shape. Adding, removing or renaming a field makes earlier serialized copies fail to
 * read back.
 */
public class SetInfoParams implements Serializable {

    /**
     * 头像
     */
    private String headPortait;
    /**
     * 收件人姓名
     */
    private String receiptName;
    /**
     * 收件人电话
     */
    private String receiptIphone;
    /**
     * 收件人省
     */
    private String receiptProvince;
    /**
     * 收件人市
     */
    private String receiptCity;
    /**
     * 收件人区
     */
    private String receiptArea;
    /**
     * 收件人详细地址
     */
    private String receiptAddress;
    /**
     * 车主姓名
     */
    private String customerName;

    /**
     * Setters take null and empty text as given, so a reader must not assume any value was ever
     * supplied.
     */
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getReceiptProvince() {
        return receiptProvince;
    }

    public void setReceiptProvince(String receiptProvince) {
        this.receiptProvince = receiptProvince;
    }

    public String getReceiptCity() {
        return receiptCity;
    }

    public void setReceiptCity(String receiptCity) {
        this.receiptCity = receiptCity;
    }

    public String getReceiptArea() {
        return receiptArea;
    }

    public void setReceiptArea(String receiptArea) {
        this.receiptArea = receiptArea;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }
}
