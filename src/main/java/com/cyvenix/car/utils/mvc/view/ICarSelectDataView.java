/*
 * Callbacks that deliver filter data for three car kinds.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.ShaiXuanBean;

/**
 * @Title: 帅选信息数据
 * @Description:
 */
public interface ICarSelectDataView extends IBaseView {

    /**
     * All three callbacks take the same ShaiXuanBean type, so only the method called tells the
     * kinds apart.
     */
    void onNewCarData(ShaiXuanBean shaiXuanBean);

    void onCheapCarData(ShaiXuanBean shaiXuanBean);

    void onErCarData(ShaiXuanBean shaiXuanBean);

}
