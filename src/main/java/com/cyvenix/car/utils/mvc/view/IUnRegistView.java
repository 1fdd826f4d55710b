/*
 * Callbacks for closing an account: the SMS code was sent, the account check answered, and the
 * account was closed.
 */
package com.cyvenix.car.utils.mvc.view;

/**
 * @Title: 注销账号
 * @Description:
 */
public interface IUnRegistView extends IBaseView {

    void onSendSMSSuccess();

    void onUnRegistSucess();

    /**
     * canUnregist 0 means the account can be closed; otherwise msg says why not.
     */
    void onCheckAccount(int canUnregist, String msg);

}
