/*
 * Bottom-anchored dialog that hosts a web page in an AgentWeb view and lets the page's script call
 * back into the app. initView attaches the web view to mLinearLayout, which convertView sets, and
 * loads linkUrl at once, so setLinkUrl relies on convertView having run. Script calls arrive
 * through a JsToAndroid object registered under the name "android" and land in onJsToHandle, which
 * either dials a phone or closes the dialog. Back handling steps through the page history first
 * and dismisses the dialog once there is nothing left to go back to.
 */
package com.cyvenix.car.ui.dialog;

import android.app.Activity;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.cyvenix.car.R;
import com.cyvenix.car.utils.CallUtils;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.js.JS_HANDLE;
import com.cyvenix.car.utils.js.JsToAndroid;
import com.cyvenix.car.view.dialog.BaseNiceDialog;
import com.cyvenix.car.view.dialog.NiceDialog;
import com.cyvenix.car.view.dialog.ViewHolder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.Map;

public class WebDialog extends NiceDialog implements JsToAndroid.IRequestListener {

    private LinearLayout mLinearLayout;
    private AgentWeb mAgentWeb;

    private String linkUrl;
    private Activity act;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_web;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        mLinearLayout = holder.getView(R.id.mLinearLayout);
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        // No dimming behind the dialog, with a fixed height of 150.
        setDimAmount(0.0f);
        setHeight(150);
        //底部弹出
        setShowBottom(true);
        return super.show(manager);
    }

    private void initView() {
        mAgentWeb = AgentWeb.with(act)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(linkUrl);
        // Registered under the name "android". JsToAndroid reports requests back to this dialog
        // through IRequestListener.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroid(this));
    }


    public WebDialog setLinkUrl(String linkUrl, Activity act) {
        this.linkUrl = linkUrl;
        this.act = act;
        initView();
        return this;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            MLogUtils.i("webDialog==" + url);
            return super.onJsAlert(view, url, message, result);

        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate error is not shown.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("onReceivedError", "onReceivedError:" + error.getDescription() + " url:" + request.getUrl());
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            MLogUtils.i("shouldOverrideKeyEvent" + event.toString());
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLogUtils.i("shouldOverrideUrlLoading" + url.toString());
            MLogUtils.i(url);
            // http and https links load in this same web view, and returning true marks the event
            // as handled. Other schemes return false, which leaves them to the WebView.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            MLogUtils.i("shouldInterceptRequest" + request.getUrl());

            return super.shouldInterceptRequest(view, request);
        }
    };

    @Override
    public void onJsToHandle(JS_HANDLE handle, Object object) {
        switch (handle) {
            case toCallPhone://打电话
                // The payload is cast to a map, and its "name" and "mobile" entries are passed to
                // CallUtils with an empty third argument. A payload of any other type throws
                // ClassCastException, and a missing key gives null.
                Map<String, Object> objectMap = (Map<String, Object>) object;
                String usreName = (String) objectMap.get("name");
                String phone = (String) objectMap.get("mobile");
                CallUtils.getInstance().setPersonInfo(usreName, phone, "").callPhoneDialog(getActivity());
                break;
            case toCloseWebByJs://关闭web
                dismiss();
                break;
            default:
                break;
        }
    }

    private boolean handleBack() {
        // If AgentWeb cannot step back in its history, the dialog is dismissed and true is
        // returned; false means the page went back one step.
        if (!mAgentWeb.back()) {
            MLogUtils.i("onBackPressed");
            dismiss();
            return true;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MLogUtils.i("backUrl:" + mAgentWeb.getWebCreator().getWebView().getUrl());
        // The back key goes through handleBack. Any other key goes to AgentWeb's own key handling,
        // and false is returned when neither one handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        } else if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return false;
    }

    public void onBackPressed() {
        // Applies the same back rule as onKeyDown; the result only ends the method early.
        if (handleBack()) {
            return;
        }
    }

}
