/*
 * Callbacks for an order progress screen: top order info, every step, the appraisal check, the
 * appraisal view and a commit confirmation. Both appraisal callbacks use one int scale for the
 * rating, and the commit callback carries no data.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;

import java.util.List;

/**
 * @Title: 工单进度页面 回调
 * @Description:
 */
public interface IOrderProcessView extends IBaseView {

    void onOrderInfoOfTop(OrderInfo orderInfo); // 订单新信息

    void onAllStepOfOrder(List<ProcessItemBean> processItemBeans); //该订单的所有节点信息

    void onCheckOrderAppraise(int appraise);// 0=无评价；1=好评；2=中评；3=差评

    void onLookAppraiseResult(int appraiseCode,String appraiseContent); //查看当前订单的评价结果 code=
    // //0=无评价；1=好评；2=中评；3=差评

    void onCommitAppraiseResultOk();

}
