/*
 * Holds one staff member of a store as read-only strings: id, display name, avatar, phone, role
 * and remark. The fields are private with getters and no setters, so nothing in the app changes
 * them once read. IStorePersonView receives these as a list.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * A dealer's staff member. Serializable, as it is passed between screens.
 */
public class ShopPerson extends BaseBean {
    private String userId;
    private String userName;
    private String avatar;
    private String phone;
    private String roleName;
    private String remark;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRemark() {
        return remark;
    }
}
