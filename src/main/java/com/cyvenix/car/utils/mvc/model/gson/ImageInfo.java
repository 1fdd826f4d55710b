/*
 * Wraps the uploaded file in normalFile, so the URL is read as getNormalFile().getFileUrl().
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * Answer of the single file upload.
 */
public class ImageInfo extends BaseBean {
    private FileBean normalFile;

    public FileBean getNormalFile() {
        return normalFile;
    }
}
