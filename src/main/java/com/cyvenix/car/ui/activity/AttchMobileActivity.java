/*
 * Screen that sends an SMS code and then unregisters the account. Type "0" lets the user type a
 * phone, and type "1" shows the stored phone masked and locked. A successful code send starts a
 * 60-second countdown through onSendSMSSuccess and end. For type "1" the main button first asks
 * the server whether the account can be unregistered, and onCheckAccount then either goes ahead or
 * asks for confirmation; for type "0" it unregisters at once with the typed phone. On success the
 * saved token is cleared and the main screen opens.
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

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.view.IUnRegistView;

public class AttchMobileActivity extends BaseActivity  implements IUnRegistView {

    private MyQuestController myQuestController;
    private TextView tvGetCode;
    private Button btLogin;
    private EditText etPhone;
    private EditText etInputLogin;
    private String type;//0为关联手机号，1为注销验证

    public static void lunchActivity(Activity activity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Intent intent = new Intent(activity, AttchMobileActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_attch_mobile;
    }


    /**
     * initParams must run first, because type is read here to set the title, the button text and
     * the phone field.
     */
    @Override
    public void initView() {
        btLogin=findViewById(R.id.bt_login);
        etPhone=findViewById(R.id.et_phonenum);
        // Masks the stored phone as the first three characters, seven asterisks and the character
        // at index 10. "13812345678" becomes "138*******8". userPhone needs at least 11
        // characters, so only type "1", which shows it, masks it.
        String hasBindPhone=type.equals("1")?MyApplication.userPhone.substring(0,3)+"*******"+MyApplication.userPhone.substring(10,11):"";
        switch (type){
            case "0":
                normalTitleView.setTitle("关联手机号");
                btLogin.setText("关联手机号");
                break;
            case "1":
                normalTitleView.setTitle("注销验证");
                btLogin.setText("注销");
                // The field is disabled and holds only the masked number, so the real number is
                // read from MyApplication.userPhone wherever it is needed.
                etPhone.setEnabled(false);
                etPhone.setText(hasBindPhone);
                break;
        }
        myQuestController = new MyQuestController(this);
        etInputLogin = findViewById(R.id.et_input_login);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this::onClick);
        btLogin.setOnClickListener(this::onClick);
    }

    @Override
    public void initParams(Bundle bundle) {
        type=bundle.getString("type");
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
                // For type "1" the code goes to the stored phone rather than the masked text shown
                // in the field.
                String phone = type.equals("1")?MyApplication.userPhone:etPhone.getText().toString();
                myQuestController.toSendMobileCode(this,phone, 1);
                break;
            case R.id.bt_login:
                // Type "1" checks the account first and unregisters only from onCheckAccount.
                if (type.equals("1")){
                    myQuestController.toCheckUnRegistAccount();
                }else {
                    // In this branch type is not "1", so the phone typed into the field is sent.
                    String bindPhone = type.equals("1")?MyApplication.userPhone:etPhone.getText().toString();
                    myQuestController.toUnRegistAccount(bindPhone, etInputLogin.getText().toString());
                }
                break;
        }
    }

    /**
     * 验证码倒计时
     */
    public void end() {
        // Ticks every 1000 ms over 60000 ms; l / 1000 is integer division, so 59,400 ms left shows
        // as 59. The button stays unclickable until onFinish restores its text, clickability and
        // unselected state.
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

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onUnRegistSucess() {
        // Clears the token both in preferences and in memory, then opens the main screen and
        // closes this one.
        SharedPreferencesUtil.saveData(this, "token", "");
        MyApplication.platformToken = "";
        MainActivity.lunchActivity(this,0);
        finish();
    }

    @Override
    public void onSendSMSSuccess() {
        end();
        tvGetCode.setSelected(true);
    }

    @Override
    public void onCheckAccount(int canUnregist, String msg) {
        // Zero lets unregistering go ahead without asking; any other value shows msg in a dialog
        // whose confirm button unregisters anyway and whose cancel does nothing.
        if (canUnregist == 0){
            toUnRegistAccount();
        }else {
            DialogUtils.CommonDialogBean bean = new DialogUtils.CommonDialogBean();
            bean.setTitle("注销提醒");
            bean.setContent(msg);
            bean.setLeft("取消");
            bean.setRight("确定");
            DialogUtils.showCommentDialog(getSupportFragmentManager(), bean, new DialogUtils.IClickResultListener() {
                @Override
                public void onClickSure(Object o) {
                    toUnRegistAccount();
                }

                @Override
                public void onClickQuit(Object o) {

                }
            });
        }
    }

    /**
     * Uses the stored phone, not the field, together with the typed code.
     */
    private void toUnRegistAccount() {
                String hasBindPhone = MyApplication.userPhone;
                myQuestController.toUnRegistAccount(hasBindPhone, etInputLogin.getText().toString());
    }
}
