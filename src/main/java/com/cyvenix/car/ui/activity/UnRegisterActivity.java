/*
 * Account cancellation screen. The tv_state view works as an agreement checkbox through its
 * selected state. The confirm button moves on to AttchMobileActivity, passing "1", only when that
 * box is selected; otherwise a toast asks the user to read the cancellation notice.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.statusBar.MToastUtils;

public class UnRegisterActivity extends BaseActivity {
    private TextView tvState;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, UnRegisterActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_un_register;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        normalTitleView.setTitle("账号注销");
        findViewById(R.id.tv_sure).setOnClickListener(this::onClick);
        // Listeners are attached before tvState is assigned, but no click can be delivered until
        // initView has returned, so onClick always sees the field set.
        findViewById(R.id.tv_state).setOnClickListener(this::onClick);

        tvState = findViewById(R.id.tv_state);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (tvState.isSelected()) {
                    AttchMobileActivity.lunchActivity(this, "1");
                    // The cancellation screen closes once the next step has been opened.
                    finish();
                } else {
                    MToastUtils.showToast(null, "请阅读注销告知说明");
                }
                break;
            case R.id.tv_state:
                // Each tap flips the selected state, and the confirm branch reads that state.
                tvState.setSelected(!tvState.isSelected());
                break;
        }
    }
}
