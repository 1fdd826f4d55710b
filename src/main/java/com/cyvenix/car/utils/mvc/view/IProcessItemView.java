/*
 * Callbacks for a progress item view.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;

import java.util.List;

/**
 * @Title: 进度条item
 * @Description:
 */
public interface IProcessItemView extends IBaseView {

    void onProcessItem(List<ProcessItemBean> processItemBeans);

    /**
     * Receives a single History, while onProcessItem receives a list of ProcessItemBean.
     */
    void onShouHouItem(History history);

}
