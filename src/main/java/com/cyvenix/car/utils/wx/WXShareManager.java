/*
 * Builds a WeChat web-page message and sends it through the shared MyApplication.api, so that api
 * must already be created and registered before any share. The singleton keeps no state of its
 * own; each share builds a fresh message and request.
 */
package com.cyvenix.car.utils.wx;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvenix.car.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page to a WeChat chat or to Moments through the api registered in MyApplication.
 */
public class WXShareManager {

    private static WXShareManager instance;

    private WXShareManager() {
    }

    public static WXShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WXShareManager();
        }
        return instance;
    }

    /**
     * toTimeline true shares to Moments, false to a chat. thumb may be null; the callers keep it
     * under WeChat's 32 KB limit.
     */
    public void shareUrlToWX(boolean toTimeline, String url, Bitmap thumb, String title, String description) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction tags the request so its answer can be matched to it; the current time makes
        // it differ between shares.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Timeline is Moments; Session is a single chat.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        MyApplication.api.sendReq(req);
    }
}
