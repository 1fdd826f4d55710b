/*
 * Callbacks for the home screen: banners, sale ranking, activities, notice flag, version data,
 * news and shop cities.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.City;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.BannerData;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.VersionBean;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;

import java.util.List;

/**
 * @Title: 首页view回调
 * @Description:
 */
public interface IHomeView extends IBaseView {

    void onBannerResult(List<BannerData> banners);

    /**
     * Same signature as ISaleKing.onSaleKingInfo, so a class implementing both receives both
     * results in one method.
     */
    void onSaleKingInfo(List<CarSeriesBean> carSeriesBeans);

    void onActInfo(List<ActInfo> mActList);

    void onCheckIsNotice(boolean isNotice);

    /**
     * The VersionBean passed here reports isUpdate as -1 unless that value was set.
     */
    void onCheckVersion(VersionBean versionBean);

    void onZiXunList(List<ZiXunInfo> ziXunInfos);

    void onShopCityList(List<City> cityInfos);

}
