/*
 * Read-only holder of one workflow node as received. nodeId and status are ints that default to 0
 * when omitted, while instanceNodeId, names and times are strings; statusName carries a label
 * beside the numeric status.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * One node of an order's workflow. status 1 is the current node, 2 and 4 are finished.
 */
public class ProcessItemBean extends BaseBean {
    private int nodeId;
    private String instanceNodeId;
    private String nodeName;
    /**
     * Since both 2 and 4 mean finished, a finished test must check both; any other value, such as
     * 0 or 3, is neither current nor finished.
     */
    private int status;
    private String statusName;
    private String userName;
    private String startTime;
    private String endTime;
    private String arrivalTime;
    private String createBy;
    private String createTime;
    private String remark;

    public int getNodeId() {
        return nodeId;
    }

    public String getInstanceNodeId() {
        return instanceNodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getUserName() {
        return userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
