/*
 * All three fields are strings that stay null when the answer omits them, so a test of exists must
 * treat null like empty, and isRegister must be compared as the string "1".
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * Login answer. isRegister "1" means the account was just created; an exists other than empty or
 * "0" means the WeChat account still needs a mobile.
 */
public class LoginInfo extends BaseBean {
    private String token;
    private String exists;
    private String isRegister;

    public String getToken() {
        return token;
    }

    public String getExists() {
        return exists;
    }

    public String getIsRegister() {
        return isRegister;
    }
}
