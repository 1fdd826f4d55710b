/*
 * Provides the base for fragments: onCreateView inflates getLayoutRes, then calls initView with
 * that view and initData, so subclasses build their views before loading data. Changes to
 * setUserVisibleHint are forwarded to uservisiblehint or hideuservisible. The class also offers
 * helpers for dp conversion, permission checks and status-bar spacer heights, and mirrors the
 * LoginOutEvent subscription used by the activities.
 */
package com.cyvenix.car.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvenix.car.event.LoginOutEvent;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers with EventBus on the first onCreateView (a recreated view finds it registered) and
 * unregisters only in onDestroy. The view is inflated without attaching it to the container.
 */
public abstract class BaseFragment extends Fragment {

    private boolean isVisibleToUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        initView(view);
        initData();
        // The check prevents a second registration when the view is recreated while the fragment
        // itself survives.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, so no event reaches the fragment during
        // teardown.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel for positive values. For example, 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
     */
    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        Log.i("onHiddenChanged", "setUserVisibleHint()" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        // The hooks run on every hint change. If the host calls this before onCreateView, the
        // subclass hooks run before any view exists.
        if (getUserVisibleHint()) {
            uservisiblehint();
        } else {
            hideuservisible();
        }
    }


    protected abstract void uservisiblehint();

    protected abstract void hideuservisible();

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 是否存在未授予的权限
     *
     * @param permissions
     * @return
     */
    public boolean hasPermission(@NonNull String... permissions) {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取应用详情设置页的Intent
     *
     * @return
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        return localIntent;
    }


    /**
     * 界面时候隐藏变化
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String className = getClass().getSimpleName();
        Log.i("onHiddenChanged", "onHiddenChanged()" + className + (hidden ? "hidden" : "visiable"));
    }

    /*
     * 弹框设置顶部高度
     */
    public void setStatusBarHeightView(View view) {
        view.setVisibility(View.VISIBLE); // 可见

        // As in BaseActivity, the spacer's parent must be a LinearLayout, because its layout
        // params are cast to that type.
        int dm = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearLayoutParams.height = dm;
        view.setLayoutParams(linearLayoutParams);
    }


    /**
     * 设置状态栏内容-填充状态栏
     *
     * @param v         状态栏 view
     * @param titlebarH 设置的高度
     */
    public void setStatusBarHeightView(View v, int titlebarH) {

        // Adds the extra pixel height to the status bar height. For example, 63 px plus 132 px
        // gives a spacer of 195 px. Unlike the one-argument version, it leaves visibility
        // unchanged.
        int dm = StatusBarUtil.getStatusBarHeight(getActivity()) + titlebarH;
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        linearLayoutParams.height = dm;
        v.setLayoutParams(linearLayoutParams);
    }


    @Subscribe
    public void event(LoginOutEvent event) {

    }

}
