/*
 * Carries one forum post; only imgs and des have setters, so they are the two values code can
 * change after the object is filled in, while every other getter returns its field as stored.
 */
package com.cyvenix.car.bean;

import java.util.List;

/**
 * A forum post. aboutText is HTML; imgs and des are split out of it locally by the adapter.
 */
public class LunTanBean extends BaseBean {
    private String forumId;
    private String avatar;
    private String posterName;
    private String seriesName;
    private String forumTitle;
    private String aboutText;
    /**
     * isTop and isBoutique are ints returned as stored, so tests on them compare numbers, not
     * booleans.
     */
    private int isTop;
    private int isBoutique;
    private int praiseCount;
    private int commentCount;
    private boolean isPraise;
    /**
     * Null until setImgs is called; setImgs keeps the given list itself, so later edits to that
     * list show through getImgs.
     */
    private List<String> imgs;
    private String des;

    public String getForumId() {
        return forumId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosterName() {
        return posterName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    public String getAboutText() {
        return aboutText;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getIsBoutique() {
        return isBoutique;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
