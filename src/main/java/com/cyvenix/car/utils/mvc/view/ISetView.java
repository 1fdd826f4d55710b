/*
 * Callbacks for the settings screen: user info, logout signal, version data and about-us data.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.AboutUs;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.VersionBean;

/**
 * @Title: 设置页（有退出登录）
 * @Description:
 */
public interface ISetView extends IBaseView {

    /**
     * Shares its signature with ILoginView and IPersionView, and onCheckVersion shares its
     * signature with IHomeView, so a class implementing several of these handles each pair in one
     * method.
     */
    void onUserInfoResult(UserInfo userInfo);

    void onLoginOutSuccess();

    void onCheckVersion(VersionBean versionBean);

    void onAboutUs(AboutUs aboutUs);
}
