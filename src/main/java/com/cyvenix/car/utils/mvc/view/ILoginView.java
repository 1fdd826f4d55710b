/*
 * Callbacks for the login screen: login result, SMS sent signal and user info.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.LoginInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;

/**
 * @Title: 登录页面回调
 * @Description:
 */
public interface ILoginView extends IBaseView {

    void onLoginInfo(LoginInfo loginInfo);

    void onSendSMSSuccess();

    /**
     * Same signature as onUserInfoResult in IPersionView and ISetView.
     */
    void onUserInfoResult(UserInfo userInfo);

}
