/*
 * A plain mutable holder. Nothing here checks that type is 1 or 2 or that videoUrl is set for
 * videos, so readers must branch on getType.
 */
package com.cyvenix.car.bean;

/**
 * One slide of the car banner: type 1 is a video (imageUrl is its cover), type 2 an image.
 */
public class BannerType {
    private int type;
    private String imageUrl;
    private String videoUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
