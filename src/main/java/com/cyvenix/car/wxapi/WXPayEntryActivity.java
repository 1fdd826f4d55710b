/*
 * Like the login callback, it hands each incoming intent to the SDK, which calls onResp. Only pay
 * answers become an EventBus event, and the screen finishes after any answer.
 */
package com.cyvenix.car.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvenix.car.event.PayStatus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay callback screen. The answer is posted as PayStatus: 1 paid, 2 failed,
 * 3 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int status;
            // Any code other than success or user cancel counts as failed (2), for example a
            // sent-failed or auth-denied answer.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                status = 1;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                status = 3;
            } else {
                status = 2;
            }
            // The event is posted on the default bus and nothing here waits for a subscriber, so
            // an answer posted while no one is registered is not delivered.
            EventBus.getDefault().post(new PayStatus(status));
        }
        finish();
    }
}
