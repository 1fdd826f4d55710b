/*
 * Hosts a web page in an AgentWeb container and bridges it to native screens. The page calls
 * methods on the Java object registered as "android", and JsToAndroid passes those calls to
 * onJsToHandle. Each JS_HANDLE either opens a native activity, shows a toast or dialog, starts
 * picking images, reads the location or opens the share popup. Results come back through
 * onActivityResult, the controller callbacks onImageCommitResult and onResultZheng, and
 * onLocationChanged, and each of these pushes JSON into the page with quickCallJs. The fields
 * typePic, jsNeedBean, shareInformation and htmlObjStr carry context from a page request to its
 * later callback.
 */
package com.cyvenix.car.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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
import com.cyvenix.car.utils.LoadDialogUtils;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MyPermission;
import com.cyvenix.car.utils.SharedPreferencesUtil;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's calls arrive through JsToAndroid.IRequestListener. Upload results arrive through the
 * controller callbacks, and location fixes through LocationListener, so one activity holds all the
 * state for a round trip.
 */
public class WebActivityBak extends BaseActivity implements JsToAndroid.IRequestListener,IWebView, LocationListener {

    /**
     * Loaded by init and reused in onClick as the link that is shared to WeChat.
     */
    private String linkUrl;
    private String title;
    /**
     * Created in init. The back handlers, onPause, onResume and onDestroy all dereference it, so
     * init must have run before any of them.
     */
    private AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;


    /**
     * Built in initView with this activity as its view. Image uploads report back through
     * onImageCommitResult and onResultZheng.
     */
    private MyQuestController myQuestController;
    //需要传递给js的内容
    private JsNeedBean jsNeedBean;

    // 图片类型
    private String typePic;
    /**
     * Assigned only in getLocation. onLocationChanged calls removeUpdates on it so that each
     * location request stays one-shot.
     */
    private LocationManager locationManager;
    private Location location;
    //地图
    private Double latitude;
    private Double longitude;

    /**
     * 分享
     */
    private Map shareInformation;
    /**
     * Built once in initPopupWindow and reused for every shareInformation request from the page.
     */
    private PopupWindow popupWindow;
    private View contentView;

    /**
     * Written from the worker thread started in getNetOrBitmap; nothing else in the code reads it.
     */
    private  Bitmap bitmap;

    //身份证识别返回数据示例
    private String shenfenzheng = "{\"success\":true,\"code\":200,\"message\":\"请求成功\",\"data\":{\"name\":\"示例用户\",\"nationality\":\"汉\",\"number\":\"000000000000000000\",\"birth\":null,\"address\":\"示例省示例市示例区示例镇\",\"authority\":null,\"startDate\":null,\"endDate\":null,\"angle\":\"0.0\",\"copy\":null,\"remake\":null,\"type\":null,\"numberValid\":null,\"bucketName\":null,\"objectName\":null,\"owner\":null,\"vehicleType\":null,\"vin\":null,\"plateNumber\":null,\"engineNumber\":null,\"model\":null,\"registerDate\":null,\"issueDate\":null,\"useCharacter\":null},\"exceptionClazz\":null,\"dataMap\":null}  onResponse\n";

    /**
     * linkUrl 必传  ,title 非必传
     * @param linkUrl
     */
    public static void lunchActivity(Activity activity, String linkUrl, String title, JsNeedBean jsNeedBean) {
        // The bundle keys must match those read in initParams. The caller gets request code 10021,
        // and commitSuccess later answers it with result code 10022.
        Bundle b = new Bundle();
        b.putString("linkUrl", linkUrl);
        b.putString("title", title);
        b.putSerializable("jsNeedBean", jsNeedBean);
        Intent i = new Intent(activity, WebActivityBak.class);
        i.putExtras(b);
        activity.startActivityForResult(i,10021);
    }

    @Override
    public boolean initMainView() {
        return false;
    }


