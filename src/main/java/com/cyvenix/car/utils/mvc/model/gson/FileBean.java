/*
 * Holds one file URL, read only through getFileUrl.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * One uploaded file.
 */
public class FileBean extends BaseBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
