// Stand-in for okhttputils' LoggerInterceptor (see the class comment).
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' LoggerInterceptor: a small working replacement written from this
 * app's callers. Logs each request and its response code under the tag, and passes them on.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the method, URL, response code and message are logged, at debug level, whereas
        // okhttputils' interceptor also logs headers and text bodies.
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(tag, response.code() + " " + response.message() + " " + request.url());
        return response;
    }
}
