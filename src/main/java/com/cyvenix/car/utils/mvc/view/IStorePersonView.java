/*
 * One callback through which a store's staff list reaches the screen that shows it.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;

import java.util.List;

/**
 * @Title: 门店顾问列表
 * @Description:
 */
public interface IStorePersonView extends IBaseView {

    void onPersonList(List<ShopPerson> list);

}
