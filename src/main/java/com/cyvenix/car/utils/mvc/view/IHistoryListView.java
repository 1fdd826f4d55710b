/*
 * A single callback that delivers browsing history entries.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.History;

import java.util.List;

/**
 * @Title: 浏览足迹
 * @Description:
 */
public interface IHistoryListView extends IBaseView {

    void onHistoryList(List<History> histories);

}
