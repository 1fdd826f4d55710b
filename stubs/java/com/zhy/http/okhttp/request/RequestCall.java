// Stand-in for okhttputils' RequestCall (see the class comment).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okhttputils' RequestCall: a small working replacement written from this app's
 * callers. Sends the request on the shared client and hands the result to the callback on the
 * main thread: the body of a 2xx response to onResponse, anything else to onError.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * A null callback fails on the main thread once the result arrives, whereas okhttputils swaps
     * in a do-nothing callback and also calls onBefore and onAfter, which never happens here.
     */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed , response's code is : " + response.code());
                        mainHandler.post(() -> callback.onError(call, e, id));
                        return;
                    }
                    String text = body.string();
                    mainHandler.post(() -> callback.onResponse(text, id));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
