/*
 * Exposes methods that page JavaScript can call through a WebView bridge, and turns each call into
 * a single onJsToHandle callback on the listener given to the constructor. Each bridge method logs
 * the call, packs its arguments into one Object payload, and tags it with a JS_HANDLE constant, so
 * one listener can switch on the tag. The payload is an empty string for calls without arguments,
 * a String built from the arguments, a Map for toCallPhone, or null for toGetLocation. WebView
 * runs these methods on its own background thread rather than the UI thread, so the listener is
 * called on that thread as well.
 */
package com.cyvenix.car.utils.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：JS调用原生的方法
 *
 */
public class JsToAndroid {

    /**
     * May be null, and every bridge method checks it, so with no listener a call is only logged
     * and then dropped.
     */
    private IRequestListener listener;
    private final String TAG = "JsToAndroid";

    public JsToAndroid(IRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭webbrowser
     */
    @JavascriptInterface
    public void toCloseWebByJs() {
        Log.e(TAG, "----toCloseWebByJs");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toCloseWebByJs, "");
        }
    }

    /**
     * 开始app的页面
     */
    @JavascriptInterface
    public void toStartAppPage(String pageName, String param) {
        // Without this, a null param would be concatenated into the payload below as the text
        // "null".
        if (param == null) {
            param = "";
        }
        Log.e(TAG, "----toStartAppPage" + pageName + "==" + param);
        if (listener != null) {
            // The payload is "pageName&param", for example "detail&id=5". An "&" inside either
            // part makes the split point ambiguous.
            listener.onJsToHandle(JS_HANDLE.toStartAppPage, pageName + "&" + param);
        }
    }

    /**
     * This three-argument form reports JS_HANDLE.toStartProcessPage, not toStartAppPage, with the
     * payload "orderType&processStep". For example, ("7", "2", null) sends "2&" because the null
     * step becomes "".
     */
    @JavascriptInterface
    public void toStartAppPage(String orderId, String orderType, String processStep) {
        if (processStep == null) {
            processStep = "";
        }
        Log.e(TAG, "----toStartProcessPage" + orderType + "==" + processStep);
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toStartProcessPage, orderType + "&" + processStep);
        }
    }

    /**
     * 订单选择车辆
     */
    @JavascriptInterface
    public void toSelectMyCar() {
        Log.e(TAG, "----toSelectMyCar");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toSelectMyCar, "");
        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    @JavascriptInterface
    public void toShowMessage(String msg) {
        Log.e(TAG, "----toShowMessage" + msg);
        if (listener != null) {
            // msg is passed on as received, without the empty-string replacement that
            // toStartAppPage applies.
            listener.onJsToHandle(JS_HANDLE.toShowMessage, msg);
        }
    }

    /**
     * 显示大图片
     *
     * @param url
     */
    @JavascriptInterface
    public void toScanPic(String url) {
        Log.e(TAG, "----toScanPic" + url);
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toScanPic, url);
        }
    }

    /**
     * 返回APP基本信息
     */
    @JavascriptInterface
    public void toGetAppInfo() {
        Log.e(TAG, "----toGetAppInfo");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toGetAppInfo, "");
        }
    }

    /**
     * 订单选择地址
     */
    @JavascriptInterface
    public void toSelectLocation() {
        Log.e(TAG, "----toSelectLocation");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toSelectLocation, "");
        }
    }

    @JavascriptInterface
    public void toCallPhone(String type, String name, String mobile) {
        Log.e(TAG, "----toCallPhone--type==" + type + "name==" + name + "mobile=" + mobile);
        // The map is built before the listener check, with the fixed keys type, name and mobile.
        // The listener must cast the payload to Map to read them.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("name", name);
        map.put("mobile", mobile);
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toCallPhone, map);
        }
    }

    @JavascriptInterface
    public void toSelectImages(int index) {
        Log.e(TAG, "----toSelectImages" + index);
        if (listener != null) {
            // Concatenating with "" turns the int into decimal text, so 3 becomes "3" and the
            // payload is always a String.
            listener.onJsToHandle(JS_HANDLE.toSelectImages, "" + index);
        }
    }

    @JavascriptInterface
    public void toAddCarOfCompare(String param) {
        Log.e(TAG, "----toAddCarOfCompare" + param);
        if (listener != null) {
            // Concatenating with "" keeps the payload a String, but a null param becomes the text
            // "null".
            listener.onJsToHandle(JS_HANDLE.toAddCarOfCompare, "" + param);
        }
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Log.e(TAG, "----openBrowser");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.openBrowser, url);
        }
    }

    @JavascriptInterface
    public void loginInfoError() {
        Log.e(TAG, "----loginInfoError");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.loginInfoError, "");
        }
    }

    @JavascriptInterface
    public void commitSuccess(String orderId) {
        Log.e(TAG, "----commitSuccess" + orderId);
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.commitSuccess, orderId);
        }
    }

    @JavascriptInterface
    public void toGetLocation() {
        Log.e(TAG, "----toGetLocation");
        if (listener != null) {
            // This is the only call that sends a null payload, so the listener must not
            // dereference msg for this tag.
            listener.onJsToHandle(JS_HANDLE.toGetLocation, null);
        }
    }

    @JavascriptInterface
    public void toJumpToHome(String orderId) {
        Log.e(TAG, "----toJumpToHome");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.toJumpToHome, orderId);
        }
    }

    @JavascriptInterface
    public void commitSuccessLater(String orderId) {
        Log.e(TAG, "----toJumpToHome");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.commitSuccessLater, orderId);
        }
    }

    @JavascriptInterface
    public void shareInformation(String msg) {
        Log.e(TAG, "----shareInformation");
        if (listener != null) {
            listener.onJsToHandle(JS_HANDLE.shareInformation, msg);
        }
    }

    /**
     * Receives every bridge call. mType says which JavaScript method fired, and the runtime type
     * of msg depends on mType.
     */
    public interface IRequestListener {
        void onJsToHandle(JS_HANDLE mType, Object msg);
    }
}
