/*
 * Callbacks for the personal info screen: user info, image upload result, three change signals and
 * a XiuBean list.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.ImageInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.XiuBean;

import java.util.List;

/**
 * @Title: 个人信息
 * @Description:
 */
public interface IPersionView extends IBaseView {

    void onUserInfoResult(UserInfo userInfo);

    void onCommitImageResult(ImageInfo imageInfo);

    /**
     * The three change callbacks take no arguments, so none of them carries the new value back to
     * the implementer.
     */
    void onChangeUserNameSuccess();

    void onChangeUserPhotoSuccess();

    void onChangeUserAddressSuccess();

    void onXiuList(List<XiuBean> xiuBeans);

}
