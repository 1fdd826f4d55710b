/*
 * Callbacks for a car type screen: detail for three car kinds, collect state, store list, compare
 * signal and store payment check.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;

import java.util.List;

/**
 * @Title: 车型View回调
 * @Description:
 */
public interface ICarTypeView extends IBaseView {

   /**
    * The three detail callbacks all take CarTypeBean, so only the method called tells which kind
    * arrived.
    */
   void onNewCarTypeInfo(CarTypeBean carTypeInfo);

   void onErCarTypeInfo(CarTypeBean carTypeInfo);

   void onCheapCarTypeInfo(CarTypeBean carTypeInfo);

   void onChangeCollectStateSuccess(); //改变收藏状态之后回调，不关心改变后是收藏还是取消收藏，只关系UI逻辑

   void onAddCompareSuccess(); // 添加对比车辆成功

   void onCollectStateResult(boolean collectIsOpen); // 查询当前车型是否收藏结果，true代表收藏了

   void onStoreList(List<Store4SBean> store4SBeans);

   /**
    * The price arrives as a String, so it must be parsed before any arithmetic.
    */
   void onCheckStorePay(boolean is4SPay,String carPrice);//查询当前门店是否认证

}
