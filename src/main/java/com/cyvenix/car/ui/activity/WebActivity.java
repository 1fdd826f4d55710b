/*
 * Loads a web page into an AgentWeb view and registers a JsToAndroid bridge named "android", so
 * page script can ask for native actions that arrive in onJsToHandle as a JS_HANDLE plus a
 * payload. Each handle opens another screen, picks or uploads images, reads the location, shows
 * the share popup or closes the page. Results go back into the page through quickCallJs:
 * receiverAppData with the serialized jsNeedBean, shenfenzheng or displayData for ID-card results,
 * and locationInfo for coordinates. typePic and shareInformation are set by one page call and read
 * by a later callback, so the page must send them first. init, run from doBusiness, creates
 * mAgentWeb, which the lifecycle, key and result methods all use.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;

import cn.addapp.pickers.util.MarketAppUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.base.NormalTitleView;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.bean.OrderBean;
import com.cyvenix.car.ui.activity.me.IdeaCommitActivity;
import com.cyvenix.car.ui.activity.me.MyCarListActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.ui.activity.pay.OrderCreateActivity;
import com.cyvenix.car.utils.CallUtils;
import com.cyvenix.car.utils.FormatUrlUtil;
import com.cyvenix.car.utils.ImageUtils;
import com.cyvenix.car.utils.LoadDialogUtils;
import com.cyvenix.car.utils.MD5;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.PhotoUtils;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.js.JS_HANDLE;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.view.IWebView;
import com.cyvenix.car.utils.picture.PictureUtils;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.cyvenix.car.utils.wx.WXShareManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Three callback roles: JsToAndroid.IRequestListener receives page calls, IWebView receives upload
 * results from MyQuestController, and LocationListener receives fixes from LocationManager.
 */
public class WebActivity extends BaseActivity implements JsToAndroid.IRequestListener, IWebView, LocationListener {

    private LinearLayout mLinearLayout;
    private AgentWeb mAgentWeb;
    private JsNeedBean jsNeedBean;

    private MyQuestController myQuestController;
    private PopupWindow popupWindow;
    private View contentView;
    private Bitmap bitmap;

    /**
     * Written by the toScanPic, toSelectImages and test-button paths and read twice afterwards: in
     * onActivityResult to pick the upload method, then in onResultZheng to pick the page function.
     * It is reset to null after an ID-card result.
     */
    private String typePic;//选图用途：1、2、3 证件识别，4 普通图片

    private Context context;

    private LocationManager locationManager;        //系统定位服务
    private Location location;                      //当前定位结果
    private Double latitude,longitude;     //经纬度

    /**
     * Holds the JSON payload of commitSuccessLater until checkLogin parses it into the login
     * screen's extras.
     */
    private String htmlObjStr;
    private Object htmlObj;

    private String linkUrl;
    private String title;

    /**
     * Assigned only in onClick, and only when linkUrl contains ActivityDetails or
     * InformationDetails; it is then prepended to the signed query of the shared link.
     */
    private String urlPrefix;//分享网址前缀

    /**
     * Parsed from the page's shareInformation payload. The share buttons read its
     * informationTitle, informationText and coverUrl keys, so it must be set before the popup is
     * tapped.
     */
    private Map shareInformation;

