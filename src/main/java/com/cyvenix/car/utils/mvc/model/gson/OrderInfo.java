/*
 * Read-only holder of one service work order as received, each getter returning its field
 * unchanged. Identifiers, people, store, car and times are strings, while serviceType, fillUp,
 * status and orderStatus are ints that default to 0 when the answer omits them.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * A service work order. status indexes 未进行/进行中/完成/暂停/跳过.
 */
public class OrderInfo extends BaseBean {
    private String totalId;
    private String foreignId;
    /**
     * serviceType, like status, is a raw int with no mapping in this class.
     */
    private int serviceType;
    /**
     * orderDateTime and createTime are kept as strings, so sorting or comparing them needs parsing
     * first.
     */
    private String orderDateTime;
    private String createTime;
    private String nodeName;
    private String salesConsultant;
    private String consultantMobile;
    private String remark;
    private String storeName;
    private String brandName;
    private String seriesName;
    private String modelName;
    private String workOrder;
    private String name;
    private String mobile;
    private String serviceName;
    private String dataSource;
    private int fillUp;
    /**
     * status picks one of five labels, so only 0 to 4 has a label; orderStatus is stored apart
     * from it.
     */
    private int status;
    private int orderStatus;

    public String getTotalId() {
        return totalId;
    }

    public String getForeignId() {
        return foreignId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getSalesConsultant() {
        return salesConsultant;
    }

    public String getConsultantMobile() {
        return consultantMobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getFillUp() {
        return fillUp;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
