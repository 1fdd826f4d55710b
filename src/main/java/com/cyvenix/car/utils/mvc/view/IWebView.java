/*
 * Callbacks for the H5 page: the addresses of uploaded images and the raw answer of an ID-card
 * recognition.
 */
package com.cyvenix.car.utils.mvc.view;

import java.util.List;

/**
 * @Title: H5页面
 * @Description:
 */
public interface IWebView extends IBaseView {

    void onImageCommitResult(List<String> urls); // 上传图片后的地址

    /**
     * Receives the whole answer of the ID-card recognition, envelope included.
     */
    void onResultZheng(String json);

}
