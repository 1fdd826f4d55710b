/*
 * One callback that hands the screen its list of CarXianBean records.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.CarXianBean;

import java.util.List;

/**
 * @Title: 车险记录
 * @Description:
 */
public interface IXianListView extends IBaseView {

    void onListResult(List<CarXianBean> list);

}
