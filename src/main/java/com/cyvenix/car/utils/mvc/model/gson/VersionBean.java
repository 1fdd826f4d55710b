/*
 * Carries version text, a download link string and two int flags behind plain getters and setters,
 * with no comparison logic.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

public class VersionBean extends BaseBean{
    private String versionDescribe;
    private String versionCode;
    /**
     * Starts at 0 when nothing sets it, unlike isUpdate.
     */
    private int isForceupdate;
    private String apkUrl;
    private String newVersionContent;
    /**
     * Initialized to -1, so if setIsUpdate is never called, getIsUpdate returns -1 instead of the
     * int default 0.
     */
    private int isUpdate = -1;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getIsForceupdate() {
        return isForceupdate;
    }

    public void setIsForceupdate(int isForceupdate) {
        this.isForceupdate = isForceupdate;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getNewVersionContent() {
        return newVersionContent;
    }

    public void setNewVersionContent(String newVersionContent) {
        this.newVersionContent = newVersionContent;
    }
}
