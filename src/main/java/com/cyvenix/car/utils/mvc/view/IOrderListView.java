/*
 * A single callback that delivers the user's orders as GsonOrderBean entries.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;

import java.util.List;

/**
 * @Title: 当前用户工单列表
 * @Description:
 */
public interface IOrderListView extends IBaseView {

   void onOrderList(List<GsonOrderBean> orderInfos);

}
