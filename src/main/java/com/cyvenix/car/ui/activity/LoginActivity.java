/*
 * Phone-number login screen driven through MyQuestController, which reports back through the
 * ILoginView callbacks. Requesting a code calls toSendMobileCode, and onSendSMSSuccess starts a
 * 60-second resend lock. Logging in needs the agreement checkbox and calls toLoginSms, whose
 * onLoginInfo either stores the token and requests the profile or opens BindMobileActivity.
 * onUserInfoResult saves the profile, may open a service-reservation WebActivity, and always
 * finishes. openId and accessToken arrive later through onNewIntent.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.event.BindMobile;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.StringUrl;
import com.cyvenix.car.utils.mvc.model.gson.LoginInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.view.ILoginView;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements ILoginView {

    //用于微信登陆绑定
    private String openId;
    private String unionid;
    /**
     * Set together with openId in onNewIntent and handed to BindMobileActivity when onLoginInfo
     * gets an exists value other than "0".
     */
    private String accessToken;
    private MyQuestController myQuestController;
    private EditText etPhone;
    private String phone="";
    /**
     * Filled in onLoginInfo and checked together with result in onUserInfoResult.
     */
    private String isRegister;//判断是否是新账号
    private EditText etInputLogin;
    private TextView tvGetCode;
    private Button btLogin;
    /**
     * sourceMethod, storeId, userId and source default to empty strings, are replaced only by
     * matching launch extras, and are all forwarded to toLoginSms.
     */
    private String sourceMethod="";
    private String storeId="";
    private String userId="";
    private String source="";
    private TextView tiao_guan;
    /**
     * Toggled by the ll_select row; bt_login refuses to log in while it is not selected.
     */
    private ImageView iv_check_state; //状态判断是否勾选 true表示勾选 false 表示没勾选
    /**
     * Holds the "flag" extra; only the value "1" lets the reservation page open after login.
     */
    private String result;
    /**
     * Any non-empty value must parse as an integer, since onUserInfoResult passes it through
     * Integer.parseInt.
     */
    private String serviceType="";

    public static void lunchActivity(Activity activity,String wxCode){
        Bundle bundle=new Bundle();
        bundle.putString("wxCode",wxCode);
        Intent intent=new Intent(activity,LoginActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as the wxCode launcher, plus a flag that initParams stores in result.
     */
    public static void lunchActivityCheck(Activity activity,String wxCode,String flag){
        Bundle bundle=new Bundle();
        bundle.putString("wxCode",wxCode);
        bundle.putString("flag",flag);
        Intent intent=new Intent(activity,LoginActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void lunchActivity(Activity activity,Bundle bundle){
        Intent intent=new Intent(activity,LoginActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    public static void lunchActivity(Activity activity){
        activity.startActivity(new Intent(activity,LoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this); //透明状态栏
        return R.layout.activity_login;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public boolean initMainView() {
        return true;
    }



    @Override
    public void initView() {
        setStatusBarHeightView(findViewById(R.id.height_status));
        myQuestController=new MyQuestController(this);
        etPhone=findViewById(R.id.et_phonenum);
        findViewById(R.id.ll_select).setOnClickListener((v)->onClick(v));
        iv_check_state=findViewById(R.id.iv_check_state);
        etInputLogin=findViewById(R.id.et_input_login);
        tvGetCode=findViewById(R.id.tv_get_code);
        btLogin=findViewById(R.id.bt_login);
        findViewById(R.id.iv_wx_login).setOnClickListener((v)-> onClick(v));
        tvGetCode.setOnClickListener((v)->onClick(v));
        btLogin.setOnClickListener((v)->onClick(v));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tiao_guan=findViewById(R.id.tiao_guan);
        TextFontUtils.setXieYiContent(this,tiao_guan);
        // Prefills the number from the mobile extra; it stays empty when no such extra was given.
        etPhone.setText(phone);
    }

    @Override
    public void initParams(Bundle bundle) {
        // Each key is copied only when present, so absent extras keep the empty-string defaults; a
        // key present with a null value does overwrite its field with null.
        if (bundle!=null) {
            if (bundle.containsKey("mobile")){
                phone = bundle.getString("mobile");
            }
            if (bundle.containsKey("sourceMethod")){
                sourceMethod=bundle.getString("sourceMethod");
            }
            if (bundle.containsKey("storeId")){
                storeId=bundle.getString("storeId");
            }
            if (bundle.containsKey("userId")){
                userId=bundle.getString("userId");
            }
            if (bundle.containsKey("source")){
                source=bundle.getString("source");
            }
            if (bundle.containsKey("flag")){
                result=bundle.getString("flag");
            }
            if (bundle.containsKey("serviceType")){
                serviceType=bundle.getString("serviceType");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_wx_login:

                // Copies this drawable's raw bytes into a private app file in 1024-byte chunks,
                // then exposes it through the FileProvider authority and sends it with ACTION_SEND
                // as image/png, limited to the com.tencent.mm package.
                InputStream is = getResources().openRawResource(R.drawable. svg_service_bx);
                FileOutputStream fos = null;
                try {
                    fos = openFileOutput("svg_service_bx.png", Context. MODE_PRIVATE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                byte [] buffer = new byte[1024];
                int count = 0;
                while (true) {
                    try {
                        if ((count = is.read(buffer)) == -1) break;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.write(buffer, 0, count);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    is.close(); //关闭输入流
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close(); //关闭输出流
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri = FileProvider.getUriForFile(this, "com.cyvenix.car.fileprovider", new File(this. getFilesDir(), "svg_service_bx.png"));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/png");
                shareIntent.setPackage("com.tencent.mm");
                startActivity(shareIntent);
                break;

            case R.id.bt_login:
                // The agreement checkbox must be selected; otherwise a toast asks the user to
                // accept the terms and no request is sent.
                if (!iv_check_state.isSelected()) { //no selected
                    MToastUtils.showToast(null,"请先阅读并同意用户协议和隐私政策");
                    return;
                }
                myQuestController.toLoginSms(this,etPhone.getText().toString(),etInputLogin.getText().toString(),sourceMethod,storeId,userId,source);
                break;
            case R.id.tv_get_code:
                myQuestController.toSendMobileCode(this,etPhone.getText().toString(),1);
                break;
            case R.id.ll_select:
                boolean selected = iv_check_state.isSelected();
                // Flips the selected state that the bt_login branch checks.
                iv_check_state.setSelected(!selected);
                break;

        }
    }

    public void end(){
        // Counts down 60 s with a tick each second: the button stays unclickable and shows the
        // whole seconds left (42000 ms shows 42), then onFinish restores the send label,
        // clickability and the unselected look.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetCode.setClickable(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "秒重发");
            }

            public void onFinish() {
                tvGetCode.setText("发送验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setSelected(false);
            }

        }.start();
    }

    @Override
    public void onLoginInfo(LoginInfo loginInfo) {
        // the token is left out of the log
        Log.i("loginInfo-===","isRegister="+loginInfo.getIsRegister()+", exists="+loginInfo.getExists());
        isRegister=loginInfo.getIsRegister();
        // An empty exists value is handled like "0": the token is saved with the typed phone and
        // the profile is requested; any other value sends the user to BindMobileActivity with the
        // stored openId and accessToken.
        if (!TextUtils.isEmpty(loginInfo.getExists())){
            if (loginInfo.getExists().equals("0")){
                SharedPreferencesUtil.saveUserData(this,"",etPhone.getText().toString(),loginInfo.getToken(),"","");
                myQuestController.toGetPersionInfo();

            }else {
                BindMobileActivity.lunchActivity(this,"1",openId,accessToken);
            }
        }else {
            SharedPreferencesUtil.saveUserData(this,"",etPhone.getText().toString(),loginInfo.getToken(),"","");
            myQuestController.toGetPersionInfo();

        }
    }

    @Override
    public void onSendSMSSuccess() {
        end();
        // Set after end() starts the timer; onFinish clears it once the 60 s run out.
        tvGetCode.setSelected(true);
    }

    @Override
    public void onError(int status, String msg) {

    }

    @Override
    public void onUserInfoResult(UserInfo userInfo) {
        Log.i("登录后的用户信息===",new Gson().toJson(userInfo));
        SharedPreferencesUtil.saveUserData(this,userInfo.getCustomerName(),userInfo.getCustomerIphone(),"",userInfo.getHeadPortait(),userInfo.getCustomerId());
        // The reservation page opens only when the flag extra was "1" and onLoginInfo reported
        // isRegister "1"; either way the activity then finishes.
        if ("1".equals(result) && "1".equals(isRegister)) {
            JsNeedBean needBean = new JsNeedBean();
            needBean.setMobile(userInfo.getCustomerIphone());
            needBean.setName(userInfo.getCustomerName());
            needBean.setToken(MyApplication.platformToken);
            // A non-empty serviceType picks the page through StringUrl.serviceReservePageUrl;
            // otherwise the fixed reservation URL is used.
            if (!"".equals(serviceType)) {
                WebActivity.lunchActivity(this, StringUrl.serviceReservePageUrl(Integer.parseInt(serviceType)), "", needBean);
            }else {
                WebActivity.lunchActivity(this, "https://autoservice.example/h5/#/serviceReservation", "", needBean);
            }
        }
        finish();

    }

    /**
     * Closes this screen whenever a BindMobile event is delivered on the event bus.
     */
    @Subscribe
    public void onBindMobileSuccess(BindMobile bindMobile){
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new intent reaches this existing instance; with extras, it stores openId and
        // accessToken for a later BindMobileActivity launch and asks toBindWXMobile to bind them.
        if (intent.getExtras() != null){
            Bundle bundle=intent.getExtras();
            openId=bundle.getString("openId");
            accessToken=bundle.getString("accessToken");
            myQuestController.toBindWXMobile(openId,accessToken,"","",true);
        }
    }
}
