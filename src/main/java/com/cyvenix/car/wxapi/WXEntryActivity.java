/*
 * The SDK's handleIntent reads WeChat's answer from the launching intent and calls onReq or onResp
 * on this activity. onResp forwards only a successful login and then always finishes, so the
 * screen never stays visible.
 */
package com.cyvenix.car.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvenix.car.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's login and share callback screen. A granted login goes back to the LoginActivity below
 * it (onNewIntent) with "openId" and, as "accessToken", the authorization code, which the
 * backend's weChatTokenLogin turns into WeChat's token. Share answers only close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // setIntent keeps getIntent pointing at the newest answer when WeChat reuses this running
        // screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses the LoginActivity already in the stack and delivers
            // the extras to its onNewIntent instead of building a new login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("openId", resp.openId);
            intent.putExtra("accessToken", ((SendAuth.Resp) resp).code);
            startActivity(intent);
        }
        finish();
    }
}
