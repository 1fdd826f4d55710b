/*
 * Only url has a setter, so the image address can be replaced after parsing while link stays as
 * received.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * Home banner: url is the image, link the page opened on a click.
 */
public class BannerData extends BaseBean {
    private String url;
    private String link;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }
}
