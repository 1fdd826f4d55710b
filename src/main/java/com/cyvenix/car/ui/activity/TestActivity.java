/*
 * Screen whose click handler opens MainActivity and closes itself. It also holds a three-second
 * countdown helper that writes the remaining whole seconds into jumpTo and opens MainActivity from
 * currentThis when the countdown ends.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;

public class TestActivity extends BaseActivity {
    private Button btnSubmit;
    private TextView jumpTo;
    private Activity currentThis;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, TestActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onClick(View v) {
        // Any click routed here leads to MainActivity, whatever the view; finish removes this
        // screen from the back stack.
        MainActivity.lunchActivity(this);
        finish();
    }
    private void jumpCurrentPage() {
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // The tick works in whole seconds by integer division, so 2999 ms shows 2; a tick
                // with under a second left (l/1000 == 0) leaves the text unchanged.
                if (l / 1000 == 0)
                    return;
                jumpTo.setText(l / 1000 + "");
            }

            @Override
            public void onFinish() {
                MainActivity.lunchActivity(currentThis);
            }
        };
        countDownTimer.start();
    }

}
