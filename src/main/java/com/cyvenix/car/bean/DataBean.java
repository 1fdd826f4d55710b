/*
 * Serializable holder pairing an image URL with an action URL, plus a static factory that returns
 * a hard-coded list of three entries.
 */
package com.cyvenix.car.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataBean implements Serializable {
    /**
     * Both fields start null and are set only through the setters.
     */
    private String imgUrl;
    private String actUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    /**
     * Builds a new mutable list on every call, with three beans in insertion order; only imgUrl is
     * set, so getActUrl returns null for each of them.
     */
    public static List<DataBean> getImageData(){
        List<DataBean> list=new ArrayList<>();
        DataBean mDataBean1=new DataBean();
        mDataBean1.setImgUrl(
                "https://image14.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907013518839623.jpg"
        );

        DataBean mDataBean2=new DataBean();
        mDataBean2.setImgUrl(
                "https://image14.m1905.cn/uploadfile/2018/0906/thumb_1_1380_460_20180906040153529630.jpg"
        );

        DataBean mDataBean3=new DataBean();
        mDataBean3.setImgUrl(
                "https://image13.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907114844929630.jpg"
        );

        list.add(mDataBean1);
        list.add(mDataBean2);
        list.add(mDataBean3);
        return list;
    }
}