    /**
     * The extras keys here must match the ones initParams reads. Request code 10021 lets the
     * caller see result code 10022, which the commitSuccess handle sets before finishing.
     */
    public static void lunchActivity(Activity activity, String linkUrl,String title,JsNeedBean needBean) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", linkUrl);
        bundle.putString("title", title);
        bundle.putSerializable("jsNeedBean", needBean);
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10021);

    }



    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_web;
    }

    @Override
    public void initParams(Bundle params) {
        // A missing title leaves null here, which initView treats the same as an empty one.
        linkUrl = params.getString("linkUrl");
        title = params.getString("title");
        jsNeedBean = (JsNeedBean) params.getSerializable("jsNeedBean");
        Gson gson = new Gson();
        MLogUtils.i(gson.toJson(jsNeedBean));
    }

    private String shenfenzheng = "{\"success\":true,\"code\":200,\"message\":\"请求成功\",\"data\":{\"name\":\"张三\",\"nationality\":\"汉\",\"number\":\"110101199001011234\",\"birth\":null,\"address\":\"示例省示例市示例区示例镇\",\"authority\":null,\"startDate\":null,\"endDate\":null,\"angle\":\"0.0\",\"copy\":null,\"remake\":null,\"type\":null,\"numberValid\":null,\"bucketName\":null,\"objectName\":null,\"owner\":null,\"vehicleType\":null,\"vin\":null,\"plateNumber\":null,\"engineNumber\":null,\"model\":null,\"registerDate\":null,\"issueDate\":null,\"useCharacter\":null},\"exceptionClazz\":null,\"dataMap\":null}  onResponse\n";


    @Override
    public boolean initMainView() {
        return false;
    }




    @Override
    public void initView() {
        context = this;
        // The controller gets this activity as its IWebView, so upload results come back to
        // onImageCommitResult and onResultZheng.
        myQuestController = new MyQuestController(this);

        mLinearLayout = findViewById(R.id.mLinearLayout);
        // With no title, the title bar is hidden and only the hardware back key navigates.
        // Otherwise the bar's back button first steps back in web history and finishes only when
        // there is no history left.
        if (TextUtils.isEmpty(title)) {
            normalTitleView.setVisibility(View.GONE);
        } else {
            normalTitleView.setTitle(title == null ? "" : title);
            normalTitleView.setBackListener(new NormalTitleView.IBackListener() {
                @Override
                public void onBack(View v) {
                    if (!mAgentWeb.back()) {
                        MLogUtils.i("onBackPressed");
                        finish();
                    }
                }
            });
        }

        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Setting typePic to "3" before taking the photo routes its result through
                // toZhengImage and then to the page's displayData function.
                typePic="3";
                PictureUtils.takePic(WebActivity.this, null);

            }
        });


    }

    @Override
    public void doBusiness() {

        init();

    }

    @Override
    public void onError(int errorId, String message) {

    }


    /**
     * Builds the web view to fill mLinearLayout with the two clients declared below and starts
     * loading linkUrl. The loading dialog shown here is closed 200 ms after onPageFinished. The
     * popup is built now, so showPopWindow only needs to show it.
     */
    private void init() {
        MLogUtils.i(linkUrl);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(linkUrl);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroid(this));
        LoadDialogUtils.createLoadingDialog(this, "加载中...");
        initPopupWindow();
    }


    /**
     * Does nothing while jsNeedBean is null. Every path that returns data to the page replaces
     * jsNeedBean first and then calls this, so the page always receives the latest bean as one
     * JSON string.
     */
    private void toJs() {

        Log.i("toJS()", "jsNeedBean");
        if (jsNeedBean != null) {
            Gson gson = new Gson();
            String toJsMessage = gson.toJson(jsNeedBean);
            MLogUtils.i("toJsMessage==" + toJsMessage);
            mAgentWeb.getJsAccessEntrace().quickCallJs("receiverAppData", toJsMessage);
        }

    }

    @Override
    public void onJsToHandle(JS_HANDLE jsHandle, Object htmlObj) {
        // The payload's type depends on the handle: a Map for toCallPhone and a String for the
        // other handles that read it. Each case casts it without checking.
        switch (jsHandle) {
            // The payload is "orderType&id". For example, "0&A1" opens ProcessActivity with id A1
            // and action "10", and "1&A1" uses "11". Any other number passes through unchanged, so
            // "5&A1" uses "5". Payloads that do not split into exactly two parts are ignored.
            case toStartProcessPage:
                //从JS启动进度页面
                String message2 = (String) htmlObj;//分割字符串
                String[] ss2 = message2.split("&");
                if (ss2.length != 2) {
                    break;
                }
                String ss2_1 = ss2[0];
                String ss2_2 = ss2[1];
                int orderType = Integer.parseInt(ss2_1);
                String action = ss2_1;
                if (orderType == 0) {
                    action = "10";
                } else if (orderType == 1) {
                    action = "11";
                }
                ProcessActivity.lunchActivity(this, ss2_2, "", action);
                break;
            case toStartAppPage:
                //str[0]==4，用浏览器打开
                String message = (String) htmlObj;//分割字符串
                // The limit of -1 keeps trailing empty parts, so "4&" yields ["4", ""] and the
                // empty-URL check below stops it instead of opening an empty link.
                String[] ss = message.split("&", -1);
                if (ss.length == 0) {
                    break;
                }
                // Code 4 opens ss[1] in an outside browser and code 3 opens feedback without
                // looking at the rest of the payload. Every other code needs exactly two parts.
                int toAppSkill = Integer.parseInt(ss[0]);
                if (toAppSkill == 4) {
                    if (TextUtils.isEmpty(ss[1])) {
                        break;
                    }
                    MarketAppUtils.lunchOtherWeb(this, ss[1]);
                    break;
                } else if (toAppSkill == 3) {
                    //去个人中心的意见反馈
                    IdeaCommitActivity.lunchActivity(this);
                    break;
                }
                if (ss.length != 2) {
                    break;
                }
                // Only code 1 acts: ss[1] is parsed as OrderBean JSON and order creation opens for
                // a new car with "1". Codes 0 and 2 read ss[1] but do nothing with it.
                switch (toAppSkill) {
                    case 0:
                        String checkInfo = ss[1];

                        break;
                    case 1:
                        //新车保险
                        String newOrderBean = ss[1];
                        Gson gson = new Gson();
                        OrderBean orderBean = gson.fromJson(newOrderBean, OrderBean.class);
                        OrderCreateActivity.lunchActivity(this,CarType.CAR_NEW,orderBean,"1");
                        break;
                    case 2:
                        String checkErrorInfo = ss[1];
                        break;


                }
                break;
            case toScanPic:
                //记录选图用途，选择单张图片
                typePic = (String) htmlObj;
                PictureUtils.selectSingleImage(this);

                break;
            case toCallPhone:
                //调用电话，JS传来电话数据
                Map maps = (Map) htmlObj;
                String name = (String) maps.get("name");
                String mobile = (String) maps.get("mobile");
                // Type "0" relabels the dialog's quit button to submit-only and closes this page
                // after either a call or a cancel. Any other type leaves the page open.
                final String type = (String) maps.get("type");
                String quitText = "取消";
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("0")) {
                        quitText = "仅提交";
                    }
                }
                CallUtils.getInstance().setPersonInfo(name, mobile, "")
                        .setQuitBt(quitText)
                        .setiCallListener(new CallUtils.ICallListener() {
                            @Override
                            public void onCallSuccess() {

                                if (!TextUtils.isEmpty(type)) {

                                    if (type.equals("0")) {
                                        finish();
                                    }
                                }

                            }

                            @Override
                            public void onCallCancle() {

                                if (!TextUtils.isEmpty(type)) {

                                    if (type.equals("0")) {
                                        finish();
                                    }
                                }

                            }
                        }).callPhoneDialog(this);


                break;
            case toSelectLocation:
                // onActivityResult treats request 10086 with result 10087 as the picked location
                // and forwards it with toJs.
                MapLocationSelectActivity.lunchActivity(this);
                break;
            case toSelectMyCar:
                MyCarListActivity.lunchActivity(this, "select");
                break;
            case toCloseWebByJs:
                //JS回调原生关闭Webactivity
                finish();
                break;


            case commitSuccess:
                // 显示提示信息
                if (!TextUtils.isEmpty((String) htmlObj)) {
                    MToastUtils.showToast(null, (String) htmlObj);
                }

                // Result 10022 tells the activity that called lunchActivity that the page reported
                // success.
                setResult(10022);
                finish();
                break;
            case toGetAppInfo:
                toJs();
                break;
            case openBrowser:
                MarketAppUtils.lunchOtherWeb(this, (String) htmlObj);
                break;
            case toShowMessage:
                MToastUtils.showToast(null, (String) htmlObj);
                break;
            case loginInfoError:
                // Both the stored token and the in-memory platformToken are cleared, so checkLogin
                // and other platformToken checks see a logged-out user.
                SharedPreferencesUtil.saveData(this, "token", "");
                MyApplication.platformToken = "";
                LoginActivity.lunchActivity(this, "");

                break;
            case toSelectImages:
                //JS传来，调用照片选择，数字代表多少张
                int imageNum = 1;
                // An empty payload means one image, so "3" allows three and "" allows one. A
                // non-numeric string makes valueOf throw.
                if (!TextUtils.isEmpty((String) htmlObj)) {
                    imageNum = Integer.valueOf((String) htmlObj);
                }


                // Purpose "4" routes the picker result to toCommitNormalImage, which uploads every
                // selected file.
                typePic = "4";

                PictureUtils.selectImageMany(this, imageNum);
                break;
            case toAddCarOfCompare:
                //JS传来车型id，加入对比
                myQuestController.toAddModelCompare((String) htmlObj);
                break;
            case toGetLocation:
                //传回位置信息
                toGetLocation();
                break;
            case toJumpToHome:
                //跳转到首页
                String checkJumpToHome = (String) htmlObj;
                Log.i("测试提交业务员字段的新增接口", checkJumpToHome);
                MToastUtils.showToast(this, checkJumpToHome);
                jumpToHome();
                break;
            case commitSuccessLater:
                //提交成功提示信息（登录页面后）
                String checkCommitSuccessLater = (String) htmlObj;
                Log.i("测试提交成功提示信息", checkCommitSuccessLater);
                // If a token exists, nothing more happens. Otherwise checkLogin starts login with
                // request 454, and the 454 branch of onActivityResult later sends the token and
                // phone to the page.
                htmlObjStr = checkCommitSuccessLater;//保存提示信息
                if (!checkLogin(this)) return;
                break;
            case shareInformation:
                //分享裂变
                Gson gson = new Gson();
                // The payload must be a JSON object of strings. A null result would make the
                // toString on the next line throw before the popup shows.
                shareInformation = gson.fromJson((String) htmlObj, new TypeToken<Map<String, String>>() {
                }.getType());

                Log.i("分享裂变", shareInformation.toString());
                showPopWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.open_friends:
                myQuestController = new MyQuestController(WebActivity.this);

                if (jsNeedBean != null) {
                    if (linkUrl.indexOf("ActivityDetails") != -1) {
                        urlPrefix = "https://share.example/h5/#/ActivityDetails?";

                        myQuestController.getCLickCount(jsNeedBean.getActivityId(), "2", shareInformation.get("informationTitle").toString(), Arrays.asList(1), "1");
                    }
                    if (linkUrl.indexOf("InformationDetails") != -1) {
                        urlPrefix = "https://share.example/h5/#/InformationDetails?";
                        myQuestController.getCLickCount(jsNeedBean.getInformationId(), "3", shareInformation.get("informationTitle").toString(), Arrays.asList(1), "1");
                    }
                }
         
                    // The share is sent only after Glide delivers the cover image. If coverUrl
                    // fails to load, onResourceReady never runs and nothing is shared.
                    GlideApp.with(context)
                            .asBitmap()
                            .load(shareInformation.get("coverUrl"))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    // The cover is re-encoded at quality 30 and decoded again,
                                    // giving a smaller thumbnail for the share.
                                    byte[] i = ImageUtils.compressImageOptions(resource, 30).toByteArray(); //压缩图片
                                    Bitmap thumbBmp = BitmapFactory.decodeByteArray(i, 0, i.length);

                                    // The markers are appended with "&", so linkUrl is expected to
                                    // already carry a query string.
                                    String text = (linkUrl + "&share=true&sourceType=1");

                                    // 链接排序
                                    String sign = "";
                                    String params = "";
                                    try {
                                        // params is the query rebuilt by FormatUrlUtil and sign is
                                        // the MD5 of that string. The link becomes urlPrefix +
                                        // params + "&flag=" + sign. If URI parsing fails, both
                                        // stay empty and the link is urlPrefix + "&flag=".
                                        params = FormatUrlUtil.formatUrlMap(FormatUrlUtil.convertUrlToMap(text), true, false);
                                        sign = MD5.encode(params);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }

                                    // The first argument is false here and true in the moments
                                    // branch, which selects the share target.
                                    WXShareManager.getInstance(WebActivity.this).shareUrlToWX(false, urlPrefix + params + "&flag=" + sign, thumbBmp,  shareInformation.get("informationTitle").toString(),shareInformation.get("informationText").toString());
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                break;
            // Unlike the friends branch, this branch checks that WeChat is installed before
            // loading the cover and dismisses the popup once the load has started.
            case R.id.open_friends_circle:
                myQuestController = new MyQuestController(WebActivity.this);
                if (jsNeedBean != null) {
                    String jsToJava = new Gson().toJson(jsNeedBean);

                    if (linkUrl.indexOf("ActivityDetails") != -1) {
                        urlPrefix = "https://share.example/h5/#/ActivityDetails?";
                        myQuestController.getCLickCount(jsNeedBean.getActivityId(), "2", shareInformation.get("informationTitle").toString(), Arrays.asList(1), "2");
                    }
                    if (linkUrl.indexOf("InformationDetails") != -1) {
                        urlPrefix = "https://share.example/h5/#/InformationDetails?";
                        myQuestController.getCLickCount(jsNeedBean.getInformationId(), "3", shareInformation.get("informationTitle").toString(), Arrays.asList(1), "2");
                    }
                }
                // 检查是否安装了微信
                if (!MyApplication.api.isWXAppInstalled()) {
                    MToastUtils.showToast(null, "您还未安装微信客户端");
                    return;
                } else {


                    GlideApp.with(context)
                            .asBitmap()
                            .load(shareInformation.get("coverUrl"))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    byte[] i = ImageUtils.compressImageOptions(resource, 30).toByteArray(); //压缩图片
                                    Bitmap thumbBmp = BitmapFactory.decodeByteArray(i, 0, i.length);

                                    String text = (linkUrl + "&sourceType=2&share=true");

                                    // 链接排序
                                    String sign = "";
                                    String params = "";
                                    try {
                                        params = FormatUrlUtil.formatUrlMap(FormatUrlUtil.convertUrlToMap(text), true, false);
                                        sign = MD5.encode(params);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }


                                    WXShareManager.getInstance(WebActivity.this).shareUrlToWX(true, urlPrefix + params + "&flag=" + sign, thumbBmp,  shareInformation.get("informationTitle").toString(),shareInformation.get("informationText").toString());
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });

                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so a page with an SSL problem stays blank
            // instead of showing.
            handler.cancel();//证书校验失败时取消加载
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //加载完成
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadDialogUtils.closeDialog();

                }
            }, 200);


        }

        @Override
        public void onReceivedError(WebView view,  final WebResourceRequest request,final WebResourceError error) {
            Log.e("onReceivedError", "onReceivedError:" + error.getDescription()+" url:"+request.getUrl());
            super.onReceivedError(view, request, error);
        }



        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            MLogUtils.i("shouldOverrideKeyEvent"+event.toString());
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLogUtils.i("shouldOverrideUrlLoading"+url.toString());
            MLogUtils.i(url);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Only the page's own host stays here, beside the bridge; other sites open in the browser.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    MarketAppUtils.lunchOtherWeb(WebActivity.this, url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            MLogUtils.i("shouldInterceptRequest"+request.getUrl());
            String url = request.getUrl().toString();
            return super.shouldInterceptRequest(view, request);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebCreator().getWebView().clearHistory();
        mAgentWeb.getWebCreator().getWebView().clearSslPreferences();
        mAgentWeb.getWebCreator().getWebView().clearMatches();
        mAgentWeb.getWebCreator().getWebView().clearCache(true);
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        if (handleBack()) return;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns handleBack's answer directly. Only other keys go to AgentWeb and
        // then to the default handling.
        MLogUtils.i("backUrl:"+mAgentWeb.getWebCreator().getWebView().getUrl());
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return handleBack();
        }


        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }




    }

    /**
     * Returns true after finishing the activity when the web view has no history, and false when
     * it stepped back one page.
     */
    private boolean handleBack() {
        if (!mAgentWeb.back()) {
            MLogUtils.i("onBackPressed");
            finish();
            return true;
        }
        return false;
    }

    /**
     * The request branches are separate ifs. 10010/10011 reads the bean under "needBean",
     * 10086/10087 reads it under "location", the picker request uploads images, and 454 runs for
     * any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10010 && resultCode == 10011) {
            jsNeedBean = (JsNeedBean) data.getExtras().getSerializable("needBean");
            toJs();
        }

        if (requestCode == 10086 && resultCode == 10087) {
            //从地图选址过来的请求

            jsNeedBean = (JsNeedBean) data.getExtras().getSerializable("location");

            toJs();
        }


        // 结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // This dialog stays up until onImageCommitResult or onResultZheng closes it.
                LoadDialogUtils.createLoadingDialog(this, "加载中...");


                //开始上传图片

                switch (typePic) {
                    case "1"://身份证正面
                    case "2"://身份证反面
                    case "3"://身份证正面假数据
                        toZhengImage(selectList);
                        break;

                    case "4"://普通图片
                        toCommitNormalImage(selectList);
                        break;
                    default:
                        break;
                }
            }
        }

        Log.i("j进入了activityResult", String.valueOf(requestCode));
        Log.i("hehe444", MyApplication.userPhone);
        // The login screen is started with 454 by checkLogin. Whatever it returns, the page
        // receives the current token and phone in a bean, which is created if none exists.
        if (requestCode == 454) {
            if (jsNeedBean == null) jsNeedBean = new JsNeedBean();
            jsNeedBean.setToken(MyApplication.platformToken);
            jsNeedBean.setMobile(MyApplication.userPhone);
            toJs();
        }


    }

    /**
     * Uses only the first selection and its compressed path, passing typePic so the controller
     * knows the purpose.
     */
    private void toZhengImage(List<LocalMedia> selectList) {
        LocalMedia media = selectList.get(0);
        MLogUtils.i("ssssss==" + media.getCompressPath());
        myQuestController.toCommitZhengImage(media.getCompressPath(), typePic);
    }

    /**
     * A null parse result becomes an empty map, so every extra is then null. With an empty
     * platformToken, login opens with flag "10" plus the page's phone, sourceMethod, storeId,
     * userId and source, and the method returns false. Otherwise it returns true.
     */
    private boolean checkLogin(Activity webActivity) {
        Gson gson = new Gson();
        Map resultMap = gson.fromJson(htmlObjStr, new TypeToken<HashMap<String, String>>() {}.getType());
        Log.i("resultMap===", String.valueOf(resultMap));
        if (resultMap == null) resultMap = new HashMap<>();
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            Intent intent = new Intent(webActivity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "10");

            bundle.putString("mobile", (String) resultMap.get("phone"));
            bundle.putString("sourceMethod", (String) resultMap.get("sourceMethod"));
            bundle.putString("storeId", (String) resultMap.get("storeId"));
            bundle.putString("userId", (String) resultMap.get("userId"));
            bundle.putString("source", (String) resultMap.get("source"));


            intent.putExtras(bundle);
            webActivity.startActivityForResult(intent, 454);
            return false;
        }
        return true;
    }


    private void toCommitNormalImage(List<LocalMedia> selectList) {
        List<String> photoPathList = new ArrayList<>();
        // A null or empty selection returns before any upload.
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        //压缩过的用压缩路径，否则用裁剪路径
        for (LocalMedia localMedia : selectList) {
            // Each item uses its compressed path when it was compressed and its cut path
            // otherwise.
            photoPathList.add(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getCutPath());
        }

        myQuestController.toCommitManyImage(photoPathList);
    }

    @Override
    public void onImageCommitResult(List<String> selectList) {
        // A null list is ignored and the loading dialog stays open.
        if (selectList == null) return;
        //普通图片结果回调

        LoadDialogUtils.closeDialog();

        // A new bean replaces the old one, so the page receives only type "1" and the image list,
        // without earlier fields such as the token.
        jsNeedBean = new JsNeedBean();
        jsNeedBean.setType("1");
        jsNeedBean.setImages(selectList);
        toJs();

    }


    @Override
    public void onResultZheng(String zhengJson) {
        LoadDialogUtils.closeDialog();
        // Purpose "1" sends the result to the page's shenfenzheng function and "3" sends it to
        // displayData. Purposes "2" and "4" only close the dialog.
        switch (typePic) {
            case "1":
                MLogUtils.i("toJsMessage==" + zhengJson);
                mAgentWeb.getJsAccessEntrace().quickCallJs("shenfenzheng", zhengJson);
                break;

            case "2"://身份证反面
                break;

            case "3"://身份证正面假数据
                MLogUtils.i("toJsMessage==" + zhengJson);
                mAgentWeb.getJsAccessEntrace().quickCallJs("displayData", zhengJson);
                break;

            case "4"://普通图片
                break;
            default:
                break;
        }
        // Clearing the purpose prevents a later result from reusing the old routing.
        typePic = null;
    }


    /**
     * Without fine-location permission it asks for it with request 100. getLocation still runs
     * straight away, and runs again from onRequestPermissionsResult if the user grants it. If the
     * request itself throws, the page gets empty latitude and longitude strings.
     */
    private void toGetLocation() {
        Log.i("locationInfo123", "111");
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i("locationInfo234", "111");
            //未授权时自动申请
            try {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } catch (Exception e) {
                Log.i("locationInfo566", new Gson().toJson(e));
                e.printStackTrace();
                Map<String, String> locationMap = new HashMap<>();
                locationMap.put("latitude", "");
                locationMap.put("longitude", "");
                android.util.Log.i("locationInfo", new Gson().toJson(locationMap));
                mAgentWeb.getJsAccessEntrace().quickCallJs("locationInfo", new Gson().toJson(locationMap));

                return;
            }
        }
        getLocation();
    }

    /**
     * 获取当前定位结果
     */
    private void getLocation() {

        try {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            //获取Location
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            Log.i("locationInfo===1", "111");
            onLocationChanged(location);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> locationMap = new HashMap<>();
            locationMap.put("latitude", "");
            locationMap.put("longitude", "");
            android.util.Log.i("locationInfo", new Gson().toJson(locationMap));
            mAgentWeb.getJsAccessEntrace().quickCallJs("locationInfo", new Gson().toJson(locationMap));
        }

    }

    /**
     * Sends {"latitude": n, "longitude": n} as numbers to locationInfo, while the failure paths
     * send empty strings. Removing updates at the end keeps each request to one answer, unless
     * another fix arrives first.
     */
    @Override
    public void onLocationChanged(Location newlocation) {
        Log.i("locationInfo===2", "12345");
        latitude = newlocation.getLatitude();
        longitude = newlocation.getLongitude();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        //位置信息回调
        try {

            Map<String, Double> locationMap = new HashMap<>();
            locationMap.put("latitude", latitude);
            locationMap.put("longitude", longitude);
            android.util.Log.i("locationInfo", new Gson().toJson(locationMap));
            mAgentWeb.getJsAccessEntrace().quickCallJs("locationInfo", new Gson().toJson(locationMap));

        } catch (Exception e) {
            Log.i("locationInfo===e", new Gson().toJson(e));
            e.printStackTrace();
        }

        //定位完毕.停止定位
        locationManager.removeUpdates(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request 100 is the one toGetLocation uses. A denial is only logged, so the page gets
            // no answer from this path.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    Log.i("GPS", "未授权定位权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.e("onStatusChanged", s);
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.e("onProviderEnabled", s);
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.e("onProviderDisabled", s);
    }

    private void jumpToHome() {
        MainActivity.lunchActivity(this);
    }


    /**
     * getImage calls both methods on its worker thread, so implementations that touch views must
     * post to the main thread.
     */
    public interface HttpCallBackListener {
        void onFinish(Bitmap bitmap);

        void onError(Exception e);
    }

    /**
     * Returns 0 when the system has no status_bar_height dimension, which places the popup at the
     * very top.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId =getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度的资源id
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The popup is full width and wraps its content height. Setting a background drawable together
     * with outside touch lets a tap outside dismiss it. Both share buttons go to this activity's
     * onClick.
     */
    private void initPopupWindow() {
        //我们这里采用布局填充器初始化popupWindow内容 然后找到相应控件  设置其点击事件来监听

        //参数首先是上下文对象  其次是所要显示的视图布局资源id  设置宽高（也可以直接填写固定大小 ）
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        contentView.findViewById(R.id.cancel_popwindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.open_friends).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.open_friends_circle).setOnClickListener(this::onClick);
    }

    /**
     * The work is posted to the main thread, since it adds views and shows a window. A translucent
     * strip the height of the status bar is added over the decor view and removed when the popup
     * is dismissed. The popup then appears at the top, offset down by that same height.
     */
    private void showPopWindow() {

        final Activity activity = this;
        this.runOnUiThread(new Runnable() {

            public void run() {

                int barHeight = getStatusBarHeight();

                View fakeView = new View(activity);

                fakeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

                fakeView.setBackgroundColor(Color.parseColor("#55" + "3b3a3a"));//#55 为透明度，3b3a3a 为16进制颜色值

                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().getRootView();

                viewGroup.addView(fakeView);
                popupWindow.setOnDismissListener(() -> viewGroup.removeView(fakeView));


                View viewByWindow = LayoutInflater.from(WebActivity.this).inflate(R.layout.activity_web, null);


                //显示PopupWindow：顶部弹出，y 方向偏移状态栏高度

                popupWindow.showAtLocation(viewByWindow, Gravity.TOP, 0, barHeight);
            }
        });


    }


    /**
     * The download runs on a new thread and its result is stored in the bitmap field. Callers get
     * nothing back directly.
     */
    private void getNetOrBitmap(String imgUrl) {
        try {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    bitmap = netToLoacalBitmap(imgUrl);

                }
            }.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole response into memory in 1 KB chunks, then decodes it. Returns null on an
     * IOException, and null from BitmapFactory if the bytes are not an image. It performs network
     * I/O, so it must not run on the main thread.
     */
    public Bitmap netToLoacalBitmap(String url) {
        InputStream is = null;
        BufferedOutputStream os = null;
        Bitmap bitmap = null;
        byte[] data = null;
        try {
            URL realurl = new URL(url);
            is = new BufferedInputStream(realurl.openStream(), 1024);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            os = new BufferedOutputStream(byteArrayOutputStream, 1024);
            copy(is, os);
            os.flush();
            data = byteArrayOutputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies until read returns -1, writing only the r bytes actually filled in each pass.
     */
    private void copy(InputStream is, OutputStream os) throws IOException {
        byte[] b = new byte[1024];
        int r = -1;
        while ((r = is.read(b)) != -1) {
            os.write(b, 0, r);
        }
    }


    /**
     * 通过网络获取图片的bitmap。
     *
     * @param path     图片url地址
     * @param listener 回调函数
     */
    public void getImage(String path, final HttpCallBackListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // A malformed URL leaves url null, so openConnection throws a
                // NullPointerException. That is a RuntimeException, so it is caught below and
                // reported through onError.
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // The decoded image is scaled by PhotoUtils.imageZoom. Passing false keeps the
                    // source bitmap unrecycled.
                    bitmap = createBitmapThumbnail(bitmap, false);
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                    is.close();
                } catch (IOException | RuntimeException e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                    e.printStackTrace();
                }
            }

            /**
             * 创建图片的缩略图
             * @param source 需要创建图片的bitmap。
             * @param recycle true，回收老的bitmap。
             */
            public Bitmap createBitmapThumbnail(Bitmap source, boolean recycle) {
                Bitmap bitmap = PhotoUtils.imageZoom(source);
                if (recycle) {
                    source.recycle();
                }

                return bitmap;
            }
        }).start();
    }

}
