/*
 * Supplies the common activity setup in which subclasses provide a layout id and then receive
 * initParams, initView and doBusiness in that order from onCreate. Non-main screens are wrapped in
 * a shared layout that carries a NormalTitleView, while main screens use their own layout
 * directly. Each instance registers on EventBus so that a LoginOutEvent can close it. The location
 * helpers form a chain that goes from the location-service check to the permission request, then
 * to a single location fix and finally to the ILocationResultListener callback. The isOpenGps and
 * isOpenPermission flags let onResume retry the request after the user returns from the system
 * settings.
 */
package com.cyvenix.car.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.addapp.pickers.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.event.LoginOutEvent;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.LocationUtils;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MyPermission;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the simple name of the runtime subclass, so the onCreate log shows which concrete
     * screen was created.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Stays null for main screens, because it is only looked up from activity_base in the non-main
     * branch of onCreate.
     */
    public NormalTitleView normalTitleView;
    /**
     * When a subclass sets this to false, it stays open when a LoginOutEvent is posted.
     */
    public boolean finish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        Log.i("onCreate", this.TAG);
        // Runs before the layout is set, so subclasses can only read intent data here and must not
        // touch views yet.
        initParams(bundle);
        if (getLayoutId() == 0) {
            // A zero layout id skips the content view, the EventBus registration, initView and
            // doBusiness entirely.
            Log.e("ERROR", "方法：getLayoutId()未赋值");
        } else {
            //是否是主界面
            if (initMainView()) {
                //主界面
                setContentView(getLayoutId());
            } else {
                setContentView(R.layout.activity_base);
                FrameLayout frameLayout = findViewById(R.id.ff_content);
                // Inflating with a null parent means the layout_ attributes on the root element of
                // the subclass XML are not applied when the view is added to ff_content.
                View contentView = LayoutInflater.from(BaseActivity.this).inflate(getLayoutId(), null);
                frameLayout.addView(contentView);
                normalTitleView = findViewById(R.id.normalTitle);
            }
            // Registration succeeds for every subclass because this class declares the @Subscribe
            // method event(LoginOutEvent). It happens before initView, so events posted from
            // initView or doBusiness reach this instance.
            EventBus.getDefault().register(this);
            initView();
            doBusiness();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down is checked. The event is still passed to super, so the tapped view also
        // receives the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // getCurrentFocus can return null, and the instanceof check is false for null, so
        // hideKeyboard is never reached without a focused EditText.
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a tap exactly on an edge counts as outside. For
            // example, an EditText at window position (100, 200) with size 300x50 covers x
            // 100..400 and y 200..250. A tap at (150, 220) keeps the keyboard open, while a tap at
            // (50, 220) or (100, 220) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are only set when the user chose to go to the settings from one of the
        // location dialogs. Clearing them after one retry means later resumes do not ask again.
        if ((isOpenGps || isOpenPermission) && MyApplication.locationCity == null) {
            requestPermission();
            isOpenGps = false;
            isOpenPermission = false;
        }
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取空数据View
     *
     * @return
     */
    public View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.sapin_empty_view, null);
    }

    /**
     * 获取布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化参数
     *
     * @param bundle
     */
    public abstract void initParams(Bundle bundle);

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 业务处理
     */
    public abstract void doBusiness();

    /**
     * 判断是否主界面
     *
     * @return
     */
    public abstract boolean initMainView();

    /**
     * 设置状态栏为白色
     */
    public void setDarkThmeWhiteStatus() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(BaseActivity.this, getResources().getColor(R.color.white));
    }

    /**
     * 设置为黑色状态栏
     */
    public void setDarkThmeBlackStatus() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色

        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setStatusBarColor(BaseActivity.this, getResources().getColor(R.color.black));
    }

    /**
     * 设置为透明-图片下移
     */
    public void setDarkThmeTransStatus() {
        // Passing false here, unlike the white and black variants, is paired with a transparent
        // color so that content can draw under the status bar.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setStatusBarColor(BaseActivity.this, getResources().getColor(R.color.trans));
    }

    public void setTransStatusBar() {
        // On API 21 and later, the content is laid out under the status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that setStatusBarColor takes effect. On
        // API 19 and 20, only the translucent flag is available. Below API 19, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(LoginOutEvent event) {
        // Every registered activity receives the event, so all open screens that keep finish true
        // close together.
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The isAgain marker lets initParams tell a reuse apart from a first creation.
                // Intents without extras skip initParams. getIntent() still returns the original
                // intent, because setIntent is not called.
                bundle.putBoolean("isAgain", true);
                initParams(bundle);
            }
        }
        super.onNewIntent(intent);
    }

    /*
     * 弹框设置顶部高度
     */
    public void setStatusBarHeightView(View view) {
        view.setVisibility(View.VISIBLE); // 可见

        int dm = StatusBarUtil.getStatusBarHeight(BaseActivity.this);
        // The cast requires the view's parent to be a LinearLayout, otherwise a ClassCastException
        // is thrown.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearLayoutParams.height = dm;
        view.setLayoutParams(linearLayoutParams);
    }

    /**
     * This field is shared by startLocation and every callback in requestPermission. A later call
     * to startLocation replaces the listener that earlier callbacks will report to.
     */
    private ILocationResultListener listener;

    public void startLocation(ILocationResultListener listener) {
        // The listener is stored before the allowPrive check, so while that flag is false the
        // method returns without ever calling it.
        this.listener = listener;
        if (!MyApplication.allowPrive) return;
        boolean isOpen = LocationUtils.isLocationEnabled(this);
        if (!isOpen) {
            DialogUtils.CommonDialogBean bean = new DialogUtils.CommonDialogBean();
            bean.setTitle("提示");
            bean.setContent("手机未开启定位服务,请打开");
            bean.setLeft("暂不开启");
            bean.setRight("去开启");
            // Choosing to open the settings only raises isOpenGps, so the permission request
            // continues from onResume. Declining reports false at once.
            DialogUtils.showCommentDialog(getSupportFragmentManager(), bean, new DialogUtils.IClickResultListener() {
                @Override
                public void onClickSure(Object value) {
                    LocationUtils.openGpsSettings(BaseActivity.this);
                    isOpenGps = true;
                }

                @Override
                public void onClickQuit(Object value) {
                    if (listener != null) listener.onLocationResult(false);
                }
            });

        } else {
            requestPermission();
        }
    }

    public boolean isOpenGps;
    public boolean isOpenPermission;

    public void requestPermission() {
        MyPermission.requestLocation(this, new MyPermission.IRequestPermissionListener() {
            @Override
            public void requestPermissionResult(boolean allow) {
                if (allow) {
                    // On success, only the city name is stored globally, and the listener is told
                    // true. The city code passed to onLocationResult is not used here.
                    LocationUtils.getLocationOnceByGD(BaseActivity.this, new LocationUtils.ILocationListener() {
                        @Override
                        public void onLocationResult(String city, String cityname) {
                            MLogUtils.i(cityname);
                            MyApplication.locationCityName = cityname;
                            if (listener != null) listener.onLocationResult(true);
                        }
                    });
                } else {
                    DialogUtils.CommonDialogBean bean = new DialogUtils.CommonDialogBean();
                    bean.setTitle("提示");
                    bean.setContent("应用未开启定位权限,请打开");
                    bean.setLeft("暂不开启");
                    bean.setRight("去开启");
                    DialogUtils.showCommentDialog(getSupportFragmentManager(), bean, new DialogUtils.IClickResultListener() {
                        @Override
                        public void onClickSure(Object value) {
                            // The flag is raised before leaving for the app settings page, so
                            // onResume can request the permission again on return.
                            isOpenPermission = true;
                            AndPermission.permissionSetting(BaseActivity.this).execute();
                        }

                        @Override
                        public void onClickQuit(Object value) {

                        }
                    });
                }
            }
        });
    }


    private void checkLocationCity(String cityname) {
        if (TextUtils.isEmpty(cityname)) return;
        List<City> cityList = getListCity();
        for (City cityBean : cityList) {
            if (cityBean.getName().contains(cityname)) {
                MyApplication.locationCity = cityBean;
                break;
            }
        }
        MLogUtils.i("LOCATIONS==" + MyApplication.locationCity);
        if (MyApplication.locationCity != null) {
            if (MyApplication.selectCity == null) {
                //保存选中城市为定位城市
                MyApplication.selectCity = MyApplication.locationCity;
            }
            if (listener != null) listener.onLocationResult(true);
        } else {
            if (listener != null) listener.onLocationResult(false);
        }
    }

    /**
     * Reads allcity.json from the assets and parses it with Gson. The anonymous TypeToken subclass
     * keeps the List<City> element type that erasure would otherwise drop. If the asset cannot be
     * opened, it returns null rather than an empty list.
     */
    public List<City> getListCity() {
        List<City> list = null;
        try {
            String address = ConvertUtils.toString(getAssets().open("allcity.json"));
            Type listType = new TypeToken<List<City>>() {
            }.getType();
            Gson gson = new Gson();
            list = gson.fromJson(address, listType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The isOpen argument is true once a location fix has been stored, and false when the user
     * declines to turn on the location service.
     */
    public interface ILocationResultListener {
        void onLocationResult(boolean isOpen);
    }

}
