/*
 * A single callback that delivers the service list as ServiceBean entries.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.ServiceBean;

import java.util.List;

/**
 * @Title: 首页服务列表
 * @Description:
 */
public interface IServiceListView extends IBaseView {

    void onServiceList(List<ServiceBean> serviceBeans);

}
