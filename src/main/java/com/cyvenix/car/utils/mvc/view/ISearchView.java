package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;

import java.util.List;

/**
 * @Title: 历史搜索
 * @Description:
 */
public interface ISearchView extends IBaseView {

    // 搜索新车
    void onNewCarList(List<CarSeriesBean> carSeriesBeans);

    //搜索门店
    void onStoreList(List<Store4SBean> store4SBeans);

}
