/*
 * Callbacks for screens that list news and activities along with a city list.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.bean.City;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;

import java.util.List;

/**
 * @Title: 那些需要分页查询的数据
 * @Description:
 */
public interface ISingleListView extends IBaseView {

    void onZiXunList(BasePageInfo<ZiXunInfo> ziXunInfos);

    /**
     * Unlike onZiXunList and onActInfo, it delivers a plain list, not a BasePageInfo page.
     */
    void onActCityList(List<City> cities);

    void onActInfo(BasePageInfo<ActInfo> actInfos);

}
