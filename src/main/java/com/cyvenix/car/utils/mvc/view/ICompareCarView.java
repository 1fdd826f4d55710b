/*
 * Callbacks for the compare list screen.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;

import java.util.List;

/**
 * @Title: 对比车列表页面
 * @Description:
 */
public interface ICompareCarView extends IBaseView {

    void onList(List<CarTypeBean> carTypeBeans);

    /**
     * Carries no data about which entry was removed.
     */
    void onDeleteSuccess();
}
