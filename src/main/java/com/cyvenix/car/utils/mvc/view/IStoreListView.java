/*
 * Callbacks for the store list screen: the stores themselves, plus the brand and city options as
 * SelectBean lists.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.SelectBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;

import java.util.List;

/**
 * @Title: 门店列表
 * @Description:
 */
public interface IStoreListView extends IBaseView {

    void onStoreListResult(List<Store4SBean> list);

    void onPinPaiListResult(List<SelectBean> list); // 门店品牌

    void onLocationListResult(List<SelectBean> list); // 门店城市

}
