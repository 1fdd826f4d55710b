package com.cyvenix.car.utils.mvc.view;

/**
 * @Title: mvp类，BaseInterface
 * @Description:
 */
public interface IBaseView{
    /**
     * Shared failure path. Every view interface below extends this, so each implementer must
     * handle it alongside its own success callbacks.
     */
    void onError(int code, String msg);
}
