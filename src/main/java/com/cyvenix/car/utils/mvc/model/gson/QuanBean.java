/*
 * Holds one record of card, customer, store and time fields as private values behind paired
 * getters and setters, with no checks, conversions or other logic, so each getter returns exactly
 * what its setter last stored. Until set, every String reads null, cvcStatus reads 0 and isOpen
 * reads false. beginTime and endTime are plain Strings, so any date format, or any order between
 * the two, is up to whoever fills and reads them.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

public class QuanBean extends BaseBean {

    private String deptId;
    private String customerId;
    private String cvcCardId;
    private String cvcCardCode;
    private String cvcPhone;
    private String customerName;
    /**
     * The only int among the record fields, so it starts at 0 rather than null and cannot show
     * that no value was given.
     */
    private int cvcStatus;
    private String cvcIsShow;
    private String dictLabel;
    private String remark;
    private String beginTime;
    private String cardName;
    private String dictType;
    private String cardType;
    private String endTime;
    private String bindSubject;
    private String cvcId;
    private String storeId;
    private String cardExplain;
    /**
     * Exposed through isOpen() and setOpen(), so under JavaBean naming the property is called open
     * while the field itself is named isOpen; tools that work from properties and tools that work
     * from fields see different names.
     */
    private boolean isOpen;



    private String cvcFrameNum;

    private String storeName;

    public String getBindSubject() {
        return bindSubject;
    }

    public void setBindSubject(String bindSubject) {
        this.bindSubject = bindSubject;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCvcId() {
        return cvcId;
    }

    public void setCvcId(String cvcId) {
        this.cvcId = cvcId;
    }

    public String getCvcCardId() {
        return cvcCardId;
    }

    public void setCvcCardId(String cvcCardId) {
        this.cvcCardId = cvcCardId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getCvcCardCode() {
        return cvcCardCode;
    }

    public void setCvcCardCode(String cvcCardCode) {
        this.cvcCardCode = cvcCardCode;
    }

    public String getCvcPhone() {
        return cvcPhone;
    }

    public void setCvcPhone(String cvcPhone) {
        this.cvcPhone = cvcPhone;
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

    public String getCvcFrameNum() {
        return cvcFrameNum;
    }

    public void setCvcFrameNum(String cvcFrameNum) {
        this.cvcFrameNum = cvcFrameNum;
    }

    public int getCvcStatus() {
        return cvcStatus;
    }

    public void setCvcStatus(int cvcStatus) {
        this.cvcStatus = cvcStatus;
    }

    public String getCvcIsShow() {
        return cvcIsShow;
    }

    public void setCvcIsShow(String cvcIsShow) {
        this.cvcIsShow = cvcIsShow;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Declared apart from the other fields but handled the same way; because the count is held as
     * text, it needs parsing before any arithmetic.
     */
    private String voucherCustomerCount;

    public String getVoucherCustomerCount() {
        return voucherCustomerCount;
    }

    public void setVoucherCustomerCount(String voucherCustomerCount) {
        this.voucherCustomerCount = voucherCustomerCount;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCardExplain() {
        return cardExplain;
    }

    public void setCardExplain(String cardExplain) {
        this.cardExplain = cardExplain;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * The parameter open is assigned without this., which works because the field is named isOpen,
     * so the two names never shadow each other.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }
}
