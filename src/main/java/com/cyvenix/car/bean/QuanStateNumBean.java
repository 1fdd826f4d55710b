/*
 * Holds a voucher count and a list of QuanBean entries; it is Serializable through BaseBean.
 */
package com.cyvenix.car.bean;

import com.cyvenix.car.utils.mvc.model.gson.QuanBean;

import java.util.List;

public class QuanStateNumBean extends BaseBean{

    /**
     * Set on its own and never derived from the list, so it can differ from the list size.
     */
    private int voucherCustomerCount;
    private List<QuanBean> qcCardVoucherCustomers;

    public int getVoucherCustomerCount() {
        return voucherCustomerCount;
    }

    public void setVoucherCustomerCount(int voucherCustomerCount) {
        this.voucherCustomerCount = voucherCustomerCount;
    }

    public List<QuanBean> getQcCardVoucherCustomers() {
        return qcCardVoucherCustomers;
    }

    public void setQcCardVoucherCustomers(List<QuanBean> qcCardVoucherCustomers) {
        this.qcCardVoucherCustomers = qcCardVoucherCustomers;
    }
}
