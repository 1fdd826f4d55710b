/*
 * Splash screen that loads saved user data and refreshes the platform token when one exists. Then,
 * either at once or after the privacy dialog is answered, it waits 800 ms before opening
 * MainActivity and finishing.
 */
package com.cyvenix.car.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;

public class LuncherActivity extends BaseActivity {

    private CountDownTimer timer;
    private MyQuestController myQuestController;
    private String isOpen;

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this); //透明状态栏
        return R.layout.activity_luncher;
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public void initView() {
        myQuestController=new MyQuestController(null);
        SharedPreferencesUtil.getUserData(this);
        isOpen=(String)SharedPreferencesUtil.getData(this,"isOpen","");
        if(!TextUtils.isEmpty(MyApplication.platformToken)){
            myQuestController.toRefreshToken();
        }
        // The SDK is registered only when dialogPrive is already set or Sure is tapped. Quit
        // continues without it, and the dialog asks again on the next start.
        if (MyApplication.dialogPrive) {
            MyApplication.getInstance().registSDK();
            toStartNext();
        }else {
            DialogUtils.showLunchPrive(this, new DialogUtils.IClickResultListener() {
                @Override
                public void onClickSure(Object obj) {
                    // Persists dialogPrive as true; toStartNext only starts the timer, so
                    // registSDK still runs before MainActivity opens about 800 ms later.
                    SharedPreferencesUtil.saveData(LuncherActivity.this,"dialogPrive",true);
                    toStartNext();
                    MyApplication.getInstance().registSDK();
                }

                @Override
                public void onClickQuit(Object obj) {
                    toStartNext();
                }
            });
        }


    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void doBusiness() {

    }

    private void toStartNext(){
        // Ticks every 100 ms, but only onFinish acts, so this works as a plain 800 ms delay before
        // handing off to MainActivity.
        timer=new CountDownTimer(800,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                MainActivity.lunchActivity(LuncherActivity.this);
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from launching MainActivity after this screen is
        // destroyed, for example when the user backs out during the 800 ms wait.
        if (timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }
}
