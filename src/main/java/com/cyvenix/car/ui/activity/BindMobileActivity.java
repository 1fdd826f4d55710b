/*
 * Binds a phone number to the account given by the wxOpenId and accessToken passed in at launch.
 * The user requests an SMS code, whose successful send starts a 60-second countdown, and then
 * submits phone and code through toBindWXMobile. onLoginInfo then saves the returned token with
 * the typed phone and requests the profile. onUserInfoResult saves the profile, opens the main
 * screen, posts a BindMobile event and closes this screen.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.BindMobile;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.LoginInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.view.ILoginView;

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity implements ILoginView {

    private MyQuestController myQuestController;
    private TextView tvGetCode;
    private Button btLogin;
    private EditText etPhone;
    private EditText etInputLogin;
    private String accessToken;
    private String type;
    private String wxOpenId;

    /**
     * Packs the three values into extras that initParams reads back under the same keys.
     */
    public static void lunchActivity(Activity activity, String type, String wxOpenId, String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("wxOpenId", wxOpenId);
        bundle.putString("accessToken", accessToken);
        Intent intent = new Intent(activity, BindMobileActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_bind_mobile;
    }


    @Override
    public void initView() {
        normalTitleView.setTitle("绑定手机号");
        myQuestController = new MyQuestController(this);
        etPhone = findViewById(R.id.et_phonenum);
        etInputLogin = findViewById(R.id.et_input_login);
        tvGetCode = findViewById(R.id.tv_get_code);
        btLogin = findViewById(R.id.bt_login);
        tvGetCode.setOnClickListener(this::onClick);
        btLogin.setOnClickListener(this::onClick);
    }

    @Override
    public void initParams(Bundle bundle) {
        type = bundle.getString("type");
        wxOpenId = bundle.getString("wxOpenId");
        accessToken = bundle.getString("accessToken");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                myQuestController.toSendMobileCode(this, etPhone.getText().toString(), 1);
                break;
            case R.id.bt_login:
                // Phone and code are read from the fields at tap time, so a phone edited after the
                // code was sent is the one submitted.
                myQuestController.toBindWXMobile(
                        wxOpenId,
                        accessToken,
                        etPhone.getText().toString(),
                        etInputLogin.getText().toString(),
                        false
                );
                break;
        }
    }

    @Override
    public void onLoginInfo(LoginInfo info) {
        // Saves the new token with the typed phone; name, avatar and id stay empty until the
        // profile arrives in onUserInfoResult.
        SharedPreferencesUtil.saveUserData(this, "", etPhone.getText().toString(), info.getToken()
                ,"","");
        myQuestController.toGetPersionInfo();
    }

    @Override
    public void onSendSMSSuccess() {
        end();
        tvGetCode.setSelected(true);
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onUserInfoResult(UserInfo info) {
        // Stores the profile values with an empty token argument; the token was already saved in
        // onLoginInfo.
        SharedPreferencesUtil.saveUserData(this, info.getCustomerName(), info.getCustomerIphone(),"",
                info.getHeadPortait(),info.getCustomerId());
        MainActivity.lunchActivity(this);
        // Posts BindMobile for any EventBus subscribers before this screen finishes.
        EventBus.getDefault().post(new BindMobile());
        finish();
    }

    /**
     * 验证码倒计时
     */
    public void end() {
        // Ticks every second for 60 seconds, keeping the code button unclickable and showing the
        // whole seconds left; onFinish makes it clickable and unselected again.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tvGetCode.setClickable(false);
                tvGetCode.setText((l / 1000) + "秒重发");
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("发送验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setSelected(false);
            }
        }.start();
    }

}
