/*
 * Callbacks a store-detail screen implements: the store's data, whether it is a favourite, and a
 * signal once that state has changed.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;

/**
 * @Title: 门店详情
 * @Description:
 */
public interface IStoreInfoView extends IBaseView {

    void onStoreInfo(Store4SBean store4SBean);

    void onCollectStateResult(boolean isCollect); // true代表收藏了

    void onChangeCollectStateSuccess(); //改变收藏状态之后回调

}
