/*
 * Hosts the four-tab home screen: a JPTabBar drives a ViewPager2 with swiping turned off that
 * holds four fragments, and each page change pushes the selection back to the bar. Tab selection
 * passes through onTabSelect. Without a platform token, tab 3 opens the login screen instead and
 * the previous tab is restored. EventBus subscribers handle three events: a cheap-car event sets
 * the shared flag field and selects tab 1 after a delay, registration binds the push account, and
 * page-open events open the message list. A second back press within three seconds ends the
 * process.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.VP2SelectCarAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.OpenAppPage;
import com.cyvenix.car.event.RigistSuccess;
import com.cyvenix.car.event.ShowCheapCar;
import com.cyvenix.car.ui.fragment.FourFragment;
import com.cyvenix.car.ui.fragment.OneFragment;
import com.cyvenix.car.ui.fragment.ThreeFragment;
import com.cyvenix.car.ui.fragment.TwoFragment;
import com.cyvenix.car.utils.AliServiceUtils;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements OnTabSelectListener {
    private ViewPager2 viewPager2;

    private JPTabBar jpTabBar;
    /**
     * -1 means no page has been shown yet, so the first onTabSelect for any index differs from it
     * and switches the pager.
     */
    private int currentIndex = -1;
    private int startIndex;
    /**
     * Holds "cheap" between showCheapCar and the next switch to tab 1. Its value at adapter setup
     * is also passed to TwoFragment.newInstance.
     */
    private String flag;

    public static void lunchActivity(Activity mContext) {
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * Puts startIndex in the extras, but initParams only applies it when the extras also carry
     * isAgain true, which this launcher does not set.
     */
    public static void lunchActivity(Activity mContext, int startIndex) {
        Intent intent = new Intent(mContext, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("startIndex", startIndex);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        return R.layout.activity_main;
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public void initView() {
        viewPager2 = findViewById(R.id.viewPager2);
        // Swiping is disabled, so the pager only changes through setCurrentItem in toShowFragment.
        viewPager2.setUserInputEnabled(false);
        jpTabBar = findViewById(R.id.jptabBar);
        jpTabBar.setTitles("首页", "选车", "服务", "我的")
                .setNormalIcons(R.drawable.svg_bottom_1_no, R.drawable.svg_bottom_2_no, R.drawable.svg_bottom_3_no, R.drawable.svg_bottom_4_no)
                .setSelectedIcons(R.drawable.svg_bottom_1_do, R.drawable.svg_bottom_2_do, R.drawable.svg_bottom_3_do, R.drawable.svg_bottom_4_do)
                .generate();
        jpTabBar.setTabListener(this);
        // The pages are installed before the first tab is selected on the next line.
        initTabVP2Date();
        jpTabBar.setSelectTab(0);
    }

    private void initTabVP2Date() {
        VP2SelectCarAdapter vp2SelectCarAdapter = new VP2SelectCarAdapter(this);
        vp2SelectCarAdapter.addFragment(new OneFragment());
        vp2SelectCarAdapter.addFragment(TwoFragment.newInstance(flag));
        vp2SelectCarAdapter.addFragment(new ThreeFragment());
        vp2SelectCarAdapter.addFragment(new FourFragment());
        viewPager2.setAdapter(vp2SelectCarAdapter);
        viewPager2.setSaveEnabled(false);
        // All four pages stay alive off screen, so switching tabs keeps each fragment's state.
        viewPager2.setOffscreenPageLimit(4);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (jpTabBar != null) {
                    jpTabBar.setSelectTab(position);
                }
                super.onPageSelected(position);
            }
        });
    }

    @Override
    public void initParams(Bundle bundle) {
        if (bundle != null) {
            fromNoticeClick(bundle);
            boolean isAgain = bundle.getBoolean("isAgain");
            if (isAgain) {
                startIndex = bundle.getInt("startIndex");
                // Indexes of 4 or more are ignored, matching the guard in toShowFragment.
                if (startIndex < 4) {
                    jpTabBar.setSelectTab(startIndex);
                    toShowFragment(startIndex);
                }
            }
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTabSelect(int index) {
        if (viewPager2 == null) {
            return;
        }

        // Tab 3 needs a platform token. Without one, the login screen opens with sourceMethod "06"
        // and flag "1", and the bar is set back to currentIndex so the highlighted tab matches the
        // page still shown.
        if (index == 3) {
            if (TextUtils.isEmpty(MyApplication.platformToken)) {
                Bundle bundle = new Bundle();
                bundle.putString("sourceMethod", "06");
                bundle.putString("storeId", "");
                bundle.putString("source", "");
                bundle.putString("userId", "");
                bundle.putString("flag", "1");
                String json = bundle.toString();
                Log.i("我的-注册跳转登录页面", json);
                LoginActivity.lunchActivity(MainActivity.this, bundle);
                jpTabBar.setSelectTab(currentIndex);
                return;
            }
        }

        // Reselecting the tab already shown does nothing.
        if (currentIndex != index) {
            toShowFragment(index);
            currentIndex = index;
        }
    }

    private void toShowFragment(int index) {
        if (index >= 4) {
            return;
        }
        // The "cheap" flag is consumed once. The first switch to tab 1 after showCheapCar passes it
        // to the fragment, then clears it so later switches do not repeat it.
        if (!TextUtils.isEmpty(flag) && "cheap".equals(flag) && index == 1) {
            Fragment createFragment = ((VP2SelectCarAdapter) viewPager2.getAdapter()).createFragment(index);
            ((TwoFragment) createFragment).setCheapCurrent();
            flag = "";
        }
        viewPager2.setCurrentItem(index, false);
    }

    @Override
    public boolean onInterruptSelect(int i) {
        return false;
    }

    @Subscribe
    public void showCheapCar(ShowCheapCar showCheapCar) {
        this.flag = "cheap";
        // The switch to tab 1 runs 200 ms later on a Handler bound to the calling thread's looper,
        // and is then forced onto the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jpTabBar.setSelectTab(1);
                    }
                });
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called with null on every resume, so the push account binding is retried each time the
        // activity returns, not only after a RigistSuccess event.
        rigistAccount(null);
    }

    @Subscribe
    public void rigistAccount(RigistSuccess rigistSuccess) {
        if (!TextUtils.isEmpty(MyApplication.userPhone)) {
            Log.d(TAG, "onSuccess" + MyApplication.userPhone);
            AliServiceUtils.bindAccount(MyApplication.userPhone);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromNoticeClick(intent.getExtras());

    }

    /**
     * 打印通知携带的扩展参数
     */
    private void fromNoticeClick(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String openNotice = bundle.getString("AndroidExtParameters");
        MLogUtils.i("openNotice" + openNotice);
    }

    private long currentTime;

    @Override
    public void onBackPressed() {
        long cTime = new Date().getTime();
        // Example: a first press at 10000 ms stores that time and shows the toast. A second press
        // at 12500 ms is 2500 ms later, under 3000, so the process is killed. A press at 14000 ms
        // would be 4000 ms later, so it would only store the new time.
        if (cTime - currentTime < 3000L) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            currentTime = cTime;
            MToastUtils.showToast(this, "再按一次退出");
        }
    }


    @Subscribe
    public void openPage(OpenAppPage openAppPage) {
        // Any non-empty page value opens the message list, including "0" and "1", whose branches
        // are empty.
        if (!TextUtils.isEmpty(openAppPage.getPage())) {
            if (openAppPage.getPage().equals("0")) {
            } else if (openAppPage.getPage().equals("1")) {
            }
            //消息列表
            WebUtils.lookMessageList(MainActivity.this);
        }
    }
}