    @Override
    public int getLayoutId() {
        // The status bar styling is applied as a side effect of looking up the layout.
        setDarkThmeWhiteStatus();
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        // Created before any upload can start, because the picture flows triggered later call
        // toCommitZhengImage and toCommitManyImage on it.
        myQuestController = new MyQuestController(this);
        mLinearLayout = findViewById(R.id.mLinearLayout);

        // A null or empty title hides the title bar completely. With a title, the bar's back
        // button first walks the WebView history and closes the screen only when there is nothing
        // left to go back to.
        if(TextUtils.isEmpty(title)){
            normalTitleView.setVisibility(View.GONE);
        }else{
            normalTitleView.setTitle(title==null?"":title);
            normalTitleView.setBackListener(new NormalTitleView.IBackListener() {
                @Override
                public void onBack(View view) {
                    if(!mAgentWeb.back()){
                        MLogUtils.i("onBackPressed");
                        finish();
                    }
                }
            });
        }


        // Sets typePic to "3" before taking the picture, so the returned image follows the "3"
        // branch in onActivityResult and its recognition result goes to the page's displayData
        // function.
        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePic = "3";
                PictureUtils.takePic(WebActivityBak.this,null);
            }
        });

    }
    @Override
    public void initParams(Bundle bundle) {
        // A missing jsNeedBean extra leaves the field null, and toJs then sends nothing until a
        // later result builds a bean.
        linkUrl = bundle.getString("linkUrl");
        title = bundle.getString("title");
         jsNeedBean = (JsNeedBean) bundle.getSerializable("jsNeedBean");

         MLogUtils.i(new Gson().toJson(jsNeedBean));
    }

    @Override
    public void doBusiness() {
        init();
    }

    private void init() {
        MLogUtils.i(linkUrl);
         // The WebView fills mLinearLayout, has no progress indicator and uses the two clients
         // below. It starts loading linkUrl straight away.
         mAgentWeb = AgentWeb.with(this)
                 .setAgentWebParent(mLinearLayout,
                         new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                 .closeIndicator()
                 .setWebChromeClient(webChromeClient)
                 .setWebViewClient(webViewClient)
                 .createAgentWeb()
                 .ready()
                 .go(linkUrl);

         // Registers JsToAndroid under the name "android", so calls the page makes on that object
         // reach onJsToHandle here.
         mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new JsToAndroid(this));

         // This loading dialog is closed by onPageFinished, 200 ms after the page finishes
         // loading.
         LoadDialogUtils.createLoadingDialog(this,"加载中...");

         //分享
        initPopupWindow();
    }

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //网页加载结束后延时关闭 dialog
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadDialogUtils.closeDialog();
                }
            },200);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("onReceivedError","onReceivedError:"+error.getDescription() + " url:" + request.getUrl());
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            MLogUtils.i("shouldOverrideKeyEvent"+event.toString());
            return super.shouldOverrideKeyEvent(view, event);
        }

        // Example: if the current page is on host A and a link targets host B, the hosts differ,
        // so the link opens in an outside browser and the method returns true. A link on host A is
        // loaded in this WebView instead. When view.getUrl() is null, String.valueOf turns it into
        // "null", whose host is null, so every http link goes outside. Non-http schemes return
        // false and are left to the WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLogUtils.i("shouldOverrideUrlLoading"+url.toString());
            MLogUtils.i(url);
            //只在当前WebView中加载本页主机的 http/https 链接，其他网站用浏览器打开，其他协议不拦截
            if(url.startsWith("http://") || url.startsWith("https://"))  {
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    MarketAppUtils.lunchOtherWeb(WebActivityBak.this, url);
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
            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * Serializes the whole jsNeedBean to JSON and passes it to the page's receiverAppData
     * function. Activity results, image uploads and toGetAppInfo all use this method, and
     * whichever last replaced jsNeedBean decides what is sent.
     */
    private void toJs() {
        Log.i("toJS()","jsNeedBean");
        if(jsNeedBean!=null){
            String message = new Gson().toJson(jsNeedBean);
            MLogUtils.i("toJsMessage");
            mAgentWeb.getJsAccessEntrace().quickCallJs("receiverAppData",message);
        }

    }

    /**
     * The type of obj depends on the handle. Most handles carry a String, toCallPhone carries a
     * Map, and some ignore obj. A wrong type fails at the cast inside the matching case.
     */
    @Override
    public void onJsToHandle(JS_HANDLE jsHandle, Object obj) {
        String typeCar = null;
        switch (jsHandle){
            case toStartProcessPage:
                // The payload has the form "type&value". For example, "0&abc" opens
                // ProcessActivity with type "10" and value "abc", and "1&abc" uses type "11". Any
                // other number passes through unchanged, and a type that is not a number makes
                // parseInt throw.
                String [] processArray = ((String)obj).split("&");
                if(processArray.length == 2){
                    String processType = processArray[0];
                    String processValue = processArray[1];
                    if(Integer.parseInt(processType) == 0){
                        processType = "10";
                    }else if(Integer.parseInt(processType) == 1){
                        processType = "11";
                    }
                    ProcessActivity.lunchActivity(this, processValue, "", processType);
                }
                break;
            //跳/打开新页面
            case toStartAppPage:
                // The limit of -1 keeps trailing empty parts, so "4&" splits into ["4", ""]. The
                // empty URL is then skipped instead of being lost to a shorter array.
                String [] stArray1 = ((String)obj).split("&", -1);
                if(stArray1.length == 0) return;
                int index1 = Integer.parseInt(stArray1[0]);
                // Codes 4 (open a URL outside) and 3 (feedback page) are handled before the
                // two-part check, so the payload "3" alone is enough to open the feedback page.
                if(index1 == 4){
                    if(!TextUtils.isEmpty(stArray1[1])){
                        MarketAppUtils.lunchOtherWeb(this,stArray1[1]);
                    }
                    return;
                }else if(index1 == 3){
                    IdeaCommitActivity.lunchActivity(this);
                    return;
                }
                if(stArray1.length != 2) return;
                switch (index1){
                    case 0:
                        typeCar = stArray1[1];
                        break;
                    case 1:
                        // For code 1 the second part is an OrderBean as JSON, which is handed to
                        // the order form with CarType.CAR_NEW.
                        String jsonMaintain = stArray1[1];
                        OrderBean orderBean = new Gson().fromJson(jsonMaintain,OrderBean.class);
                        //调用到订单填写页面
                        OrderCreateActivity.lunchActivity(this, CarType.CAR_NEW,orderBean,"1");
                        break;
                    case 2:
                        String carId = stArray1[1];
                        break;
                }

                break;
          //选择身份证照片
            case toScanPic:
                // The page chooses the ID image type, for example "1". The picked image then goes
                // through toZhengImage, and onResultZheng returns the recognition JSON to the
                // page's shenfenzheng function.
                typePic = (String)obj;
                PictureUtils.selectSingleImage(this);
                break;
            //拨打电话
            case toCallPhone:
                //数据为 Map : name / mobile / type
                //type 为 0 时，拨打或取消后关闭页面
                Map mapNeedBean =  (Map)obj;
                String titleCall = (String)mapNeedBean.get("name");
                String tell = (String)mapNeedBean.get("mobile");
                String type = (String)mapNeedBean.get("type");
                // Type "0" relabels the dialog's quit button and makes both a call and a cancel
                // close this page. Any other type keeps the cancel label and leaves the page open.
                String strBt = "取消";
                if(!TextUtils.isEmpty(type)&&type.equals("0")){
                    strBt = "仅提交";
                }
                CallUtils.getInstance().setPersonInfo(titleCall,tell,"")
                        .setQuitBt(strBt)
                        .setiCallListener(new CallUtils.ICallListener() {
                            @Override
                            public void onCallSuccess() {
                                if(!TextUtils.isEmpty(type)&&type.equals("0")){
                                    finish();
                                }
                            }

                            @Override
                            public void onCallCancle() {
                                if(!TextUtils.isEmpty(type)&&type.equals("0")){
                                    finish();
                                }
                            }
                        }).callPhoneDialog(this);
                break;
            //选择位置
            case toSelectLocation:
                // A later result with request code 10086 and result code 10087 is read in
                // onActivityResult as a JsNeedBean under "location" and forwarded to the page.
                MapLocationSelectActivity.lunchActivity(this);
                break;

            //选择车辆信息
            case toSelectMyCar:
                // onActivityResult forwards a result with request code 10010 and result code
                // 10011, read as a JsNeedBean under "needBean", to the page.
                MyCarListActivity.lunchActivity(this,"select");
                break;
            //关闭h5页面
            case toCloseWebByJs:
                finish();
                break;
                // 保存成功
            case commitSuccess:
                //提示信息 并 关闭
                if(!TextUtils.isEmpty((CharSequence)obj)){
                    MToastUtils.showToast(null,(String)obj);
                }
                // Result code 10022 tells the activity that launched this one with request code
                // 10021 that the submission succeeded.
                setResult(10022);
                finish();
                break;
            //获取app 信息
            case toGetAppInfo:
                toJs();
                break;
                //打开外部浏览器
            case openBrowser:
                MarketAppUtils.lunchOtherWeb(this,(String)obj);
                break;
            case toShowMessage:
                MToastUtils.showToast(null,(String)obj);
                break;
            case loginInfoError:
                // Clears the token both in stored preferences and in memory before showing login,
                // so neither copy keeps the rejected token.
                SharedPreferencesUtil.saveData(this,"token","");
                MyApplication.platformToken = "";
                LoginActivity.lunchActivity(this, "");
                break;
            //上传多张图片
            case toSelectImages:
                // With no payload, one image may be picked; a payload of "3" allows three. A
                // payload that is not a number makes valueOf throw. typePic "4" sends the result
                // to toCommitNormalImage.
                int num = 1;
                if(!TextUtils.isEmpty((CharSequence)obj)){
                    num = Integer.valueOf((String)obj);
                }
                typePic = "4";
                PictureUtils.selectImageMany(this, num);
                break;
            case toGetLocation:
                toGetLocation();
                break;
            case toJumpToHome:
                String json = (String)obj;
                Log.i("测试提交业务员字段的新增接口",json);
                MToastUtils.showToast(WebActivityBak.this,json);
                jumpToHome();
                break;
            case commitSuccessLater:
                String strLatert = (String)obj;
                Log.i("测试提交成功提示信息",strLatert);
                // Stored before checkLogin, which reads it to fill the login extras. When no token
                // exists, login starts with request code 454, and onActivityResult then sends the
                // new token and mobile number to the page.
                htmlObjStr = strLatert;
                if(!checkLogin(this)){
                    return;
                }
                break;
            case shareInformation:
                String infor = (String)obj;
                Gson gson = new Gson();
                //第一个参数是json字符串，第二个参数是要转换的对象类型
                Map map = gson.fromJson(infor,new TypeToken<Map<String, String>>(){}.getType());
                Log.i("分享裂变",map.toString());
                shareInformation = map;
                showPopWindow();
                break;
        }

    }

    /**
     * The popup is built once. A background drawable plus outside-touchable lets a tap outside the
     * popup dismiss it.
     */
    private void initPopupWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        contentView.findViewById(R.id.cancel_popwindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Both share buttons are handled by this activity's onClick, which switches on the view
        // id.
        contentView.findViewById(R.id.open_friends).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.open_friends_circle).setOnClickListener(this::onClick);
    }

    private void showPopWindow() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        //设置弹出窗体显示的位置
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 从网络地址下载图片并转换为 Bitmap
     * @param url
     * @return
     */
    public Bitmap netToLoacalBitmap(String url){
        // Reads the whole response into memory through 1 KB buffers and decodes it. It returns
        // null on an IOException, and BitmapFactory also yields null for data that is not an
        // image. Because it does network I/O, it must run off the main thread, as getNetOrBitmap
        // arranges.
        InputStream in = null;
        BufferedOutputStream out = null;
        try{
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            out.flush();
            //获取资源
            byte[] data = dataStream.toByteArray();
            //转换为Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    private void copy(InputStream in, OutputStream out)
            throws IOException {
        // Copies in chunks of up to 1024 bytes until read returns -1. Neither stream is closed
        // here.
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * 在子线程中下载图片
     * @param url
     */
    private void getNetOrBitmap(final String url){
        //开启一个线程用于联网
        try {
            // The result is stored only in the bitmap field, and no caller is told when the
            // download ends.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    bitmap = netToLoacalBitmap(url);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Downloads, decodes and shrinks the image on a new thread, then calls the listener on that
     * same thread, so the listener must switch to the UI thread itself, as onClick does with
     * runOnUiThread. A malformed path leaves url null, and a body that does not decode leaves
     * bitmap null. Either one then throws a NullPointerException, which is caught as a
     * RuntimeException and passed to onError.
     */
    public void getImage(final String path, final HttpCallBackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    bitmap = createBitmapThumbnail(bitmap,false);
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                    is.close();
                }catch (IOException | RuntimeException e){
                    if (listener != null) {
                        listener.onError(e);
                    }
                    e.printStackTrace();
                }
            }

            // Scales each axis to 80 px on its own, so the aspect ratio is not kept. For example,
            // a 400x200 source gets scales of 0.2 and 0.4 and becomes 80x80. getImage passes
            // needRecycle as false, so the full-size bitmap is not recycled.
            public Bitmap createBitmapThumbnail(Bitmap bitMap,boolean needRecycle){
                int width = bitMap.getWidth();
                int height = bitMap.getHeight();
                // Setting post target geometry
                int targetWidth = 80 ;
                int targetHeight = 80;
                // Calculating the scale
                float scaleWidth = ((float) targetWidth) / width;
                float scaleHeight = ((float) targetHeight) / height;
                // Matrix used for resize pattern
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // Recreating the new bitmap
                Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
                if (needRecycle){
                    bitMap.recycle();
                }
                return newBitMap;
            }


        }).start();
    }

    /**
     * Both callbacks run on getImage's worker thread, not on the UI thread.
     */
    public interface HttpCallBackListener {
        void onFinish(Bitmap bitmap);
        void onError(Exception e);
    }

    @Override
    public void onClick(View v) {

        // For open_friends, the popup is dismissed only in the permission callback, and a toast
        // appears if WeChat is missing. For open_friends_circle, the WeChat check comes first and
        // returns early. After that, the cover download and share run whatever the permission
        // result.
        switch (v.getId()) {
            case R.id.open_friends:
                MyPermission.requestCameraPermission(this, new MyPermission.IRequestPermissionListener() {
                    @Override
                    public void requestPermissionResult(boolean result) {
                        popupWindow.dismiss();
                    }
                });
                if (!MyApplication.api.isWXAppInstalled()){
                    MToastUtils.showToast(null,"您还未安装微信客户端");
                }
                break;
            case R.id.open_friends_circle:

                if (!MyApplication.api.isWXAppInstalled()){
                    MToastUtils.showToast(null,"您还未安装微信客户端");
                    return;
                }

                MyPermission.requestCameraPermission(this, new MyPermission.IRequestPermissionListener() {
                    @Override
                    public void requestPermissionResult(boolean result) {
                        //开启一个线程用于联网
                        getImage(shareInformation.get("coverUrl").toString(), new WebActivityBak.HttpCallBackListener() {
                            @Override
                            public void onFinish(final Bitmap bitmap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // All three keys must be in shareInformation, because a
                                        // missing one makes get return null before toString is
                                        // called. The shared link is linkUrl, with the 80x80 cover
                                        // as its thumbnail.
                                        WXShareManager.getInstance(WebActivityBak.this).shareUrlToWX(true,linkUrl,bitmap,shareInformation.get("informationTitle").toString(),shareInformation.get("informationText").toString());

                                    }
                                });
                            }
                            @Override
                            public void onError(Exception e) {

                            }
                        });

                    }
                });

                // Closes the popup right away, while the cover download and the share carry on in
                // the background.
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }



    @Override
    public void onImageCommitResult(List<String> imageNetUrl) {
        // Replaces any earlier jsNeedBean with a new one of type "1" that holds the uploaded image
        // URLs, then pushes it to the page through toJs.
        if(imageNetUrl == null) {
            return;
        }
        LoadDialogUtils.closeDialog();
       jsNeedBean = new JsNeedBean();
       jsNeedBean.setType("1");
       jsNeedBean.setImages(imageNetUrl);
       toJs();
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These clears run before the AgentWeb lifecycle destroy, while the WebView can still be
        // reached through getWebCreator.
        mAgentWeb.getWebCreator().getWebView().clearHistory();
        mAgentWeb.getWebCreator().getWebView().clearSslPreferences();
        mAgentWeb.getWebCreator().getWebView().clearMatches();
        mAgentWeb.getWebCreator().getWebView().clearCache(true);




        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        // AgentWeb pauses the WebView before the activity pauses, and onResume restores it in the
        // opposite order.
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
        if(handleBack()) return;
        super.onBackPressed();
    }

    /**
     * 返回键 监听
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through handleBack. Any other key is offered to AgentWeb first,
        // then to the default handling.
        MLogUtils.i("backUrl:"+mAgentWeb.getWebCreator().getWebView().getUrl());
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            return handleBack();
        }else if((mAgentWeb.handleKeyEvent(keyCode, event))){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理回退事件
     * @return
     */
    private boolean handleBack() {
        // Returns true after finishing the activity, when there is no WebView history left.
        // Returns false when the WebView has stepped back one page.
        if(!mAgentWeb.back()){
            MLogUtils.i("onBackPressed");
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
     if(requestCode==10010&&resultCode == 10011){

         // This expects the result intent to carry extras; data is dereferenced without a null
         // check.
         jsNeedBean = (JsNeedBean) data.getExtras().getSerializable("needBean");
         toJs();
     }
     //位置
        if(requestCode == 10086&&resultCode == 10087){
            jsNeedBean = (JsNeedBean) data.getExtras().getSerializable("location");
            toJs();
        }

        //上传多张图片 or 身份证扫描
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if(resultCode == Activity.RESULT_OK){
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                LoadDialogUtils.createLoadingDialog(this,"加载中...");
                // typePic decides the route. "1", "2" and "3" send the first image to ID
                // recognition, and "4" uploads every image. Another value leaves the loading
                // dialog opened above still showing.
                switch (typePic){
                    case "1":
                    case "2":
                    case "3":
                        toZhengImage(localMediaList);
                        break;
                    case "4":
                        toCommitNormalImage(localMediaList);
                        break;
                    default:
                        break;
                }
            }
        }

        Log.i("j进入了activityResult", String.valueOf(requestCode));
        Log.i("hehe444",MyApplication.userPhone);
        // Request code 454 is handled whatever the result code. A bean is created if none exists,
        // and the current token and phone number are pushed to the page, empty if login did not
        // finish.
        if(requestCode == 454) {
            if(jsNeedBean == null) jsNeedBean = new JsNeedBean();
            jsNeedBean.setToken(MyApplication.platformToken);
            jsNeedBean.setMobile(MyApplication.userPhone);
            toJs();
        }
    }

    /**
     * Only the first selected item's compressed path is sent. typePic goes with it so the
     * controller knows which kind of image it is.
     */
    private void toZhengImage(List<LocalMedia> localMediaList) {
        LocalMedia localMedia = localMediaList.get(0);
        MLogUtils.i("ssssss=="+localMedia.getCompressPath());
        myQuestController.toCommitZhengImage(localMedia.getCompressPath(),typePic);
    }
    private Object htmlObj;
    /**
     * JSON from the commitSuccessLater handle, kept so checkLogin can prefill the login screen.
     */
    private String htmlObjStr;
    /**
     * 提交成功 也要登陆
     * @param activity
     * @return
     */
    private boolean checkLogin(Activity activity){
        // Example: the string {"phone":"p","storeId":"s"} gives the login extras mobile "p" and
        // storeId "s", and the other extras stay null. A null string makes Gson return null, which
        // is replaced with an empty map. The method returns true only when platformToken is
        // already set.
        Gson gson = new Gson();
        Map resultMap = null;
        resultMap = gson.fromJson(htmlObjStr,new TypeToken<HashMap<String,String>>(){}.getType());
        Log.i("resultMap===", String.valueOf(resultMap));
        if(resultMap == null) resultMap = new HashMap();
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag","10");
            bundle.putString("mobile",(String) resultMap.get("phone"));
            bundle.putString("sourceMethod",(String) resultMap.get("sourceMethod"));
            bundle.putString("storeId",(String) resultMap.get("storeId"));
            bundle.putString("userId",(String) resultMap.get("userId"));
            bundle.putString("source",(String) resultMap.get("source"));
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 454);
            return false;
        }
        return true;
    }
    /**
     * 普通批量图片提交
     * @param localMediaList
     */
    private void toCommitNormalImage(List<LocalMedia> localMediaList) {
        // Prefers the compressed path and falls back to the crop path. The whole batch goes in one
        // toCommitManyImage call.
        if(localMediaList==null||localMediaList.size()==0) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia localMedia : localMediaList){
            paths.add(localMedia.isCompressed()?localMedia.getCompressPath():localMedia.getCutPath());
        }
        myQuestController.toCommitManyImage(paths);
    }

    /**
     * 身份证
     * @param message
     */
    @Override
    public void onResultZheng(String message) {

        // Type "1" sends the recognition JSON to the page's shenfenzheng function, "3" sends it to
        // displayData, and "2" sends nothing. typePic is then cleared, so a repeated callback has
        // nothing left to route.
        LoadDialogUtils.closeDialog();
        switch (typePic) {
            case "1":
                MLogUtils.i("toJsMessage==" + message);
                mAgentWeb.getJsAccessEntrace().quickCallJs("shenfenzheng", message);
                break;

            case "2":
                break;
            case "3":
                MLogUtils.i("toJsMessage==" + message);
                mAgentWeb.getJsAccessEntrace().quickCallJs("displayData", message);
                break;
            default:
                break;
        }

        typePic = null;
    }

    /**
     * 获取位置
     */
    private void toGetLocation() {
        // After the permission is requested, execution still falls through to getLocation. Without
        // the permission, the location calls there throw, and the page gets empty coordinates. If
        // the user grants the request, onRequestPermissionsResult calls getLocation again.
        Log.i("locationInfo123", "111");
        //如果没有权限就会请求权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("locationInfo234", "111");
            try {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } catch (Exception e) {
                Log.i("locationInfo566", new Gson().toJson(e));
                e.printStackTrace();
                Map value = new HashMap();
                value.put("latitude", "");
                value.put("longitude", "");
                Log.i("locationInfo", new Gson().toJson(value));
                mAgentWeb.getJsAccessEntrace().quickCallJs("locationInfo", new Gson().toJson(value));
                return;
            }
        }
        getLocation();
    }

    /**
     * Uses the passive provider with zero interval and distance, then reports the last known fix
     * at once. With no cached fix, onLocationChanged receives null, and the exception from
     * getLatitude lands in this catch, so the page gets empty coordinates.
     */
    private void getLocation(){
        try {
            locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER ,0,0,this);
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            Log.i("locationInfo===1", "111");
            //更新 我的位置
            onLocationChanged(location);
        }catch (Exception e){
            e.printStackTrace();
            Map value = new HashMap();
            value.put("latitude", "");
            value.put("longitude", "");
            Log.i("locationInfo", new Gson().toJson(value));
            mAgentWeb.getJsAccessEntrace().quickCallJs("locationInfo", new Gson().toJson(value));
            return;
        }
    }

    /**
     * Sends {"latitude": number, "longitude": number} to the page's locationInfo function. The
     * error paths send empty strings instead. It then unregisters the listener, so only the first
     * fix is delivered.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.i("locationInfo===2", "12345");
        latitude = location.getLatitude();//纬度
        longitude = location.getLongitude();
        try {
            Map value = new HashMap();
            value.put("latitude", latitude);
            value.put("longitude", longitude);
            Log.i("locationInfo", new Gson().toJson(value));
            mAgentWeb.getJsAccessEntrace().quickCallJs("locationInfo", new Gson().toJson(value));
        }catch (Exception e){
            Log.i("locationInfo===e", new Gson().toJson(e));
            e.printStackTrace();
        }
        //移除请求位置变化的监听
        locationManager.removeUpdates(this);
    }

    /**
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 matches the location request made in toGetLocation. A denial is only
        // logged, and the page is not told.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                Log.i("GPS", "未授权定位权限");
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.e("onStatusChanged", provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.e("onProviderEnabled",provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.e("onProviderDisabled",provider);
    }

    private void jumpToHome(){
         MainActivity.lunchActivity(this);
    }


}
