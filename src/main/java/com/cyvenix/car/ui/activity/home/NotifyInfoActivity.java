/*
 * Notification list screen that fills its RecyclerView with five default-constructed BaseBean rows
 * drawn by NotifyInfoAdapter, without requesting any data. The title bar's right-hand icon is
 * wired to this activity, and tapping it only shows a toast.
 */
package com.cyvenix.car.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.home.NotifyInfoAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.BaseBean;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyInfoActivity extends BaseActivity {
    private RecyclerView rvList;

    public static void lunchActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, NotifyInfoActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_notify_info;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        normalTitleView.setTitle("通知");
        // Passing this as the listener sends the icon's taps to onClick, which recognises them by
        // the iv_right id.
        normalTitleView.setRightImageView(R.drawable.svg_me_icon_clean,this);

        rvList = findViewById(R.id.rv_recyclerview);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        // Five default-constructed beans, so the list always shows exactly five rows, each drawn
        // however the adapter renders an empty bean.
        List<BaseBean> list = new ArrayList<>();
        list.add(new BaseBean());
        list.add(new BaseBean());
        list.add(new BaseBean());
        list.add(new BaseBean());
        list.add(new BaseBean());
        NotifyInfoAdapter adapter = new NotifyInfoAdapter(list);
        rvList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            // The toast reads 清理全部 (clear all); no list item is removed.
            MToastUtils.showToast(null,"清理全部");
        }
    }
}
