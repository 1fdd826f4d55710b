/*
 * Wraps the WeChat SDK api for starting a payment. getInstance builds a new api bound to the given
 * activity and app id on every call, registering the app id right away. toPay then copies the
 * server's pay parameters into a PayReq and hands it to the WeChat app, so the PayReponse must
 * come from the same app id.
 */
package com.cyvenix.car.utils.payutil;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a payment in the pay app. WeChat answers through wxapi.WXPayEntryActivity, which posts
 * PayStatus.
 */
public class PayUtils {
    private final IWXAPI api;

    private PayUtils(Activity act, String wxAppId) {
        api = WXAPIFactory.createWXAPI(act, wxAppId);
        // Registered here, before any toPay call can send a request.
        api.registerApp(wxAppId);
    }

    public static PayUtils getInstance(Activity act, String wxAppId) {
        return new PayUtils(act, wxAppId);
    }

    /**
     * aliOrderInfo is for an Alipay order; only PAY_WX exists, so it is unused.
     */
    public void toPay(PayType payType, String aliOrderInfo, PayReponse wxInfo) {
        // Any other type does nothing; wxInfo must be non-null for PAY_WX.
        if (payType == PayType.PAY_WX) {
            PayReq req = new PayReq();
            req.appId = wxInfo.getAppid();
            req.partnerId = wxInfo.getPartnerid();
            req.prepayId = wxInfo.getPrepayid();
            req.packageValue = wxInfo.getPackageValue();
            req.nonceStr = wxInfo.getNoncestr();
            req.timeStamp = wxInfo.getTimestamp();
            req.sign = wxInfo.getSign();
            api.sendReq(req);
        }
    }
}
