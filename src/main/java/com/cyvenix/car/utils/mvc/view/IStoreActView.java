/*
 * A single callback that delivers a store's activities.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.ActInfo;

import java.util.List;

/**
 * @Title: 门店活动列表
 * @Description:
 */
public interface IStoreActView extends IBaseView {

    /**
     * Takes List<ActInfo>, while ISearchView and ICarTypeView declare onStoreList with
     * List<Store4SBean>; both erase to the same type, so one class cannot implement this interface
     * together with either of them.
     */
    void onStoreList(List<ActInfo> actInfos);

}
